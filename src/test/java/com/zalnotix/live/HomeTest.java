package com.zalnotix.live;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalnotix.live.ui.SplashAdActivity;
import com.zalnotix.live.ui.home.activity.HomeActivity;

import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.login.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
    }

    @After
    public void tearDown() {
        AppSettings.getInstance().setToken("");
    }

    /** Home is reached signed in: a registered account through the login screen. */
    private static HomeActivity signIn() throws Exception {
        // A fixed id, unlike AppStart's fresh one: the Facebook click must lead straight to home,
        // which Flow.next asserts.
        System.setProperty("signin.id", "seed-facebook-100001");
        LoginActivity login = Flow.open(LoginActivity.class);
        login.findViewById(R.id.tv_facebook_btn).performClick();
        return Flow.next(login, HomeActivity.class);
    }

    @Test
    public void splashAdCountsDownFiveTicksThenGoesHome() throws Exception {
        signIn();
        SplashAdActivity ad = Flow.open(SplashAdActivity.class);
        TextView time = ad.findViewById(R.id.time);
        // Starts at "5s". Each 1200 ms of looper time must lower the text by exactly one, through
        // "0s", with no activity started before "0s" is shown.
        assertEquals("5s", time.getText().toString());
        for (int left = 4; left >= 0; left--) {
            assertNull(shadowOf(ad).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
            assertEquals(left + "s", time.getText().toString());
        }
        // Only after the last tick does the ad start HomeActivity.
        Flow.next(ad, HomeActivity.class);
    }

    @Test
    public void homeHostsTheTabsAndTheBottomBarFollowsNavigationEvents() throws Exception {
        HomeActivity home = signIn();
        assertNotNull(((ViewPager) home.findViewById(R.id.view_pager)).getAdapter());
        // The home tab starts selected, and a tab click moves the selection rather than adding to
        // it.
        assertTrue(home.findViewById(R.id.img_home).isSelected());
        home.findViewById(R.id.img_me).performClick();
        assertTrue(home.findViewById(R.id.img_me).isSelected());
        assertFalse(home.findViewById(R.id.img_home).isSelected());

        // The events are plain strings. idle() delivers them on the main thread, and isShown then
        // reflects the bar's visibility.
        EventBus.getDefault().post("EVENT_HIDE_NAVIGATION");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.findViewById(R.id.navigation).isShown());
        EventBus.getDefault().post("EVENT_SHOW_NAVIGATION");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.navigation).isShown());
    }
}
