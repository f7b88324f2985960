package com.zalnotix.live.ui.pay;

import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.boost.BoostActivity;
import com.zalnotix.live.ui.boost.BoostCancelActivity;
import com.zalnotix.live.ui.boost.BoostManager;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static com.zalnotix.live.ui.pay.PayScreens.openStarted;
import static com.zalnotix.live.ui.pay.PayScreens.signIn;
import static com.zalnotix.live.ui.pay.PayScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A boost is started on the boost screen and cancelled on the cancel screen; the server keeps its state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class BoostTest {

    @After
    public void tearDown() {
        PayScreens.closeAll();
    }

    @Test
    public void aBoostIsStartedAndCancelled() throws Exception {
        ServerState.User me = signIn("Eve", 0, 0);
        // What the nearby tab's boost button does.
        BoostManager.launch();
        BoostActivity boost = openStarted(BoostActivity.class);
        boost.findViewById(R.id.tv_ok).performClick();
        waitUntil(boost::isFinishing);
        assertTrue(me.boostUntil > System.currentTimeMillis());
        assertEquals(1, AppSettings.getInstance().getUserInfo().getBoostStatus());

        BoostManager.launch();
        BoostCancelActivity cancel = openStarted(BoostCancelActivity.class);
        TextView status = cancel.findViewById(R.id.tv_status);
        waitUntil(() -> status.getText().toString().contains("30 minutes left"));
        PayScreens.screenshot(cancel, "boost-cancel");
        cancel.findViewById(R.id.tv_cancel_btn).performClick();
        waitUntil(cancel::isFinishing);
        assertEquals(0, me.boostUntil);
        assertEquals(0, AppSettings.getInstance().getUserInfo().getBoostStatus());
    }
}
