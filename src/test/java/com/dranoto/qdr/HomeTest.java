/*
 * Tests the signed-in home screen. Its two tabs, all courses and the user's own, show grids filled
 * from the server, and a card opens the course page. Empty or refused answers show the no-result
 * view. The side menu animates and shows different entries for members and visitors. Each test
 * signs in first, which writes the session into PrefManager; later changes to the token or the
 * visitor flag take effect when a new MainActivity is started in the same test.
 */
package com.dranoto.qdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoto.qdr.activities.LibrariesActivity;
import com.dranoto.qdr.activities.LoginActivity;
import com.dranoto.qdr.activities.MainActivity;
import com.dranoto.qdr.activities.NotificationsActivity;
import com.dranoto.qdr.activities.QuickQuizActivity;
import com.dranoto.qdr.activities.SplashScreen;
import com.dranoto.qdr.activities.SubjectInfoActivity;
import com.dranoto.qdr.adapters.SubjectsAdapter;
import com.dranoto.qdr.data.Course;
import com.dranoto.qdr.tools.PrefManager;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The signed-in home with its two course grids, and the side menu. */
public class HomeTest extends AppTest {

    private static RecyclerView grid(MainActivity activity, int cards) throws Exception {
        RecyclerView recyclerView = activity.findViewById(R.id.container).findViewById(R.id.recyclerView);
        // Counts attached cards rather than adapter items, so it waits until the grid has actually
        // laid out that many cards.
        waitFor(() -> recyclerView.getChildCount() == cards);
        return recyclerView;
    }

    private static void showMySubjects(MainActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab index 1 is the user's own courses; idle runs the fragment change that the selection
        // posts.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bothTabsShowTheirCourseGridsAndACardOpensTheCourse() throws Exception {
        signIn();
        // Only course 2 is bought, so the user's own grid should end up with exactly one card.
        buy(2);
        MainActivity activity = start(MainActivity.class);
        RecyclerView all = grid(activity, 2);
        assertEquals(3, ((GridLayoutManager) all.getLayoutManager()).getSpanCount());
        assertEquals("التشريح", ((TextView) all.getChildAt(0).findViewById(R.id.subject_title)).getText().toString());

        click(all.getChildAt(1).findViewById(R.id.subject_card));
        // Clicking the second card passes the Course as the "subject" extra and also stores its id
        // 2 as the current course.
        Course course = (Course) started(SubjectInfoActivity.class).getSerializableExtra("subject");
        assertEquals("علم الأنسجة", course.getName());
        assertEquals(2, new PrefManager(app).get_course_id());

        showMySubjects(activity);
        RecyclerView mine = grid(activity, 1);
        assertEquals("علم الأنسجة", ((TextView) mine.getChildAt(0).findViewById(R.id.subject_title)).getText().toString());

        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment shown = fragments.findFragmentById(R.id.container);
        // Detaching and re-attaching the shown fragment rebuilds its view, and the assertion
        // checks that the rebuilt grid still holds exactly one item.
        fragments.beginTransaction().detach(shown).commitNow();
        fragments.beginTransaction().attach(shown).commitNow();
        assertEquals(1, grid(activity, 1).getAdapter().getItemCount());
    }

