/*
 * Signs in a returning account, starts the app with a "content" extra and lands on the splash ad.
 * Checks the ad view, that the countdown text ticks from "5s" to "4s", and that skipping opens
 * HomeActivity with the extra still attached.
 */
package com.zalnotix.live.ads;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.ui.SplashAdActivity;
import com.zalnotix.live.ui.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashAdTest {

    @After
    public void tearDown() throws Exception {
        AdSteps.closeAll();
    }

    /** A returning account: splash, then the splash ad with its countdown; skip goes home with the "content" extra. */
    @Test
    public void returningAccountSeesTheSplashAdCountdownAndSkipsHome() throws Exception {
        AdSteps.signIn(0, 0);
        SplashAdActivity ad = AdSteps.splash("chat:42");
        ViewGroup adLayout = ad.findViewById(R.id.adLayout);
        TextView time = ad.findViewById(R.id.time);
        assertTrue(adLayout.isShown());
        assertEquals("Ad", ((TextView) adLayout.getChildAt(0)).getText().toString());
        // The countdown starts at "5s". waitUntil advances the paused looper until it reads "4s",
        // which shows it is ticking.
        assertEquals("5s", time.getText().toString());
        AdSteps.waitUntil(() -> "4s".equals(time.getText().toString()));

        ad.findViewById(R.id.skipLayout).performClick();
        HomeActivity home = AdSteps.next(ad, HomeActivity.class);
        // The extra given to SplashActivity survives both hand-offs, through the splash ad to
        // home.
        assertEquals("chat:42", home.getIntent().getStringExtra("content"));
        assertTrue(ad.isFinishing());
    }
}
