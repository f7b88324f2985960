/*
 * Checks the conversation list's ad row for two accounts in one test: membership 0 shows one
 * native ad view labelled "Ad", and membership 1 shows none. closeAll runs between the accounts,
 * so the second one starts with fresh screens and reset ad state.
 */
package com.zalnotix.live.ads;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.im.ui.widget.conversion.IMConversationList;
import com.zalnotix.live.R;
import com.zalnotix.live.ui.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConversationAdTest {

    @After
    public void tearDown() throws Exception {
        AdSteps.closeAll();
    }

    /** The conversation list of an account with ads on (not VIP) shows a native ad row; a VIP's shows none. */
    @Test
    public void conversationListShowsANativeAdRowWhenAdsAreOn() throws Exception {
        AdSteps.signIn(0, 0);
        ViewGroup adLayout = messages(AdSteps.home());
        // The ad loads asynchronously, so the looper runs until one child is both added and
        // visible.
        AdSteps.waitUntil(() -> adLayout.getChildCount() == 1 && adLayout.getChildAt(0).isShown());
        assertEquals("Ad", ((TextView) adLayout.getChildAt(0)).getText().toString());
        AdSteps.closeAll();

        // Membership 1 makes the account a VIP.
        AdSteps.signIn(0, 1);
        ViewGroup vipAdLayout = messages(AdSteps.home());
        AdSteps.waitUntil(() -> vipAdLayout.isShown());
        assertEquals(0, vipAdLayout.getChildCount());
    }

    /**
     * Opens the messages tab and waits until the conversation list view exists before returning
     * its ad layout.
     */
    private static ViewGroup messages(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.cl_message).performClick();
        AdSteps.waitUntil(() -> home.findViewById(R.id.convList) != null);
        return ((IMConversationList) home.findViewById(R.id.convList)).getAdLayout();
    }
}
