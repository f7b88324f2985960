package com.zalnotix.live.zego;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.imserver.ImServer;
import com.google.protobuf.ByteString;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.message.ChatNameFormatter;
import com.zalnotix.live.ui.message.IMChatActivity;
import com.zalnotix.live.zego.ui.VideoCallActivity;
import com.zalnotix.live.zego.ui.VoiceCallActivity;
import com.zalnotix.stubserver.ApiServer;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls between the app's user (signed in, home screen open) and another account on a raw IM socket.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CallTest {
    private ServerState.User me;
    private ServerState.User other;
    private Socket socket;
    private final List<PbFrame.Frame> got = new CopyOnWriteArrayList<>();
    private String room;

    @Before
    public void setUp() throws Exception {
        // The ringing views animate without end: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        AppStart.startServers();
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        IMConfig.uploadTimeout = 200;
        me = account("Anna");
        other = account("Bert");
        socket = new Socket("127.0.0.1", ImServer.port());
        InputStream in = socket.getInputStream();
        Thread reader = new Thread(() -> {
            try {
                PbFrame.Frame frame;
                while ((frame = PbFrame.Frame.parseDelimitedFrom(in)) != null) {
                    got.add(frame);
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        send(257, PbHandShake.C2SHandshakeReq.newBuilder().setUid(other.userId).setSessionId(token(other)).build().toByteString());
        AppSettings.getInstance().setToken(token(me));
        AppSettings.getInstance().setUserInfo(ApiManager.getInstance()
                .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData());
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil(() -> ImServer.isOnline(me.userId) && ImServer.isOnline(other.userId));
    }

    @After
    public void tearDown() throws IOException {
        ImServer.minuteMs = 60000;
        IMClient.getInstance().logout();
        socket.close();
    }

    @Test
    public void videoCallFromDetailsConnectsChargesAndEndsWhenThePeerHangsUp() throws Exception {
        DetailsActivity.start(RuntimeEnvironment.getApplication(), other.userId, 0, 1000);
        DetailsActivity details = open(DetailsActivity.class);
        waitUntil(() -> "Bert".contentEquals(((TextView) details.findViewById(R.id.tv_name)).getText()));
        details.findViewById(R.id.img_video).performClick();
        VideoCallActivity call = open(VideoCallActivity.class);
        acceptIncoming(2);
        waitUntil(() -> "00:01".contentEquals(((TextView) call.findViewById(R.id.timer_text)).getText()));
        waitUntil(() -> me.diamond == 100 - ApiServer.CALL_PRICE);
        sendCallEnd();
        waitUntil(call::isFinishing);
    }

    @Test
    public void voiceCallFromChatEndsForThePeerWhenTheUserHangsUp() throws Exception {
        IMChatActivity.start(RuntimeEnvironment.getApplication(), other.userId, ChatNameFormatter.format(
                ApiManager.getInstance().getDetails(other.userId, "n", 1L).blockingFirst().getData()));
        IMChatActivity chat = open(IMChatActivity.class);
        chat.findViewById(R.id.menu_voice_call).performClick();
        VoiceCallActivity call = open(VoiceCallActivity.class);
        acceptIncoming(1);
        waitUntil(() -> "00:01".contentEquals(((TextView) call.findViewById(R.id.tv_duration)).getText()));
        call.findViewById(R.id.btn_hang_up).performClick();
        waitUntil(() -> call.isFinishing() && callRecords(12) == 1);
    }

    @Test
    public void incomingVoiceCallRingsAndConnectsOnlyOnATap() throws Exception {
        incoming(1, VoiceCallActivity.class, R.id.btn_accept, R.id.tv_duration);
    }

    @Test
    public void incomingVideoCallRingsAndConnectsOnlyOnATap() throws Exception {
        incoming(2, VideoCallActivity.class, R.id.accept_button, R.id.timer_text);
    }

    /** The other account calls; the screen rings, and only a tap on accept connects the call. */
    private void incoming(int type, Class<? extends Activity> screen, int accept, int timer) throws Exception {
        room = "room-" + System.nanoTime();
        send(1792, PbMediaCall.C2SMediaCallReq.newBuilder().setCommandId("c1").setFromUin(other.userId)
                .setToUin(me.userId).setRoomId(room).setCallType(type).setAction(1).build().toByteString());
        Activity call = open(screen);
        waitUntil(() -> call.findViewById(accept).isShown() && call.findViewById(accept).isEnabled());
        idle(1500);
        assertFalse(accepted());
        call.findViewById(accept).performClick();
        waitUntil(() -> accepted() && "00:01".contentEquals(((TextView) call.findViewById(timer)).getText()));
        waitUntil(() -> other.diamond == 100 - ApiServer.CALL_PRICE);
        sendCallEnd();
        waitUntil(call::isFinishing);
    }

    @Test
    public void tooLittleBalanceEndsTheCallOnBothSides() throws Exception {
        me.diamond = ApiServer.CALL_PRICE;
        ImServer.minuteMs = 1000;
        DetailsActivity.start(RuntimeEnvironment.getApplication(), other.userId, 0, 1000);
        DetailsActivity details = open(DetailsActivity.class);
        waitUntil(() -> "Bert".contentEquals(((TextView) details.findViewById(R.id.tv_name)).getText()));
        details.findViewById(R.id.img_video).performClick();
        VideoCallActivity call = open(VideoCallActivity.class);
        acceptIncoming(2);
        waitUntil(() -> me.diamond == 0);
        waitUntil(() -> call.isFinishing() && callRecords(12) == 1);
    }

    private static ServerState.User account(String name) {
        ServerState state = AppStart.api().state();
        synchronized (state) {
            ServerState.User user = state.newUser(1, "call-" + name + System.nanoTime());
            user.userName = name;
            user.membership = 1;
            user.diamond = 100;
            return user;
        }
    }

    private static String token(ServerState.User user) {
        synchronized (AppStart.api().state()) {
            return AppStart.api().state().newToken(user);
        }
    }

    private void send(int cmd, ByteString body) throws IOException {
        PbFrame.Frame.newBuilder().setCmd(cmd).setUid(other.userId).setBody(body).build().writeDelimitedTo(socket.getOutputStream());
    }

    /** The other account takes the call the app placed (the server announced it with 1794, action 1). */
    private void acceptIncoming(int type) throws Exception {
        waitUntil(() -> !frames(1794).isEmpty());
        PbMediaCall.S2CMediaCallNotify notify = PbMediaCall.S2CMediaCallNotify.parseFrom(frames(1794).get(0).getBody());
        assertEquals(me.userId, notify.getFromUin());
        assertEquals(type, notify.getCallType());
        room = notify.getRoomId();
        send(1792, PbMediaCall.C2SMediaCallReq.newBuilder().setCommandId("c2").setFromUin(other.userId)
                .setToUin(me.userId).setRoomId(room).setCallType(type).setAction(2).build().toByteString());
    }

    private boolean accepted() {
        return !frames(1794).isEmpty();
    }

    private void sendCallEnd() throws IOException {
        send(1281, PbMessage.C2SMsgReq.newBuilder().setMsg(PbMessage.ChatMsg.newBuilder()
                .setMsgId(UUID.randomUUID().toString()).setFromUin(other.userId).setToUin(me.userId).setContentType(12)
                .setExtData("{\"roomId\":\"" + room + "\",\"duration\":2000}").setFromNick("Bert")
                .setTimestamp(System.currentTimeMillis())).build().toByteString());
    }

    /** Call records of the type the app sent to the other account. */
    private long callRecords(int type) {
        return frames(1286).stream().filter(frame -> {
            try {
                return PbMessage.S2CMsgNotify.parseFrom(frame.getBody()).getMsg().getContentType() == type;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }).count();
    }

    private List<PbFrame.Frame> frames(int cmd) {
        List<PbFrame.Frame> list = new CopyOnWriteArrayList<>();
        for (PbFrame.Frame frame : got) {
            if (frame.getCmd() == cmd) {
                list.add(frame);
            }
        }
        return list;
    }

    /** Opens the next activity of the type the app started. */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent[] intent = {null};
        waitUntil(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    intent[0] = i;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (its clock 50 ms a step) until the condition holds, at most 10 s. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            idle(50);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in 10 s");
    }
}
