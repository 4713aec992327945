/*
 * Covers the remaining screens: the notification and library lists, the two about pages and their
 * contact buttons, the visitor drawer on the years screen, and the coupon screen. Contact buttons
 * start implicit intents, which Robolectric records; the email button also needs an activity
 * registered for mailto before it is clicked. Two tests change what the server gives: one replaces
 * the about data with an empty object, and the other points the app at a socket that accepts the
 * request and then closes it after the page is destroyed.
 */
package com.dranoto.qdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoto.qdr.activities.AboutActivity;
import com.dranoto.qdr.activities.LibrariesActivity;
import com.dranoto.qdr.activities.LoginActivity;
import com.dranoto.qdr.activities.MainActivity;
import com.dranoto.qdr.activities.NotificationsActivity;
import com.dranoto.qdr.activities.ScanCouponActivity;
import com.dranoto.qdr.activities.SubjectActivity;
import com.dranoto.qdr.activities.YearsActivity;
import com.dranoto.qdr.tools.PrefManager;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Notifications, libraries, the about pages, the visitor drawer, the coupon screen. */
public class MoreScreensTest extends AppTest {

    private static RecyclerView list(View screen, int items) throws Exception {
        RecyclerView recyclerView = screen.findViewById(R.id.content_panel).findViewById(R.id.recyclerView);
        // Waits for the attached child count, not the adapter count.
        waitFor(() -> recyclerView.getChildCount() == items);
        return recyclerView;
    }

    @Test
    public void notificationsOfTheUserOpenTheCourses() throws Exception {
        signIn();
        NotificationsActivity activity = start(NotificationsActivity.class);
        RecyclerView list = list(activity.getWindow().getDecorView(), 2);
        // Year 3 is stored first so that the check after the click shows the notification replaced
        // it with the course's year 1.
        new PrefManager(app).store_current_year_id(3);
        assertEquals("تم تفعيل اشتراكك في مادة علم الأنسجة",
                ((TextView) list.getChildAt(1).findViewById(R.id.subject_title)).getText().toString());
        click(list.getChildAt(1).findViewById(R.id.subject_card));
        started(SubjectActivity.class);
        assertEquals(1, new PrefManager(app).get_year_id());
    }

    @Test
    public void librariesCallIconOpensTheDialer() throws Exception {
        LibrariesActivity activity = start(LibrariesActivity.class);
        RecyclerView list = list(activity.getWindow().getDecorView(), 2);
        assertEquals("مكتبة الجامعة", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("دمشق - البرامكة", ((TextView) list.getChildAt(0).findViewById(R.id.address)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.call));
        // The call icon starts ACTION_DIAL with a tel: URI built from the library's phone number,
        // and no activity has to handle it.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0911111111", dial.getDataString());
    }

    private AboutActivity about(String type) {
        return start(AboutActivity.class, new Intent(app, AboutActivity.class).putExtra("type", type));
    }

    @Test
    public void eachAboutPageIsFilledFromItsOwnAddress() throws Exception {
        AboutActivity app_page = about("app");
        TextView name = app_page.findViewById(R.id.name);
        // The name stays empty until the about answer has arrived and been shown.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("QDR", name.getText().toString());
        ImageView logo = app_page.findViewById(R.id.logo_app);
        // The logo starts as the default resource, and the wait ends once the remote image has
        // replaced it.
        waitFor(() -> logo.getDrawable() != null && shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.logo);
        click(app_page.findViewById(R.id.go_call));
        assertEquals("tel:0933333333", shadowOf(app).getNextStartedActivity().getDataString());
        click(app_page.findViewById(R.id.go_website));
        assertEquals("https://qdr.example", shadowOf(app).getNextStartedActivity().getDataString());

        AboutActivity institute = about("institute");
        TextView institute_name = institute.findViewById(R.id.name);
        waitFor(() -> institute_name.getText().length() > 0);
        assertEquals("معهد التميز", institute_name.getText().toString());
        assertEquals("institute@qdr.example", ((TextView) institute.findViewById(R.id.go_email)).getText().toString());
        click(institute.findViewById(R.id.go_location));
        assertEquals("https://video.example/institute", shadowOf(app).getNextStartedActivity().getDataString());
        click(institute.findViewById(R.id.go_call));
        assertEquals("tel:0944444444", shadowOf(app).getNextStartedActivity().getDataString());
        // An activity that accepts SENDTO with mailto data is registered so that the email button
        // finds a handler when it resolves its intent.
        ComponentName mail = new ComponentName("mail.example", "mail.example.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        click(institute.findViewById(R.id.go_email));
        assertEquals("mailto:institute@qdr.example", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aRefusedAboutAnswerLeavesThePageUnfilled() throws Exception {
        // The about data is replaced with an empty object, so the page is expected to keep its
        // progress bar, keep the layout hidden and leave the name empty.
        call("/_test/data", "{\"about\": {}}");
        AboutActivity page = about("app");
        // Half a second of real time lets the request finish, and idle then delivers its result on
        // the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        assertEquals("", ((TextView) page.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void anAboutRequestThatFailsAfterThePageClosedIsDropped() throws Exception {
        // Port 0 picks a free port; the socket accepts connections but never writes an answer.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(VolleySingleton.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort());
            ActivityController<AboutActivity> page = Robolectric.buildActivity(AboutActivity.class,
                    new Intent(app, AboutActivity.class).putExtra("type", "app")).setup();
            // accept blocks until the page's request arrives, so the page is destroyed while that
            // request is still open.
            Socket request = silent.accept();
            page.pause().stop().destroy();
            // Closing the socket makes the request fail only after the activity is gone, and the
            // test then checks that no toast was shown.
            request.close();
        }
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void visitorDrawerRowsOpenTheirScreens() throws Exception {
        new PrefManager(app).setVisitor(true);
        YearsActivity activity = start(YearsActivity.class,
                new Intent(app, YearsActivity.class).putExtra("number_of_years", "2"));
        ListView menu = activity.findViewById(R.id.menu);
        // idle lets the drawer's adapter fill in before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] labels = {"المواد", "من نحن", "حول التطبيق", "المكتبات", "تسجيل دخول"};
        Class<?>[] screens = {MainActivity.class, AboutActivity.class, AboutActivity.class, LibrariesActivity.class, LoginActivity.class};
        for (int i = 0; i < labels.length; i++) {
            // Each row is built straight from the adapter without a reused view, so nothing from
            // an earlier row carries over.
            View row = menu.getAdapter().getView(i, null, menu);
            // The title is the second child of the second child of the row's first child; any
            // change to the nesting of the row layout breaks these casts.
            TextView title = (TextView) ((RelativeLayout) ((RelativeLayout) ((RelativeLayout) row).getChildAt(0)).getChildAt(1)).getChildAt(1);
            assertEquals(labels[i], title.getText().toString());
            menu.performItemClick(row, i, i);
            Intent intent = started(screens[i]);
            // Rows 1 and 2 both open AboutActivity and differ only in the type extra: institute
            // for row 1 and app for row 2.
            if (i == 1 || i == 2) {
                assertEquals(i == 1 ? "institute" : "app", intent.getStringExtra("type"));
            }
        }
    }

    @Test
    public void couponScreenOpens() {
        ScanCouponActivity activity = start(ScanCouponActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Checks only that the content's first child is a FrameLayout and that the activity has
        // not finished on start.
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertFalse(activity.isFinishing());
    }
}
