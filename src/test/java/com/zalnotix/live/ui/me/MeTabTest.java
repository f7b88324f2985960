/*
 * Two tests of the Me tab with a signed-in account: one checks that the tab shows the server's
 * values and follows a later change, the other goes through settings to log out. Both open
 * HomeActivity through MeSteps, so tearDown's closeAll destroys every screen they started and
 * clears the token.
 */
package com.zalnotix.live.ui.me;

import android.view.View;
import android.widget.ImageView;

import com.cloud.im.IMClient;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.home.me.MeFragment;
import com.zalnotix.live.ui.login.activity.LoginActivity;
import com.zalnotix.live.ui.me.activity.SettingActivity;
import com.zalnotix.live.ui.me.bean.MeInfo;
import com.zalnotix.stubserver.ServerState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static com.zalnotix.live.ui.me.MeSteps.text;
import static com.zalnotix.live.ui.me.MeSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeTabTest {

    @After
    public void tearDown() {
        MeSteps.closeAll();
    }

    /** Name, age, photos, coins, diamonds and VIP state come from the server, and a later change shows on reload. */
    @Test
    public void meTabShowsTheAccountFromTheServer() throws Exception {
        // The numbers passed here come back below: 75 coins and 12 diamonds.
        ServerState.User u = MeSteps.signIn("Ines", "19960310", 75, 12, 1, 5);
        MeFragment me = MeSteps.openMeTab(new HomeActivity[1], "Ines");
        View v = me.getView();
        assertEquals(String.valueOf(u.age()), text(v, R.id.tv_age));
        assertEquals("75", text(v, R.id.tv_coin_cont));
        assertEquals("12", text(v, R.id.tv_diamond_cont));
        assertEquals(me.getString(R.string.actived), text(v, R.id.tv_vip_type));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_coin).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.rl_vip).getVisibility());
        assertEquals(u.photos, MeInfo.getInstance().getImgsUrl());
        // The header image is awaited, as it need not be set when the name first shows.
        waitUntil(() -> ((ImageView) v.findViewById(R.id.img_header_icon)).getDrawable() != null);

        synchronized (MeSteps.state()) {
            // Both fields change under the state's lock, so the reload triggered next reads them
            // together.
            u.membership = 2;
            u.coin = 80;
        }
        // The Me tab reloads from the server on this event; only the coin is awaited, and the VIP
        // text must have changed in the same reload.
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        waitUntil(() -> "80".equals(text(v, R.id.tv_coin_cont)));
        assertEquals(me.getString(R.string.expired), text(v, R.id.tv_vip_type));
    }

    /** Settings' log out: the IM logs out, the token is cleared and the login screen opens. */
    @Test
    public void logoutLandsOnTheLoginScreen() throws Exception {
        MeSteps.signIn("Ines", "19960310", 0, 0, 0, 1);
        HomeActivity[] home = new HomeActivity[1];
        MeFragment me = MeSteps.openMeTab(home, "Ines");
        // Waiting for the connection first makes the later assertFalse show that logout
        // disconnected the IM, not that it never connected.
        waitUntil(() -> IMClient.getInstance().isConnected());

        me.getView().findViewById(R.id.img_setting).performClick();
        SettingActivity setting = MeSteps.next(home[0], SettingActivity.class);
        setting.findViewById(R.id.tv_logout).performClick();

        // Checked without a wait: the click must have disconnected, cleared the token and finished
        // the screen before performClick returned.
        assertFalse(IMClient.getInstance().isConnected());
        assertEquals("", AppSettings.getInstance().getToken());
        assertTrue(setting.isFinishing());
        // Fails unless the settings screen started LoginActivity.
        MeSteps.next(setting, LoginActivity.class);
    }
}
