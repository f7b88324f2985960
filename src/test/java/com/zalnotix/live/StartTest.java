/*
 * Starts the app at SplashActivity through AppStart.run, which returns the activities it reached
 * in order. The test checks that the first is the splash and the last is LoginActivity with
 * tv_facebook_btn on screen.
 */
package com.zalnotix.live;

import android.app.Activity;
import android.content.Intent;

import com.zalnotix.live.ui.SplashActivity;
import com.zalnotix.live.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    @Test
    public void withoutTokenSplashMovesOnToLogin() throws Exception {
        List<Activity> reached = AppStart.run(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertEquals(SplashActivity.class, reached.get(0).getClass());
        Activity login = reached.get(reached.size() - 1);
        assertEquals(LoginActivity.class, login.getClass());
        // isShown requires the button and all its parents to be visible, not just inflated.
        assertTrue(login.findViewById(R.id.tv_facebook_btn).isShown());
    }
}
