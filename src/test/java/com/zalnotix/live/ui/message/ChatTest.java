package com.zalnotix.live.ui.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.image.IMImagePagerActivity;
import com.cloud.im.util.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import static com.zalnotix.live.ui.message.ChatScreens.account;
import static com.zalnotix.live.ui.message.ChatScreens.next;
import static com.zalnotix.live.ui.message.ChatScreens.recycler;
import static com.zalnotix.live.ui.message.ChatScreens.rows;
import static com.zalnotix.live.ui.message.ChatScreens.signIn;
import static com.zalnotix.live.ui.message.ChatScreens.texts;
import static com.zalnotix.live.ui.message.ChatScreens.token;
import static com.zalnotix.live.ui.message.ChatScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab and the chat screen, signed in as a VIP account with diamonds, against the stand-in
 * API and IM servers; the other account is a plain IM client (Peer).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatTest {
    private ServerState.User me;
    private ServerState.User other;
    private Peer peer;
    private HomeActivity home;

    /**
     * The order matters. The servers and accounts come first, sign-in must happen before
     * HomeActivity is built, and the IM connection must be up before the peer starts talking.
     */
    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        me = account("Ann", 1, 200);
        other = account("Ben", 0, 0);
        signIn(me);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ChatScreens.waitConnected();
        peer = new Peer(other.userId, token(other));
    }

    @After
    public void tearDown() throws Exception {
        // Closing the peer and clearing the token keeps this session from carrying into the next
        // test.
        peer.close();
        AppSettings.getInstance().setToken("");
    }

    /** The message tab's list (shown after a tap on the tab). */
    private RecyclerView conversations() {
        // The tab is tapped on each call, and the list is searched again because convList holds
        // its RecyclerView inside.
        home.findViewById(R.id.cl_message).performClick();
        return recycler(home.findViewById(R.id.convList));
    }

    /** The peer says hello; its row shows on the message tab; a tap on it opens the chat. */
    private IMChatActivity chatFromList() throws Exception {
        RecyclerView list = conversations();
        // A content type 1 message from Ben with TTL 0 creates the single conversation row that
        // the next line waits for.
        peer.sendMessage(me.userId, 1, "hello Ann", "en", 0, "Ben");
        waitUntil(() -> rows(home, list).size() == 1);
        list.getChildAt(0).performClick();
        return next(home, IMChatActivity.class);
    }

    private List<String> messages(IMChatActivity chat) {
        ChatScreens.layout(chat);
        return texts(chat.findViewById(R.id.msgList));
    }

    @Test
    public void conversationListMovesTheNewestRowUpWithUnreadBadge() throws Exception {
        RecyclerView list = conversations();
        ServerState.User third = account("Cai", 0, 0);
        try (Peer cai = new Peer(third.userId, token(third))) {
            // Trace: Ben's "first" makes one row. Cai's "second" makes two rows with Cai on top.
            // Ben's "third" moves Ben back to the top, and that row must contain "2".
            peer.sendMessage(me.userId, 1, "first", "en", 0, "Ben");
            waitUntil(() -> rows(home, list).size() == 1);
            cai.sendMessage(me.userId, 1, "second", "en", 0, "Cai");
            waitUntil(() -> rows(home, list).size() == 2 && rows(home, list).get(0).contains("Cai"));
            peer.sendMessage(me.userId, 1, "third", "en", 0, "Ben");
            waitUntil(() -> rows(home, list).get(0).contains("Ben") && rows(home, list).get(0).contains("2"));
        }
        list.getChildAt(0).performClick();
        IMChatActivity chat = next(home, IMChatActivity.class);
        // Opening Ben's row must show both of Ben's texts, "first" and "third", in the chat.
        waitUntil(() -> messages(chat).containsAll(List.of("first", "third")));
    }

    @Test
    public void activeUsersStripShowsTheOnlineAnchors() throws Exception {
        conversations();
        RecyclerView strip = home.findViewById(R.id.recommend_list);
        waitUntil(() -> rows(home, strip).contains(List.of("Mara")) && rows(home, strip).contains(List.of("Lena")));
        assertTrue(!rows(home, strip).contains(List.of("Sofia")));

        // Refresh tapped twice: the icon turns while the strip reloads, then stands still.
        View icon = home.findViewById(R.id.refresh_icon);
        home.findViewById(R.id.refresh_button).performClick();
        home.findViewById(R.id.refresh_button).performClick();
        waitUntil(() -> icon.getRotation() != 0);
        // Each poll samples the rotation three times, advancing the looper 130 ms between samples.
        // The wait ends only when all three are equal, which means the animation has stopped.
        waitUntil(() -> {
            float[] seen = new float[3];
            for (int i = 0; i < 3; i++) {
                seen[i] = icon.getRotation();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(130));
            }
            return seen[0] == seen[1] && seen[1] == seen[2];
        });
    }

    @Test
    public void sentTextAndTypingReachThePeer() throws Exception {
        IMChatActivity chat = chatFromList();
        EditText input = chat.findViewById(R.id.input);
        input.setText("hi Ben");
        // Setting the text alone, before send is tapped, must deliver at least one frame of type
        // 1296 to the peer.
        waitUntil(() -> !peer.frames(1296).isEmpty());
        chat.findViewById(R.id.send).performClick();
        // The sent text must reach the peer as a content type 1 message and also appear in the
        // local chat list.
        waitUntil(() -> has(peer.messages(), 1, "hi Ben"));
        assertTrue(messages(chat).contains("hi Ben"));
    }

    @Test
    public void peerMessageShowsInTheOpenChat() throws Exception {
        IMChatActivity chat = chatFromList();
        peer.sendMessage(me.userId, 1, "are you there?", "en", 0, "Ben");
        waitUntil(() -> messages(chat).contains("are you there?"));
    }

    @Test
    public void photoFromTheAlbumReachesThePeer() throws Exception {
        IMChatActivity chat = chatFromList();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chat.findViewById(R.id.menu_picture).performClick();
        // The menu is expected to start an ACTION_PICK activity for a result.
        waitUntil(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Robolectric also queues this start as a plain started activity. Draining it here keeps
        // the later next(chat, IMImagePagerActivity.class) from picking up the pick intent.
        shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(chat.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64×48 JPEG is written, so the app has a decodable image to send.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning the file's URI as the pick result stands in for the user's choice in the
        // album.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> has(peer.messages(), 2, null));
        // The message of content type 2 carries a fileId URL. Downloading it must return exactly
        // as many bytes as the JPEG written above.
        String url = ext(find(peer.messages(), 2)).get("fileId").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(photo.length(), in.readAllBytes().length);
        }
        ChatScreens.layout(chat);
        RecyclerView list = recycler(chat.findViewById(R.id.msgList));
        // The newest row is the last attached child, and tapping its sent content must open the
        // image pager.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.im_msg_content_layout_sent).performClick();
        next(chat, IMImagePagerActivity.class);
    }

    @Test
    public void heldVoiceClipReachesThePeer() throws Exception {
        IMChatActivity chat = chatFromList();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The switcher turns the input into the hold-to-talk speaker button.
        chat.findViewById(R.id.switcher).performClick();
        View speaker = chat.findViewById(R.id.speaker_layout);
        long from = System.currentTimeMillis();
        speaker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        long to = System.currentTimeMillis();
        // The device's recorder writes the clip; Robolectric's records nothing, so the test does.
        for (long t = from; t <= to; t++) {
            try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getCacheDir(), t + ".amr"))) {
                out.write("#!AMR\n voice".getBytes());
            }
        }
        // The press is held for 1100 ms, which is why the reported duration below is 1.
        Thread.sleep(1100);
        speaker.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        // The content type 3 message's extData must hold that duration and a fId URL that serves
        // back the same bytes written above.
        waitUntil(() -> has(peer.messages(), 3, null));
        JsonObject voice = ext(find(peer.messages(), 3));
        assertEquals(1, voice.get("duration").getAsInt());
        try (InputStream in = new URL(voice.get("fId").getAsString()).openStream()) {
            assertEquals("#!AMR\n voice", new String(in.readAllBytes()));
        }
    }

    @Test
    public void giftFromThePanelReachesThePeer() throws Exception {
        IMChatActivity chat = chatFromList();
        chat.findViewById(R.id.menu_gift).performClick();
        RecyclerView gifts = recycler(chat.findViewById(R.id.gift_viewpager));
        waitUntil(() -> {
            ChatScreens.layout(chat);
            // The gift pager is looked up again on each poll because its RecyclerView may only
            // exist after a later layout.
            return recycler(chat.findViewById(R.id.gift_viewpager)) != null
                    && recycler(chat.findViewById(R.id.gift_viewpager)).getChildCount() > 0;
        });
        recycler(chat.findViewById(R.id.gift_viewpager)).getChildAt(0).performClick();
        waitUntil(() -> has(peer.messages(), 7, null));
        // The first gift must go out as content type 7 with giftId "1". The account's diamonds
        // must fall from 200 to 190.
        assertEquals("1", ext(find(peer.messages(), 7)).get("giftId").getAsString());
        synchronized (AppStart.api().state()) {
            assertEquals(190, me.diamond);
        }
    }

    @Test
    public void translationIsBoughtThenShown() throws Exception {
        IMChatActivity chat = chatFromList();
        peer.sendMessage(me.userId, 1, "hola amigo", "es", 0, "Ben");
        waitUntil(() -> messages(chat).contains("hola amigo"));
        View translate = translateButton(chat);
        translate.performClick();
        // Locked: the VIP buys translation for its price, then asks again.
        waitUntil(() -> chat.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        android.support.v4.app.Fragment dialog = chat.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        // The dialog's view is created on a later looper pass, so it is awaited before btn_ok is
        // tapped.
        waitUntil(() -> dialog.getView() != null);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> {
            synchronized (AppStart.api().state()) {
                return me.translateUnlocked;
            }
        });
        translateButton(chat).performClick();
        // The second tap must show the translated text from the server, "hello friend", in the
        // message list.
        waitUntil(() -> messages(chat).contains("hello friend"));
    }

    @Test
    public void messageWithTimeToLiveIsRecalled() throws Exception {
        IMChatActivity chat = chatFromList();
        // The TTL argument is 300. The test sleeps 400, past that value, then waits for the text
        // to leave the chat.
        peer.sendMessage(me.userId, 1, "gone soon", "en", 300, "Ben");
        waitUntil(() -> messages(chat).contains("gone soon"));
        Thread.sleep(400);
        waitUntil(() -> !messages(chat).contains("gone soon"));
    }

    @Test
    public void blockFromTheChatMenuHoldsBackTheNextText() throws Exception {
        IMChatActivity chat = chatFromList();
        TextView block = menuBlockText(chat);
        assertEquals("Block", block.getText().toString());
        block.performClick();
        // The block must be recorded on the server, and the menu dialog must close, before the
        // next text is typed.
        waitUntil(() -> me.blocked.contains(other.userId) && chat.getSupportFragmentManager().findFragmentByTag("BlacklistDialog") == null);
        ((EditText) chat.findViewById(R.id.input)).setText("still there?");
        chat.findViewById(R.id.send).performClick();
        // The menu reopened after the block must offer Unblock.
        assertEquals("Unblock", menuBlockText(chat).getText().toString());
        // The 500 ms sleep gives a text time to arrive if it had been sent. assertFalse then
        // checks that the peer never received it.
        Thread.sleep(500); // a text that went out would be at the peer by now
        assertFalse(has(peer.messages(), 1, "still there?"));
    }

    /** Opens the chat's menu and returns its block / unblock item. */
    private static TextView menuBlockText(IMChatActivity chat) throws InterruptedException {
        android.support.v4.app.FragmentManager fm = chat.getSupportFragmentManager();
        // The previous menu must be gone first; otherwise the lookup below could return the old
        // dialog's view.
        waitUntil(() -> fm.findFragmentByTag("BlacklistDialog") == null);
        chat.findViewById(R.id.more).performClick();
        waitUntil(() -> fm.findFragmentByTag("BlacklistDialog") != null && fm.findFragmentByTag("BlacklistDialog").getView() != null);
        return fm.findFragmentByTag("BlacklistDialog").getView().findViewById(R.id.tv_pull_black);
    }

    @Test
    public void chatOpensFromTheUsersDetails() throws Exception {
        // This opens Ben's details screen directly from home with the arguments it expects.
        DetailsActivity.start(home, other.userId, -1, 1006);
        DetailsActivity details = next(home, DetailsActivity.class);
        waitUntil(() -> texts(details.getWindow().getDecorView()).contains("Ben"));
        // cl_hi is tapped twice. Only one IMChatActivity is taken from the queue.
        details.findViewById(R.id.cl_hi).performClick();
        details.findViewById(R.id.cl_hi).performClick();
        IMChatActivity chat = next(details, IMChatActivity.class);
        // Opening the chat from the details screen must send a content type 4 message to the peer.
        // The chat's convId extra must be Ben's userId.
        waitUntil(() -> has(peer.messages(), 4, null));
        assertEquals(other.userId, chat.getIntent().getLongExtra("convId", 0));
    }

    private View translateButton(IMChatActivity chat) throws InterruptedException {
        // A one-element array lets the lambda hand the found view back out.
        View[] found = new View[1];
        waitUntil(() -> {
            ChatScreens.layout(chat);
            RecyclerView list = recycler(chat.findViewById(R.id.msgList));
            // getChildAt returns null when the list is empty (index -1), so row is checked before
            // use.
            View row = list.getChildAt(list.getChildCount() - 1);
            found[0] = row == null ? null : row.findViewById(R.id.im_msg_translate);
            return found[0] != null && found[0].getVisibility() == View.VISIBLE;
        });
        return found[0];
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, the touch is at (10, 10), and meta state is 0.
        // One event is built for each action dispatched to the speaker.
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    /**
     * A null content matches any message of the given type; otherwise the content must be equal.
     */
    private static boolean has(List<PbMessage.ChatMsg> messages, int type, String content) {
        for (PbMessage.ChatMsg msg : messages) {
            if (msg.getContentType() == type && (content == null || content.equals(msg.getContent()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first received message of the type, or null when there is none.
     */
    private static PbMessage.ChatMsg find(List<PbMessage.ChatMsg> messages, int type) {
        for (PbMessage.ChatMsg msg : messages) {
            if (msg.getContentType() == type) {
                return msg;
            }
        }
        return null;
    }

    /**
     * extData is parsed as a JSON object. Callers only call this after has has confirmed the
     * message exists.
     */
    private static JsonObject ext(PbMessage.ChatMsg msg) {
        return JsonParser.parseString(msg.getExtData()).getAsJsonObject();
    }
}
