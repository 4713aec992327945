/*
 * Tests the onboarding slides and the splash screen's routing. The slides lead to the splash, or
 * skip straight to it once the first-launch flag is false. The splash stores the sign-up lists and
 * the device id and then opens login, or opens home for a remembered signed-in user. With every
 * network disconnected it shows the no-result view and starts nothing.
 */
package com.dranoto.qdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dranoto.qdr.activities.LoginActivity;
import com.dranoto.qdr.activities.MainActivity;
import com.dranoto.qdr.activities.SplashScreen;
import com.dranoto.qdr.tools.PrefManager;

import org.junit.Test;

/** The first-launch slides and the splash screen's routing. */
public class LaunchTest extends AppTest {

    @Test
    public void slidesEndOnStartAndOpenSplash() throws Exception {
        OnBoardingActivity activity = start(OnBoardingActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TextView next = activity.findViewById(R.id.btn_next);
        assertEquals(3, pager.getAdapter().getCount());

        // Two clicks from slide 0 reach the last of the three slides, where next shows the start
        // label and skip is hidden.
        click(next);
        click(next);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.start), next.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_skip).getVisibility());

        // A third click on the last slide opens the splash and finishes the slides.
        click(next);
        started(SplashScreen.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchSkipsTheSlides() throws Exception {
        new PrefManager(app).setFirstTimeLaunch(false);
        start(OnBoardingActivity.class);
        started(SplashScreen.class);
    }

    @Test
    public void splashStoresTheSignUpListsThenOpensLogin() throws Exception {
        // A known device id is set so that the value the splash stores can be compared.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        start(SplashScreen.class);
        started(LoginActivity.class);
        PrefManager prefManager = new PrefManager(app);
        assertEquals(2, prefManager.getCountUniversities());
        // getAllSpec maps specialisation ids, as strings, to their names.
        assertEquals("طب بشري", prefManager.getAllSpec().get("1"));
        assertEquals(8, prefManager.getCountYears());
        assertEquals("a1b2c3d4e5f60718", prefManager.getMacAddress());
    }

    @Test
    public void splashOpensHomeForARememberedUser() throws Exception {
        signIn();
        new PrefManager(app).setRememberMe(true);
        start(SplashScreen.class);
        started(MainActivity.class);
    }

    @Test
    public void splashWithoutNetworkShowsNoInternet() throws Exception {
        for (NetworkInfo info : connectivity().getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(false);
        }
        SplashScreen activity = start(SplashScreen.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_result).getVisibility());
        // The sleep runs no main-looper work, so the check sees only launches recorded up to this
        // point, and there should be none.
        Thread.sleep(200);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
