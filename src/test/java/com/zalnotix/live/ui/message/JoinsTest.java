package com.zalnotix.live.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cloud.im.proto.PbMessage;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static com.zalnotix.live.ui.message.ChatScreens.account;
import static com.zalnotix.live.ui.message.ChatScreens.next;
import static com.zalnotix.live.ui.message.ChatScreens.recycler;
import static com.zalnotix.live.ui.message.ChatScreens.rows;
import static com.zalnotix.live.ui.message.ChatScreens.signIn;
import static com.zalnotix.live.ui.message.ChatScreens.token;
import static com.zalnotix.live.ui.message.ChatScreens.waitUntil;
import static org.junit.Assert.assertEquals;

/** The message tab's unread dot (on for a new message, off once it is read), and a scripted question's answers in the chat's input panel. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JoinsTest {
    private ServerState.User me;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        me = account("Gus", 1, 50);
        signIn(me);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ChatScreens.waitConnected();
    }

    @After
    public void tearDown() {
        AppSettings.getInstance().setToken("");
    }

    @Test
    public void newMessageShowsTheUnreadDotUntilTheChatIsRead() throws Exception {
        ServerState.User other = account("Hal", 0, 0);
        try (Peer peer = new Peer(other.userId, token(other))) {
            // The dot must start hidden, so that turning visible below is caused by this message.
            assertEquals(View.GONE, home.findViewById(R.id.img_remind).getVisibility());
            home.findViewById(R.id.cl_message).performClick();
            RecyclerView list = recycler(home.findViewById(R.id.convList));
            peer.sendMessage(me.userId, 1, "hello", "en", 0, "Hal");
            // Both the dot and the conversation row must show before the row is tapped.
            waitUntil(() -> home.findViewById(R.id.img_remind).getVisibility() == View.VISIBLE && rows(home, list).size() == 1);
            list.getChildAt(0).performClick();
            next(home, IMChatActivity.class);
            // Opening the chat must hide the dot again on the home screen.
            waitUntil(() -> home.findViewById(R.id.img_remind).getVisibility() == View.GONE);
        }
    }

    @Test
    public void questionOffersItsAnswersAndSendsTheChosenOne() throws Exception {
        ServerState.User other = account("Ivy", 0, 0);
        try (Peer peer = new Peer(other.userId, token(other))) {
            home.findViewById(R.id.cl_message).performClick();
            RecyclerView list = recycler(home.findViewById(R.id.convList));
            // The peer sends a raw frame of type 1281 that wraps a ChatMsg of content type 5. The
            // nanoTime in msgId keeps it unique. The extData lists one answer with answerId 7 and
            // scriptMessageId 9.
            peer.send(1281, PbMessage.C2SMsgReq.newBuilder().setMsg(PbMessage.ChatMsg.newBuilder()
                    .setMsgId("q-" + System.nanoTime()).setFromUin(other.userId).setToUin(me.userId)
                    .setContentType(5).setContent("Coffee?").setTimestamp(System.currentTimeMillis()).setFromNick("Ivy")
                    .setExtData("{\"answers\":[{\"answerId\":7,\"scriptMessageId\":9,\"text\":\"Yes please\"}]}"))
                    .build().toByteString());
            waitUntil(() -> rows(home, list).size() == 1);
            list.getChildAt(0).performClick();
            IMChatActivity chat = next(home, IMChatActivity.class);
            RecyclerView answers = chat.findViewById(R.id.answerList);
            // The single answer in extData must produce exactly one row in answerList.
            waitUntil(() -> rows(chat, answers).size() == 1);
            assertEquals(View.VISIBLE, chat.findViewById(R.id.answer_layout).getVisibility());
            answers.getChildAt(0).findViewById(R.id.im_msg_answer).performClick();
            // Tapping the answer must send its text to the peer.
            waitUntil(() -> peer.messages().stream().anyMatch(m -> "Yes please".equals(m.getContent())));
            ServerState state = AppStart.api().state();
            synchronized (state) {
                // The server's newest question report must carry scriptMessageId "9", the value
                // from extData, read as a string.
                assertEquals("9", state.questionReports.get(state.questionReports.size() - 1).get("scriptMessageId"));
            }
            // After answering, the panel must switch back to common_layout.
            assertEquals(View.VISIBLE, chat.findViewById(R.id.common_layout).getVisibility());
        }
    }
}