    @Test
    public void aReusedCardOfACourseWithoutImageShowsTheLogo() throws Exception {
        signIn();
        MainActivity activity = start(MainActivity.class);
        RecyclerView all = grid(activity, 2);
        ArrayList<Course> courses = new ArrayList<>();
        // Two courses are made, the first with an image path and the second with none; their ids 1
        // and 2 come from the list size at the time each is added.
        for (String image : new String[]{"/images/placeholder.png", null}) {
            courses.add(new Course(courses.size() + 1, "مادة", "1", "", image, "1", "2027-06-30", "1", null, null, null, null, 0, ""));
        }
        SubjectsAdapter adapter = new SubjectsAdapter(activity, courses, all, "all");
        // One holder is bound twice, the way RecyclerView reuses a card for another course.
        SubjectsAdapter.ViewHolder card = adapter.createViewHolder(all, 0);
        ImageView image = card.itemView.findViewById(R.id.sivAdvImage);
        adapter.bindViewHolder(card, 0);
        // Waits until the first course's remote image has replaced the logo resource.
        waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.logo);
        adapter.bindViewHolder(card, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After the same card is bound to the course without an image, it must show the logo
        // again, not the picture left by the previous course.
        assertEquals(R.drawable.logo, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mySubjectsShowsNoResultWhenEmptyOrRefused() throws Exception {
        signIn();
        MainActivity activity = start(MainActivity.class);
        showMySubjects(activity);
        View no_result = activity.findViewById(R.id.container).findViewById(R.id.no_result);
        // No purchase has been made, so the user's own list comes back empty.
        waitFor(() -> no_result.getVisibility() == View.VISIBLE);

        // The server refuses this token, so the new screen must show the no-result view and the
        // sign-in toast, with its progress bar hidden.
        new PrefManager(app).store_token("expired");
        activity = start(MainActivity.class);
        showMySubjects(activity);
        View refused = activity.findViewById(R.id.container).findViewById(R.id.no_result);
        waitFor(() -> refused.getVisibility() == View.VISIBLE);
        assertEquals("يرجى تسجيل الدخول", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.container).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void allSubjectsShowsNoResultWhenEmptyOrRefused() throws Exception {
        signIn();
        // Year 7 is stored so that the all-courses request returns no courses.
        new PrefManager(app).store_current_year_id(7);
        MainActivity activity = start(MainActivity.class);
        View no_result = activity.findViewById(R.id.container).findViewById(R.id.no_result);
        waitFor(() -> no_result.getVisibility() == View.VISIBLE);

        new PrefManager(app).store_token("expired");
        activity = start(MainActivity.class);
        View refused = activity.findViewById(R.id.container).findViewById(R.id.no_result);
        waitFor(() -> refused.getVisibility() == View.VISIBLE);
        assertEquals("يرجى تسجيل الدخول", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuButtonSlidesAndShrinksThePanelAndBack() throws Exception {
        signIn();
        MainActivity activity = start(MainActivity.class);
        View panel = activity.findViewById(R.id.content_panel);
        // The expected shift is 180 dp turned into pixels and truncated: at density 1.5 that is
        // (int) 270.0 = 270 px.
        float density = activity.getResources().getDisplayMetrics().density;
        click(activity.findViewById(R.id.menu_));
        // 600 ms of looper time lets the slide and scale animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals((int) (180 * density), panel.getTranslationX(), 0.5);
        assertEquals(0.8f, panel.getScaleX(), 0.001);

        click(activity.findViewById(R.id.menu_));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, panel.getTranslationX(), 0.5);
        assertEquals(1f, panel.getScaleY(), 0.001);
    }

    @Test
    public void menuEntriesFollowTheRole() throws Exception {
        signIn();
        MainActivity member = start(MainActivity.class);
        assertEquals("طالب تجريبي", ((TextView) member.findViewById(R.id.username)).getText().toString());
        assertEquals(View.GONE, member.findViewById(R.id.loginLayout).getVisibility());
        // The two arrays run in parallel: entry i must start screens[i]. Each launch is checked
        // before the next click because started() takes one recorded intent at a time.
        int[] entries = {R.id.subjectLayout, R.id.testsLayout, R.id.notificationsLayout, R.id.librariesLayout};
        Class<?>[] screens = {MainActivity.class, QuickQuizActivity.class, NotificationsActivity.class, LibrariesActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(member.findViewById(entries[i]));
            started(screens[i]);
        }
        assertEquals(View.VISIBLE, member.findViewById(R.id.logoutLayout).getVisibility());

        // The same stored session is reused with the visitor flag on, and the new MainActivity
        // picks it up when it is created.
        new PrefManager(app).setVisitor(true);
        MainActivity visitor = start(MainActivity.class);
        assertEquals("QDR", ((TextView) visitor.findViewById(R.id.username)).getText().toString());
        for (int id : new int[]{R.id.logoutLayout, R.id.testsLayout, R.id.notificationsLayout}) {
            assertEquals(View.GONE, visitor.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, visitor.findViewById(R.id.loginLayout).getVisibility());
        click(visitor.findViewById(R.id.loginLayout));
        started(LoginActivity.class);
        // Opening login from the visitor menu also finishes the home screen.
        assertTrue(visitor.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
        signIn();
        // Remember-me is set so that the splash check at the end shows the logout stopped the
        // splash from routing to home.
        new PrefManager(app).setRememberMe(true);
        MainActivity activity = start(MainActivity.class);
        click(activity.findViewById(R.id.logoutLayout));
        started(SplashScreen.class);
        PrefManager prefManager = new PrefManager(app);
        // After logout, the token reads back as an empty string and the stored user has id -1.
        assertEquals("", prefManager.get_token());
        assertEquals(-1, prefManager.get_user().getId());

        start(SplashScreen.class);
        started(LoginActivity.class);
    }
}
