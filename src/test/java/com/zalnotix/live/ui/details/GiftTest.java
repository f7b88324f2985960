/*
 * Sends a gift from a profile and checks the result in the app, on the API server and at the
 * receiving IM peer. sendRose opens the profile, waits for GiftDialog and its first gift cell, and
 * taps it. setUp does not sign in, so each test signs in first with its own diamond count. Whether
 * a confirm dialog appears depends on the gift-dialog setting, which setUp turns off and tearDown
 * turns back on.
 */
package com.zalnotix.live.ui.details;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cloud.im.ChatListener;
import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.VideoPreloadInfo;
import com.cloud.im.model.type.ChatEventType;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.details.dialog.GiftDialog;
import com.zalnotix.live.ui.message.dialog.GiftConfirmDialog;
import com.zalnotix.live.ui.pay.PayActivity;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import static com.zalnotix.live.ui.details.DetailsScreenTest.MARA;
import static com.zalnotix.live.ui.details.DetailsSteps.findAll;
import static com.zalnotix.live.ui.details.DetailsSteps.layout;
import static com.zalnotix.live.ui.details.DetailsSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gifts from a profile: the gift panel lists the server's gifts; the server takes the price, or refuses. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GiftTest {

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        // Off by default, so a tap sends at once; only the success test turns it on, to check the
        // price shown.
        AppSettings.getInstance().setGiftDialog(false);
    }

    @After
    public void tearDown() {
        IMClient.getInstance().logout();
        AppSettings.getInstance().setToken("");
        AppSettings.getInstance().setGiftDialog(true);
    }

    /** Opens the gift panel on Mara's profile and taps the first gift (Rose, 10 diamonds); the ask-first setting is off unless a test turns it on. */
    private static GiftDialog sendRose() throws Exception {
        DetailsActivity details = DetailsScreenTest.openDetails();
        details.findViewById(R.id.img_gift).performClick();
        GiftDialog dialog = DetailsSteps.dialog(details.getSupportFragmentManager(), GiftDialog.class);
        View[] rose = {null};
        waitUntil(() -> {
            // Laid out on each poll because the gift pages build their lists only once they are
            // measured and their data has loaded.
            layout(dialog.getView());
            ViewPager pager = dialog.getView().findViewById(R.id.gift_viewpager);
            // The first RecyclerView in the pager that already has children supplies the gift to
            // tap: its first child.
            List<View> lists = findAll(pager, v -> v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0);
            rose[0] = lists.isEmpty() ? null : ((RecyclerView) lists.get(0)).getChildAt(0);
            return rose[0] != null;
        });
        rose[0].performClick();
        return dialog;
    }

    private static long giftsFrom(ServerState.User user) {
        // Counts the server's sentGifts from this user, so 0 means none was recorded, whatever the
        // app showed.
        return AppStart.api().state().sentGifts.stream().filter(g -> g.from == user.userId).count();
    }

    @Test
    public void giftIsSentWhenTheDiamondsSuffice() throws Exception {
        ServerState.User me = DetailsSteps.signIn("Ann", 100, 1);
        try (DetailsSteps.Peer mara = new DetailsSteps.Peer(MARA, DetailsSteps.token(AppStart.api().state().users.get(MARA)))) {
            // Turned on after sign-in, so the tap shows GiftConfirmDialog among GiftDialog's child
            // fragments.
            AppSettings.getInstance().setGiftDialog(true);
            GiftDialog dialog = sendRose();
            GiftConfirmDialog confirm = DetailsSteps.dialog(dialog.getChildFragmentManager(), GiftConfirmDialog.class);
            assertEquals("10", ((TextView) confirm.getView().findViewById(R.id.gift_price)).getText().toString());
            // Nothing is recorded until OK is pressed.
            assertEquals(0, giftsFrom(me));
            confirm.getView().findViewById(R.id.gift_ok).performClick();
            waitUntil(() -> giftsFrom(me) == 1);
            // 100 diamonds minus the price of 10 leaves 90 on the server.
            assertEquals(90, me.diamond);
            ServerState.SentGift sent = AppStart.api().state().sentGifts.stream().filter(g -> g.from == me.userId).findFirst().get();
            assertEquals(MARA, sent.to);
            assertEquals("1", sent.giftId);
            waitUntil(() -> {
                try {
                    // MARA must also receive a message from this account with content type 7.
                    return mara.messages().stream().anyMatch(m -> m.getFromUin() == me.userId && m.getContentType() == 7);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }
    }

    @Test
    public void tooFewDiamondsOpenThePayScreen() throws Exception {
        // 5 diamonds is below the price of 10, so the app opens PayActivity instead of sending;
        // ask-first is off here, so no confirm dialog comes first.
        ServerState.User me = DetailsSteps.signIn("Ann", 5, 1);
        sendRose();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The server balance and the gift list stay as they were.
        assertEquals(5, me.diamond);
        assertEquals(0, giftsFrom(me));
    }

    /** The balance the app holds is out of date: the server checks the gift itself and takes nothing. */
    @Test
    public void theServerRefusesAGiftTheDiamondsDoNotCover() throws Exception {
        ServerState.User me = DetailsSteps.signIn("Ann", 100, 1);
        // The app signed in seeing 100 diamonds, but the server's record now holds 5, so only the
        // server's own check can refuse the price of 10.
        me.diamond = 5;
        List<ChatEventType> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Collects every chat event type in a copy-on-write list, which the test thread polls.
        IMClient.getInstance().addChatListener(new ChatListener() {
            @Override
            public void onMessageEvent(ChatEventType type, Object object) {
                events.add(type);
            }

            @Override
            public void onMessageUpdate(ChatMessage msg, GiftExtension extension) {
            }

            @Override
            public void onNotice(VideoPreloadInfo info) {
            }
        });
        try (DetailsSteps.Peer mara = new DetailsSteps.Peer(MARA, DetailsSteps.token(AppStart.api().state().users.get(MARA)))) {
            sendRose();
            // The refusal reaches the app as an INSUFFICIENT_BALANCE event; after it, the balance
            // is still 5, no gift is recorded and MARA received nothing.
            waitUntil(() -> events.contains(ChatEventType.INSUFFICIENT_BALANCE));
            assertEquals(5, me.diamond);
            assertEquals(0, giftsFrom(me));
            assertTrue(mara.messages().isEmpty());
        }
    }
}
