/*
 * Robolectric tests of voice and video calls between the app's signed-in account and a second
 * account that speaks the IM protocol over a raw socket. setUp creates both accounts with
 * membership 1 and 100 diamonds, connects the socket as the second account, and starts a reader
 * thread that collects every frame the server sends it into got. It then signs the app in and
 * opens the home screen. Each test drives the app by taps and the peer by frames written with
 * send, checks the result through the frames received and the server balances, and lets tearDown
 * destroy the screens, log out and close the socket.
 */
package com.zalnotix.live.zego;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalnotix.live.ui.details.dialog.GiftDialog;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.message.ChatNameFormatter;
import com.zalnotix.live.ui.message.IMChatActivity;
import com.zalnotix.live.ui.me.activity.SettingActivity;
import com.zalnotix.live.ui.message.dialog.GiftConfirmDialog;
import com.zalnotix.live.ui.pay.PayActivity;
import com.zalnotix.live.ui.subscription.SubscriptionActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import static com.zalnotix.live.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Calls between the app's user (signed in, home screen open) and another account on a raw IM socket.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CallTest {
    /**
     * The account the app is signed in as.
     */
    private ServerState.User me;
    /**
     * The peer account that the socket speaks for.
     */
    private ServerState.User other;
    private Socket socket;
    /**
     * Written by the reader thread and read by the test thread, hence a copy-on-write list.
     */
    private final List<PbFrame.Frame> got = new CopyOnWriteArrayList<>();
    /**
     * Room id of the current call. invite, acceptIncoming or a test sets it, and sendRecord puts
     * it into each call record.
     */
    private String room;
    /**
     * Every screen open() built. It is static, so tearDown clears it after destroying them.
     */
    private static final List<ActivityController<?>> opened = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The ringing views animate without end: frames come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        AppStart.startServers();
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        IMConfig.permissionQueryInterval = 200;
        me = account("Anna");
        other = account("Bert");
        // The raw connection through which the test acts as the peer.
        socket = new Socket("127.0.0.1", ImServer.port());
        InputStream in = socket.getInputStream();
        Thread reader = new Thread(() -> {
            try {
                PbFrame.Frame frame;
                // parseDelimitedFrom returns null at the end of the stream. Closing the socket in
                // tearDown ends the loop through either that or an IOException, which is
                // swallowed.
                while ((frame = PbFrame.Frame.parseDelimitedFrom(in)) != null) {
                    got.add(frame);
                }
            } catch (IOException ignored) {
            }
        });
        // As a daemon, the reader cannot keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        // The peer's handshake (cmd 257) carries its uid and a fresh token as the session id.
        send(257, PbHandShake.C2SHandshakeReq.newBuilder().setUid(other.userId).setSessionId(token(other)).build().toByteString());
        // The app's token and user info are set before HomeActivity is built. Only then does the
        // test wait for both accounts to be online.
        AppSettings.getInstance().setToken(token(me));
        loadUserInfo();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Tests send frames only after both connections count as online.
        waitUntil(() -> ImServer.isOnline(me.userId) && ImServer.isOnline(other.userId));
    }

    @After
    public void tearDown() throws IOException {
        // Puts back the minute length that tooLittleBalanceEndsTheCallOnBothSides shortens to 1000
        // ms.
        ImServer.minuteMs = 60000;
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        opened.clear();
        // Logs the app out, then closes the peer socket, which also stops the reader thread.
        IMClient.getInstance().logout();
        socket.close();
    }

    @Test
    public void videoCallFromDetailsConnectsChargesAndEndsWhenThePeerHangsUp() throws Exception {
        VideoCallActivity call = videoFromDetails();
        acceptIncoming(2);
        // Once the timer shows 00:01, the call is running. The server has then taken CALL_PRICE
        // from the caller's 100 diamonds.
        waitUntil(() -> "00:01".contentEquals(((TextView) call.findViewById(R.id.timer_text)).getText()));
        waitUntil(() -> me.diamond == 100 - ApiServer.CALL_PRICE);
        // The peer's end record (12) must close the app's call screen.
        sendRecord(12);
        waitUntil(call::isFinishing);
    }

    @Test
    public void voiceCallFromChatEndsForThePeerWhenTheUserHangsUp() throws Exception {
        VoiceCallActivity call = voiceFromChat();
        acceptIncoming(1);
        waitUntil(() -> "00:01".contentEquals(((TextView) call.findViewById(R.id.tv_duration)).getText()));
        // A hang-up by the user must reach the peer as exactly one end record (12).
        call.findViewById(R.id.btn_hang_up).performClick();
        waitUntil(() -> call.isFinishing() && callRecords(12) == 1);
    }

    @Test
    public void incomingVoiceCallRingsAndConnectsOnlyOnATap() throws Exception {
        // The voice screen takes a tap at once; before the call info is in (the mask darkens) it routes to payment.
        incoming(1, VoiceCallActivity.class, R.id.btn_accept, R.id.tv_duration, call ->
                ((ColorDrawable) call.findViewById(R.id.view_mask).getBackground()).getColor() == call.getColor(R.color.black_70p_color));
    }

    @Test
    public void incomingVideoCallRingsAndConnectsOnlyOnATap() throws Exception {
        // The video screen enables accept once the call info is in.
        incoming(2, VideoCallActivity.class, R.id.accept_button, R.id.timer_text, call -> call.findViewById(R.id.accept_button).isEnabled());
    }

    /** The other account calls; the screen rings, and only a tap on accept connects the call. */
    private void incoming(int type, Class<? extends Activity> screen, int accept, int timer, Predicate<Activity> ready) throws Exception {
        // The peer invites and the matching screen opens.
        Activity call = ring(type, screen);
        waitUntil(() -> call.findViewById(accept).isShown() && ready.test(call));
        // Runs the paused clock 1.5 s to show that ringing alone does not accept: no 1794 frame
        // may reach the peer in that time.
        idle(1500);
        assertFalse(accepted());
        call.findViewById(accept).performClick();
        waitUntil(() -> "00:01".contentEquals(((TextView) call.findViewById(timer)).getText()));
        waitUntil(this::accepted);
        // For an incoming call, the charge falls on the peer, who placed the call.
        waitUntil(() -> other.diamond == 100 - ApiServer.CALL_PRICE);
        sendRecord(12);
        waitUntil(call::isFinishing);
    }

    @Test
    public void tooLittleBalanceEndsTheCallOnBothSides() throws Exception {
        // Leaves the balance at exactly one call price and shortens the server's minute to 1 s, so
        // the single charge comes quickly and brings the balance to 0.
        me.diamond = ApiServer.CALL_PRICE;
        ImServer.minuteMs = 1000;
        VideoCallActivity call = videoFromDetails();
        acceptIncoming(2);
        waitUntil(() -> me.diamond == 0);
        // With the balance gone, the screen must finish and the app must send exactly one end
        // record.
        waitUntil(() -> call.isFinishing() && callRecords(12) == 1);
    }

    /** The peer declines the user's call; then the user declines the peer's. */
    @Test
    public void aDeclineEndsTheCallOnBothSides() throws Exception {
        VideoCallActivity call = videoFromDetails();
        waitUntil(() -> !frames(1794).isEmpty());
        // Takes the room from the server's notice, so the peer's decline record names this call.
        room = PbMediaCall.S2CMediaCallNotify.parseFrom(frames(1794).get(0).getBody()).getRoomId();
        sendRecord(14);
        waitUntil(call::isFinishing);
        // Second half: the peer calls and the user taps reject, which must yield one decline
        // record (14) from the app.
        VoiceCallActivity incoming = ring(1, VoiceCallActivity.class);
        waitUntil(() -> incoming.findViewById(R.id.btn_reject).isShown());
        incoming.findViewById(R.id.btn_reject).performClick();
        waitUntil(() -> incoming.isFinishing() && callRecords(14) == 1);
    }

    /** The user cancels a call before the peer takes it; then the peer cancels a call to the user. */
    @Test
    public void aCancelEndsTheCallOnBothSides() throws Exception {
        VoiceCallActivity call = voiceFromChat();
        // Cancel is tapped only after the server has announced the call to the peer.
        waitUntil(() -> !frames(1794).isEmpty() && call.findViewById(R.id.btn_cancel).isShown());
        call.findViewById(R.id.btn_cancel).performClick();
        waitUntil(() -> call.isFinishing() && callRecords(13) == 1);
        // Second half: the peer invites and then cancels with record 13, which must close the
        // ringing video screen.
        VideoCallActivity incoming = ring(2, VideoCallActivity.class);
        waitUntil(() -> incoming.findViewById(R.id.accept_button).isShown());
        sendRecord(13);
        waitUntil(incoming::isFinishing);
    }

    /** A second call while the call screen rings gets the busy reply (a cancel record) and no second screen. */
    @Test
    public void aCallWhileAScreenIsOpenHearsBusy() throws Exception {
        VoiceCallActivity call = ring(1, VoiceCallActivity.class);
        // A video invite arrives while the voice screen still rings.
        invite(2);
        waitUntil(() -> callRecords(13) == 1);
        assertFalse(call.isFinishing());
        // No new start has been recorded since open() took the ringing screen's intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Signing out from the settings declines the call that rings. */
    @Test
    public void signingOutDeclinesTheOpenCall() throws Exception {
        VideoCallActivity call = ring(2, VideoCallActivity.class);
        waitUntil(() -> call.findViewById(R.id.accept_button).isShown());
        // Logging out in a separately built SettingActivity must make the app decline the ringing
        // call (14).
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.tv_logout).performClick();
        waitUntil(() -> call.isFinishing() && callRecords(14) == 1);
    }

    /** In a call, the gift panel's first gift (asked first, then confirmed) reaches the peer as a gift message. */
    @Test
    public void aGiftSentDuringTheCallReachesThePeer() throws Exception {
        VideoCallActivity call = videoFromDetails();
        acceptIncoming(2);
        waitUntil(() -> call.findViewById(R.id.gift_button).isShown());
        call.findViewById(R.id.gift_button).performClick();
        GiftDialog gifts = dialog(call.getSupportFragmentManager(), GiftDialog.class);
        // A one-element array, because the lambda cannot assign a local variable.
        View[] gift = {null};
        waitUntil(() -> (gift[0] = firstGift(gifts.getView())) != null);
        gift[0].performClick();
        // The confirm dialog lives in the gift dialog's child fragment manager, not in the
        // activity's.
        dialog(gifts.getChildFragmentManager(), GiftConfirmDialog.class).getView().findViewById(R.id.gift_ok).performClick();
        // Content type 7 marks a gift message.
        waitUntil(() -> callRecords(7) == 1);
        sendRecord(12);
        waitUntil(call::isFinishing);
    }

    /** A caller who is no VIP gets the subscription page, one who cannot pay the pay page; no invite goes out. */
    @Test
    public void aCallerTheCodeRefusesGetsThePageAndNoInviteGoesOut() throws Exception {
        // Membership 0 is reloaded into the app, so the video call attempt must lead to the
        // subscription page.
        me.membership = 0;
        loadUserInfo();
        videoFromDetails();
        next(SubscriptionActivity.class);
        me.membership = 1;
        // One diamond short of CALL_PRICE must send the voice attempt to the pay page.
        me.diamond = ApiServer.CALL_PRICE - 1;
        loadUserInfo();
        voiceFromChat();
        next(PayActivity.class);
        // After a second of looper time, the peer must still have received no 1794 frame, so no
        // invite went out.
        idle(1000);
        assertTrue(frames(1794).isEmpty());
    }

    private VideoCallActivity videoFromDetails() throws Exception {
        // Starting from the application only records the intent; open() below builds the screen
        // from it.
        DetailsActivity.start(RuntimeEnvironment.getApplication(), other.userId, 0, 1000);
        DetailsActivity details = open(DetailsActivity.class);
        // Waits until the details have loaded the peer's name before the video button is tapped.
        waitUntil(() -> "Bert".contentEquals(((TextView) details.findViewById(R.id.tv_name)).getText()));
        details.findViewById(R.id.img_video).performClick();
        return open(VideoCallActivity.class);
    }

    private VoiceCallActivity voiceFromChat() throws Exception {
        // Fetches the peer's details synchronously to format the chat title.
        IMChatActivity.start(RuntimeEnvironment.getApplication(), other.userId, ChatNameFormatter.format(
                ApiManager.getInstance().getDetails(other.userId, "n", 1L).blockingFirst().getData()));
        open(IMChatActivity.class).findViewById(R.id.menu_voice_call).performClick();
        return open(VoiceCallActivity.class);
    }

    /** The other account calls the user, and the screen opens. */
    private <T extends Activity> T ring(int type, Class<T> screen) throws Exception {
        invite(type);
        return open(screen);
    }

    private void invite(int type) throws IOException {
        // Android destroys a finished screen; until then it counts as open.
        for (ActivityController<?> screen : opened) {
            if (screen.get().isFinishing()) {
                screen.destroy();
                opened.remove(screen);
            }
        }
        // A fresh room per invite keeps records of earlier calls from matching the new one.
        room = "room-" + System.nanoTime();
        // Cmd 1792 with action 1 invites, from the peer to the user; acceptIncoming sends action 2
        // in the same room.
        send(1792, PbMediaCall.C2SMediaCallReq.newBuilder().setCommandId("c1").setFromUin(other.userId)
                .setToUin(me.userId).setRoomId(room).setCallType(type).setAction(1).build().toByteString());
    }

    private static void loadUserInfo() {
        // Reloads the user info from the server synchronously, so fields just changed on the
        // account reach the app.
        AppSettings.getInstance().setUserInfo(ApiManager.getInstance()
                .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis()).blockingFirst().getData());
    }

    /** The first item of the first list in the view, laid out at 480x800. */
    private static View firstGift(View view) {
        // Measures and lays out each view at exactly 480 × 800, so a RecyclerView creates its
        // children. The depth-first search returns the first child of the first non-empty
        // RecyclerView it meets, or null if there is none.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            return ((RecyclerView) view).getChildAt(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstGift(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog shown under its class name, once its view is there. */
    private static <T extends DialogFragment> T dialog(FragmentManager fm, Class<T> type) throws InterruptedException {
        // Needs both the fragment under its simple class name and its created view.
        waitUntil(() -> fm.findFragmentByTag(type.getSimpleName()) != null && fm.findFragmentByTag(type.getSimpleName()).getView() != null);
        return type.cast(fm.findFragmentByTag(type.getSimpleName()));
    }

    private static ServerState.User account(String name) {
        ServerState state = AppStart.api().state();
        synchronized (state) {
            // The nanoTime suffix keeps accounts unique. Membership 1 and 100 diamonds are the
            // baseline that the charge checks subtract from.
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
        // Every frame carries the peer's uid and is length-prefixed, matching how the reader
        // parses.
        PbFrame.Frame.newBuilder().setCmd(cmd).setUid(other.userId).setBody(body).build().writeDelimitedTo(socket.getOutputStream());
    }

    /** The other account takes the call the app placed (the server announced it with 1794, action 1). */
    private void acceptIncoming(int type) throws Exception {
        // Uses the first 1794 frame and checks that it is the user's call of the expected type.
        // Its room is kept for the accept and the later records.
        waitUntil(() -> !frames(1794).isEmpty());
        PbMediaCall.S2CMediaCallNotify notify = PbMediaCall.S2CMediaCallNotify.parseFrom(frames(1794).get(0).getBody());
        assertEquals(me.userId, notify.getFromUin());
        assertEquals(type, notify.getCallType());
        room = notify.getRoomId();
        send(1792, PbMediaCall.C2SMediaCallReq.newBuilder().setCommandId("c2").setFromUin(other.userId)
                .setToUin(me.userId).setRoomId(room).setCallType(type).setAction(2).build().toByteString());
    }

    private boolean accepted() {
        // Any 1794 frame at all counts, so this only tells something before the first call of a
        // test has been announced.
        return !frames(1794).isEmpty();
    }

    /** A call record (12 end, 13 cancel, 14 decline) from the other account for the current room. */
    private void sendRecord(int type) throws IOException {
        // Content type 12, 13 or 14 with the current room and a duration of 2000 in the JSON
        // extData. room must be set beforehand.
        send(1281, PbMessage.C2SMsgReq.newBuilder().setMsg(PbMessage.ChatMsg.newBuilder()
                .setMsgId(UUID.randomUUID().toString()).setFromUin(other.userId).setToUin(me.userId).setContentType(type)
                .setExtData("{\"roomId\":\"" + room + "\",\"duration\":2000}").setFromNick("Bert")
                .setTimestamp(System.currentTimeMillis())).build().toByteString());
    }

    /** Messages of the content type (7 gift, 12 to 14 call records) the app sent to the other account. */
    private long callRecords(int type) {
        // Filters the 1286 frames by the message content type. A frame that fails to parse becomes
        // an unchecked exception, since the lambda cannot throw IOException.
        return frames(1286).stream().filter(frame -> {
            try {
                return PbMessage.S2CMsgNotify.parseFrom(frame.getBody()).getMsg().getContentType() == type;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }).count();
    }

    private List<PbFrame.Frame> frames(int cmd) {
        // A fresh copy each call, so the result does not change while it is read.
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
        // Waits for the matching start intent, builds the activity from it and registers it for
        // destruction in tearDown.
        ActivityController<T> screen = Robolectric.buildActivity(type, next(type)).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The next start of an activity of the type. */
    private static Intent next(Class<?> type) throws Exception {
        Intent[] intent = {null};
        waitUntil(() -> {
            // Drains recorded starts until one matches. Non-matching intents taken on the way are
            // lost.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    intent[0] = i;
                    return true;
                }
            }
            return false;
        });
        return intent[0];
    }

    private static void idle(long ms) {
        // Only advances the paused main looper clock and runs what is due. Unlike waitUntil, it
        // gives background threads no extra wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
