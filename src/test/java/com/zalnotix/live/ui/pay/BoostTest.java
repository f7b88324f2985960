/*
 * Checks the boost cycle end to end. A signed-in account opens home, starts a boost from the feed
 * page's button and confirms it, then cancels it from the nearby page's button. After each step
 * the test waits for the screen to finish, then reads both the server's user record and the user
 * info kept in AppSettings, so client and server must agree. PayScreens opens every screen so that
 * tearDown can destroy them, and the IM client is logged out between tests.
 */
package com.zalnotix.live.ui.pay;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.zalnotix.live.AppStart;

import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.boost.BoostActivity;
import com.zalnotix.live.ui.boost.BoostCancelActivity;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.home.me.HomeFeedFragment;
import com.zalnotix.live.ui.home.me.NearbyFragment;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static com.zalnotix.live.ui.pay.PayScreens.open;
import static com.zalnotix.live.ui.pay.PayScreens.openStarted;
import static com.zalnotix.live.ui.pay.PayScreens.signIn;
import static com.zalnotix.live.ui.pay.PayScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The feed's boost button opens the boost screen, which starts one; nearby's opens the cancel screen, which cancels it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class BoostTest {

    @After
    public void tearDown() {
        // Logout comes first; closeAll then destroys the screens and clears the token.
        IMClient.getInstance().logout();
        PayScreens.closeAll();
    }

    /** The boost button of the home page of the given type, once that page is on screen. */
    private static View boostButton(HomeActivity home, Class<? extends Fragment> page) throws Exception {
        // The one-slot array carries the button out of the polling lambda. A page's fragment may
        // be added before its view exists, so only a fragment with a view counts; if several
        // match, the last one wins.
        View[] button = {null};
        waitUntil(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    button[0] = f.getView().findViewById(R.id.img_boost);
                }
            }
            return button[0] != null;
        });
        return button[0];
    }

    @Test
    public void aBoostIsStartedAndCancelled() throws Exception {
        ServerState.User me = signIn("Eve", 0, 0);
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        HomeActivity home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        boostButton(home, HomeFeedFragment.class).performClick();
        // The feed's boost button must have started BoostActivity, otherwise openStarted fails.
        BoostActivity boost = openStarted(BoostActivity.class);
        boost.findViewById(R.id.tv_ok).performClick();
        waitUntil(boost::isFinishing);
        // Confirming must push the server's boostUntil into the future and set the cached boost
        // status to 1.
        assertTrue(me.boostUntil > System.currentTimeMillis());
        assertEquals(1, AppSettings.getInstance().getUserInfo().getBoostStatus());

        // img_location switches home to the nearby page, whose own boost button must start
        // BoostCancelActivity.
        home.findViewById(R.id.img_location).performClick();
        boostButton(home, NearbyFragment.class).performClick();
        BoostCancelActivity cancel = openStarted(BoostCancelActivity.class);
        TextView status = cancel.findViewById(R.id.tv_status);
        // The status text is filled in asynchronously, so the test waits until it reads 30 minutes
        // left before taking the screenshot.
        waitUntil(() -> status.getText().toString().contains("30 minutes left"));
        PayScreens.screenshot(cancel, "boost-cancel");
        cancel.findViewById(R.id.tv_cancel_btn).performClick();
        waitUntil(cancel::isFinishing);
        // Cancelling resets both sides: boostUntil to 0 on the server and the boost status to 0 in
        // AppSettings.
        assertEquals(0, me.boostUntil);
        assertEquals(0, AppSettings.getInstance().getUserInfo().getBoostStatus());
    }
}
