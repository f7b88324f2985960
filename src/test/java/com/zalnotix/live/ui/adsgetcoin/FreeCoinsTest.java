/*
 * Tests the free-coins screen opened over home for a returning account. One test watches a
 * rewarded video and checks that the server books the reward, the dialog shows it and the list
 * gets a row. The other fills the daily limit on the server first and checks the countdown and the
 * refusal toast. Balances are read from the server user under the state lock, and closeAll must
 * cancel the screen's countdown.
 */
package com.zalnotix.live.ui.adsgetcoin;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.ads.AdSteps;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.zalnotix.live.ads.AdSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FreeCoinsTest {

    @After
    public void tearDown() throws Exception {
        AdSteps.closeAll();
    }

    /** A watched rewarded video: the server books its reward on the balance, the dialog shows it, the list gets its row. */
    @Test
    public void watchingARewardedVideoAddsTheServersReward() throws Exception {
        ServerState.User u = AdSteps.signIn(50, 0);
        ADGetCoinActivity coins = freeCoins();
        // The balance shown comes from the server user created with 50 coins.
        assertEquals("50", text(coins.findViewById(R.id.tv_coins)));
        // The screen asks for one reward per 30 s of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        coins.findViewById(R.id.rl_video_item).performClick();
        waitUntil(() -> reward(coins) != null && reward(coins).getView() != null);
        // The dialog shows the server's reward, and the server balance reflects it: 50 + 10 = 60.
        assertEquals("+10", text(reward(coins).getView().findViewById(R.id.tv_reward_coin)));
        synchronized (AdSteps.state()) {
            assertEquals(60, u.coin);
        }
        reward(coins).getView().findViewById(R.id.tv_confirm).performClick();
        RecyclerView list = coins.findViewById(R.id.recycler_view);
        // Confirming closes the dialog. The looper then runs until the list holds a row, the first
        // of which shows the same +10.
        waitUntil(() -> reward(coins) == null && list.getChildCount() > 0);
        assertEquals("+10", text(list.getChildAt(0).findViewById(R.id.tv_offer_coin)));
        assertTrue(coins.findViewById(R.id.video_ready_view).isShown());
    }

    /** Past the server's daily limit the screen shows the countdown and a tap on the video says there is none. */
    @Test
    public void pastTheDailyLimitTheScreenSaysSo() throws Exception {
        ServerState.User u = AdSteps.signIn(50, 0);
        synchronized (AdSteps.state()) {
            // Three coin records are written directly on the server before the screen opens, so
            // its first status load already reports the limit as reached.
            for (int i = 0; i < 3; i++) {
                AdSteps.state().addCoinRecord(u, 0, 4, 10);
            }
        }
        ADGetCoinActivity coins = freeCoins();
        TextView countdown = coins.findViewById(R.id.tv_countdown);
        waitUntil(() -> countdown.isShown() && text(countdown).startsWith("Next video in"));

        coins.findViewById(R.id.rl_video_item).performClick();
        // The toast's custom view holds its message text in child 1.
        assertEquals(coins.getString(R.string.show_ads_no), text(((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)));
        // Two seconds of looper time let any delayed work run before the balance is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        synchronized (AdSteps.state()) {
            // 50 + 3 × 10 = 80: the three records added 10 each, and the refused tap added
            // nothing.
            assertEquals(80, u.coin);
        }

        // Leaving the screen ends its countdown.
        AdSteps.closeAll();
        // Leaving the screen must cancel its countDownTimer.
        assertTrue(shadowOf(coins.countDownTimer).isCancelled());
    }

    /** The app started as a returning account, the free-coins screen opened over home, its status loaded. */
    private static ADGetCoinActivity freeCoins() throws Exception {
        HomeActivity home = AdSteps.home();
        ADGetCoinActivity.start(home);
        ADGetCoinActivity coins = AdSteps.next(home, ADGetCoinActivity.class);
        waitUntil(() -> coins.coinStatus != null);
        return coins;
    }

    /**
     * Returns null while no dialog with the tag "RewardDialog" is attached, which the waits above
     * rely on.
     */
    private static RewardDialog reward(ADGetCoinActivity coins) {
        Fragment f = coins.getSupportFragmentManager().findFragmentByTag("RewardDialog");
        return (RewardDialog) f;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
