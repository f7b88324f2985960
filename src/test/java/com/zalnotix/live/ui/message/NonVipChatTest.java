/*
 * Drives the message tab of a signed-in account without VIP through Robolectric with a paused main
 * looper, against the API and IM servers that setUp starts. setUp creates and signs in the
 * account, turns the notification prompt on with a zero notify time, builds HomeActivity and waits
 * for the IM connection, so each test begins on the home screen. tearDown clears the saved token.
 * Tests click views, then poll with waitUntil until the screen reflects the server's answer. A
 * Peer socket client acts as the second account whenever a message must arrive.
 */
package com.zalnotix.live.ui.message;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.ConfirmDialog;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.subscription.SubscriptionActivity;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import static com.zalnotix.live.ui.message.ChatScreens.account;
import static com.zalnotix.live.ui.message.ChatScreens.next;
import static com.zalnotix.live.ui.message.ChatScreens.recycler;
import static com.zalnotix.live.ui.message.ChatScreens.rows;
import static com.zalnotix.live.ui.message.ChatScreens.signIn;
import static com.zalnotix.live.ui.message.ChatScreens.token;
import static com.zalnotix.live.ui.message.ChatScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The message tab of an account without VIP: the notification prompt, and the chat's block panel. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NonVipChatTest {
    /**
     * The signed-in account: its userId is where Peer sends messages, and its visitors list is
     * changed directly in the server state.
     */
    private ServerState.User me;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        me = account("Dee", 0, 50);
        signIn(me);
        // Both prompt settings are set before HomeActivity is built, so a flag that an earlier
        // test turned off cannot keep the prompt hidden.
        AppSettings.getInstance().setNotifyDialog(true);
        AppSettings.getInstance().setNotifyTime(0);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tests act only after ChatScreens sees the IM connection up.
        ChatScreens.waitConnected();
    }

    @After
    public void tearDown() {
        // Leaves no token behind for the next test's sign-in.
        AppSettings.getInstance().setToken("");
    }

    @Test
    public void notificationsOffShowPromptAndTipOnce() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadowed NotificationManager reports notifications as disabled; together with the
        // settings from setUp, this makes the message tab show the prompt.
        shadowOf(manager).setNotificationsEnabled(false);
        home.findViewById(R.id.cl_message).performClick();
        // The one-slot array lets the polling lambda hand the found dialog back. The dialog must
        // also have its view, because the fragment can be attached before its view exists.
        ConfirmDialog[] dialog = new ConfirmDialog[1];
        waitUntil(() -> (dialog[0] = prompt()) != null && dialog[0].getView() != null);
        // While the prompt is up, the notify_layout tip banner is visible as well.
        assertEquals(View.VISIBLE, home.findViewById(R.id.notify_layout).getVisibility());
        // Pressing OK must both hide the banner and turn the notify-dialog setting off, which is
        // what keeps the prompt from showing a second time.
        dialog[0].getView().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> home.findViewById(R.id.notify_layout).getVisibility() == View.GONE);
        assertFalse(AppSettings.getInstance().isNotifyDialog());
    }

    @Test
    public void chatShowsBlockPanelThatLeadsToSubscription() throws Exception {
        // Eli is the sender. Peer logs in as Eli over a raw socket, and try-with-resources closes
        // that socket whatever the outcome.
        ServerState.User other = account("Eli", 0, 0);
        try (Peer peer = new Peer(other.userId, token(other))) {
            home.findViewById(R.id.cl_message).performClick();
            RecyclerView list = recycler(home.findViewById(R.id.convList));
            // Content type 1 and ttl 0 are passed as given. The conversation list reaching one row
            // shows that the app received the push.
            peer.sendMessage(me.userId, 1, "hi Dee", "en", 0, "Eli");
            waitUntil(() -> rows(home, list).size() == 1);
            // The only row is Eli's conversation. Clicking it must start IMChatActivity, which
            // next then opens.
            list.getChildAt(0).performClick();
            IMChatActivity chat = next(home, IMChatActivity.class);
            // Without VIP the chat shows the block panel and hides the gift menu. Clicking the
            // panel's blocker must lead to the subscription screen.
            assertEquals(View.VISIBLE, chat.findViewById(R.id.block_layout).getVisibility());
            assertEquals(View.GONE, chat.findViewById(R.id.menu_gift).getVisibility());
            chat.findViewById(R.id.blocker).performClick();
            next(chat, SubscriptionActivity.class);
        }
    }

    @Test
    public void likedMeAndViewedMeAskForTheSubscription() throws Exception {
        ServerState.User fan = account("Fay", 0, 0);
        // The server state is shared with the server's threads, so it is changed under its own
        // monitor, the same lock the pay tests take when reading it.
        synchronized (AppStart.api().state()) {
            fan.likes.add(me.userId);
            me.visitors.add(fan.userId);
        }
        home.findViewById(R.id.cl_message).performClick();
        RecyclerView likes = home.findViewById(R.id.like_strip);
        RecyclerView visitors = home.findViewById(R.id.see_strip);
        // The wait needs exactly two rows in the likes strip and one in the visitors strip for
        // Fay's single like and visit; any other count runs into the wait's time limit.
        waitUntil(() -> rows(home, likes).size() == 2 && rows(home, visitors).size() == 1);
        // For this account, the first row of each strip must open the subscription screen.
        likes.getChildAt(0).performClick();
        next(home, SubscriptionActivity.class);
        visitors.getChildAt(0).performClick();
        next(home, SubscriptionActivity.class);
    }

    /**
     * Searches ConversationFragment's child fragments for the prompt dialog. It returns null while
     * the dialog is not yet added, which keeps the first test's wait polling.
     */
    private ConfirmDialog prompt() {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof ConversationFragment) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof ConfirmDialog) {
                        return (ConfirmDialog) child;
                    }
                }
            }
        }
        return null;
    }
}
