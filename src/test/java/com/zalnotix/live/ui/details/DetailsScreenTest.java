/*
 * Drives the profile screen against the local API and IM servers. openDetails starts
 * DetailsActivity the way a feed row does, and openStarted builds it from the resulting intent and
 * waits for the profile to load. The tests then tap like, say hi or a photo and check both the
 * screen and the server's records. Chat events posted on the EventBus are collected by this
 * instance between setUp and tearDown.
 */
package com.zalnotix.live.ui.details;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.home.ChatEvent;
import com.zalnotix.live.ui.message.IMChatActivity;
import com.zalnotix.stubserver.ServerState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

import static com.zalnotix.live.ui.details.DetailsSteps.layout;
import static com.zalnotix.live.ui.details.DetailsSteps.texts;
import static com.zalnotix.live.ui.details.DetailsSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile: like, say hi and then chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DetailsScreenTest {

    /** Seed user Mara: two photos, tags 1 (Coffee, "Interests") and 4 (Friendship, "Looking for", group 7). */
    static final long MARA = 100001;

    /**
     * The server's record for the signed-in account; tests read its likes straight from it rather
     * than through the app.
     */
    private ServerState.User me;
    /**
     * Filled by onEvent; each test instance gets its own list, so counts start at zero.
     */
    private final List<ChatEvent> chatEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        me = DetailsSteps.signIn("Ann", 100, 1);
        // Must be matched by the unregister in tearDown, or a finished test instance would go on
        // receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        IMClient.getInstance().logout();
        AppSettings.getInstance().setToken("");
    }

    @Subscribe
    public void onEvent(ChatEvent event) {
        chatEvents.add(event);
    }

    /** Opens Mara's profile by the call a feed row makes (position 0, the feed's request code 1000). */
    static DetailsActivity openDetails() throws Exception {
        DetailsActivity.start(RuntimeEnvironment.getApplication(), MARA, 0, 1000);
        return openStarted();
    }

    static DetailsActivity openStarted() throws Exception {
        // Takes the next intent started on the application, so this also serves the feed route,
        // whose row click starts the activity there.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Both routes must carry the feed's request code 1000 through as the request_code extra.
        assertEquals(1000, intent.getIntExtra("request_code", 0));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The name reads Mara only once the profile request has returned and been bound, so this
        // wait marks the screen as loaded.
        waitUntil(() -> "Mara".contentEquals(((TextView) details.findViewById(R.id.tv_name)).getText()));
        return details;
    }

    /** Mara's about text, her tags by section, and her photos, which open the photo view. */
    static void assertPhotosAndTags(DetailsActivity details) {
        ServerState.User mara = AppStart.api().state().users.get(MARA);
        assertEquals(mara.description, ((TextView) details.findViewById(R.id.tv_about_me)).getText().toString());

        // Laying the screen out makes the tag list create its rows before their texts are read.
        layout(details.getWindow().getDecorView());
        List<String> tags = texts(details.findViewById(R.id.recycler));
        // Section titles and tag labels come back together as the list's TextView texts, so only
        // presence is checked, not order; Painting must be absent.
        assertTrue(tags.toString(), tags.containsAll(List.of("Interests", "Coffee", "Looking for", "Looking for: Friendship")));
        assertFalse(tags.toString(), tags.contains("Painting"));

        ViewPager pager = details.findViewById(R.id.view_pager);
        assertTrue(pager.getChildCount() > 0);
        // Tapping the pager's first page must start DetailsPhotosActivity with the server record's
        // photo URLs, in the same order.
        pager.getChildAt(0).performClick();
        Intent photos = shadowOf(details).getNextStartedActivity();
        assertEquals(DetailsPhotosActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(mara.photos, photos.getStringArrayListExtra("urls"));
        // Building the photo view from that intent checks that it starts with these extras.
        Robolectric.buildActivity(DetailsPhotosActivity.class, photos).setup();
    }

    @Test
    public void profileShowsPhotosAndTags() throws Exception {
        assertPhotosAndTags(openDetails());
    }

    @Test
    public void likeAndUnlike() throws Exception {
        DetailsActivity details = openDetails();
        TextView count = details.findViewById(R.id.like_count);
        // The count is read from the screen before tapping, so the test holds for any seed count;
        // for example 3 must become 4, then 3 again.
        int before = Integer.parseInt(count.getText().toString());

        details.findViewById(R.id.img_like).performClick();
        waitUntil(() -> details.findViewById(R.id.img_like).isSelected());
        // Once the icon turns selected, the like must also be on the server's record for the
        // account.
        assertTrue(me.likes.contains(MARA));
        assertEquals(String.valueOf(before + 1), count.getText().toString());

        details.findViewById(R.id.img_like).performClick();
        waitUntil(() -> !details.findViewById(R.id.img_like).isSelected());
        assertFalse(me.likes.contains(MARA));
        assertEquals(String.valueOf(before), count.getText().toString());
    }

    @Test
    public void sayHiThenOpenTheChat() throws Exception {
        // Connects as MARA on the IM server with a freshly minted token so the hi can be seen
        // arriving; try-with-resources closes the socket at the end.
        try (DetailsSteps.Peer mara = new DetailsSteps.Peer(MARA, DetailsSteps.token(AppStart.api().state().users.get(MARA)))) {
            DetailsActivity details = openDetails();
            details.findViewById(R.id.cl_hi).performClick();
            waitUntil(() -> {
                try {
                    // Waits for a message from this account with content type 4 to reach MARA; a
                    // failed parse becomes an AssertionError, which ends the wait at once.
                    return mara.messages().stream().anyMatch(m -> m.getFromUin() == me.userId && m.getContentType() == 4);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            // Exactly one ChatEvent must be posted, carrying the request code and user the profile
            // was opened with.
            assertEquals(1, chatEvents.size());
            assertEquals(1000, chatEvents.get(0).getRequestCode());
            assertEquals(MARA, chatEvents.get(0).getUserId());

            // A second tap on the same control must now start IMChatActivity.
            details.findViewById(R.id.cl_hi).performClick();
            Intent chat = shadowOf(details).getNextStartedActivity();
            assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        }
    }
}
