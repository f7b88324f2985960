/*
 * Opens the subscription screen directly for a signed-in account without membership and waits
 * until the server's two plans and both channels are shown. It then picks the 30-day plan and the
 * Google channel and presses continue. The checks are that the screen reports the unpaid status
 * while neither the server's membership nor VipChecker changes. tearDown destroys the screen and
 * clears the token.
 */
package com.zalnotix.live.ui.pay;

import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.ui.subscription.SubscriptionActivity;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static com.zalnotix.live.ui.pay.PayScreens.openStarted;
import static com.zalnotix.live.ui.pay.PayScreens.signIn;
import static com.zalnotix.live.ui.pay.PayScreens.texts;
import static com.zalnotix.live.ui.pay.PayScreens.waitUntil;
import static com.zalnotix.live.ui.pay.PayScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The VIP page shows the server's products and channels; a Google purchase comes back unpaid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubscriptionTest {

    @After
    public void tearDown() {
        PayScreens.closeAll();
    }

    @Test
    public void theServersProductsAndChannelsShowAndAPurchaseComesBackUnpaid() throws Exception {
        ServerState.User me = signIn("Dora", 0, 0);
        // The "10" argument is passed as given; the screen is then opened from the intent this
        // call started.
        SubscriptionActivity.start(RuntimeEnvironment.getApplication(), "10");
        SubscriptionActivity page = openStarted(SubscriptionActivity.class);
        waitUntil(() -> texts(page).containsAll(List.of("7 days · 2.99", "30 days · 9.99", "Google Play", "Card")));

        // Plan and channel are both chosen before continue, which acts on that selection.
        withText(page, "30 days · 9.99").performClick();
        withText(page, "Google Play").performClick();
        page.findViewById(R.id.tv_continue).performClick();
        String unpaid = page.getString(R.string.subscription_unpaid);
        // tv_status must read exactly subscription_unpaid, and the screenshot is taken only after
        // every check has passed.
        waitUntil(() -> unpaid.contentEquals(((TextView) page.findViewById(R.id.tv_status)).getText()));
        assertEquals(0, me.membership);
        assertFalse(VipChecker.isVip());
        assertTrue(texts(page).contains(unpaid));
        PayScreens.screenshot(page, "subscription");
    }
}
