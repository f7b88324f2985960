/*
 * Runs the IM client end to end under Robolectric with a paused main looper, against local API and
 * IM servers started by AppStart. Each test gets two fresh accounts: the app logs in as the first
 * through IMClient, and the second is a Peer that speaks the framed protobuf protocol over its own
 * netty socket, so the test sees exactly what the server pushes. await runs the main looper while
 * it polls, because with a paused looper nothing posted to the main thread would run otherwise.
 */
package com.cloud.im;

import android.os.Looper;

import com.cloud.im.db.dao.ConversationDao;
import com.cloud.im.db.dao.MessageCache;
import com.cloud.im.engine.api.ConnectionCallback;
import com.cloud.im.frame.CallFrameFactory;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMOnlineBean;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.http.service.IMFileService;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.TextMessage;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.protocol.FrameBuilder;
import com.cloud.imserver.ImServer;
import com.google.gson.Gson;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM jobs through IMClient and MessageManager against the stand-in API and IM servers (AppStart's): the app's
 * user and a second account, the peer, which speaks the protocol with a plain socket.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImJobsTest {

    private ChatUser me;
    private ChatUser other;
    private Peer peer;
    /**
     * One-element arrays so the anonymous connection callback can write them. JUnit builds a new
     * instance per test, so every test starts with false and 0.
     */
    private final boolean[] connected = {false};
    /**
     * Holds the last failure code from the connection callback; 0 means no failure has been seen.
     */
    private final int[] failed = {0};

    public static void await(BooleanSupplier condition, String what) throws Exception {
        // Fixed 10 s limit; fail throws and so ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Runs every task queued on the paused main looper, which is how the client's
            // main-thread callbacks and listeners run while the test waits.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets the netty and IO threads make progress between checks.
            Thread.sleep(20);
        }
    }

    /** A new account of the API server with a sign-in token. */
    static ChatUser account(String name) {
        ServerState state = AppStart.api().state();
        // The server state is shared with the server threads, so it is locked here and again when
        // the test reads the stored reports.
        synchronized (state) {
            // The nanoTime suffix makes the stored name unique across tests in one run; the
            // display name set next is the plain one.
            ServerState.User u = state.newUser(9, name + System.nanoTime());
            u.userName = name;
            ChatUser user = new ChatUser();
            user.setUid(u.userId);
            user.setNickname(name);
            // The token issued by the server becomes the session id, which the IM handshake checks
            // against the uid.
            user.setSessionId(state.newToken(u));
            return user;
        }
    }

    /** The other account: a plain client of the protocol, frames built by the library's builders. */
    static class Peer {
        final ChatUser user;
        /**
         * Filled by netty's event-loop thread and drained by the test thread through next.
         */
        final BlockingQueue<PbFrame.Frame> in = new LinkedBlockingQueue<>();
        /**
         * A single event-loop thread serves the peer's one connection.
         */
        final NioEventLoopGroup group = new NioEventLoopGroup(1);
        final Channel channel;

        Peer(ChatUser user) throws Exception {
            this.user = user;
            channel = new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel ch) {
                    // Inbound frames are split by their varint32 length prefix and then parsed as
                    // Frame; outbound frames are encoded and then given the length prefix, the
                    // framing the IM server reads and writes.
                    ch.pipeline().addLast(new ProtobufVarint32FrameDecoder(), new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()),
                            new ProtobufVarint32LengthFieldPrepender(), new ProtobufEncoder(),
                            new SimpleChannelInboundHandler<PbFrame.Frame>() {
                                @Override
                                protected void channelRead0(ChannelHandlerContext ctx, PbFrame.Frame frame) {
                                    in.add(frame);
                                }
                            });
                }
            }).connect("127.0.0.1", ImServer.port()).syncUninterruptibly().channel();
            channel.writeAndFlush(FrameBuilder.buildHandshakeReq(user));
            // Waits for the frame of cmd 258, parses it as the handshake answer and requires code
            // 0, so a Peer exists only once the server has accepted its session.
            assertEquals(0, PbHandShake.S2CHandshakeRsp.parseFrom(next(258).getBody()).getRspHead().getCode());
        }

        /** Sends a text to the user; returns its message id once the server took it. */
        String sendText(ChatUser to, String text) throws Exception {
            ChatMessage<TextMessage> msg = new ChatMessage<>();
            // The peer prefix and nanoTime make the id unique, so the receiver's cache can be
            // queried by it.
            msg.msgId = "peer-" + System.nanoTime();
            msg.msgType = MessageType.TEXT;
            msg.content = text;
            msg.extensionData = new TextMessage(text);
            msg.timestamp = System.currentTimeMillis();
            channel.writeAndFlush(CallFrameFactory.createFrame(user, msg, to));
            // Blocks until the server's answer frame with cmd 1282 arrives and requires code 0, so
            // on return the server holds the message even if the receiver is offline.
            assertEquals(0, PbMessage.S2CMsgRsp.parseFrom(next(1282).getBody()).getRspHead().getCode());
            return msg.msgId;
        }

        PbFrame.Frame next(int cmd) throws Exception {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                // Frames of other commands are taken off the queue and dropped, so a later call to
                // next cannot find them.
                PbFrame.Frame frame = in.poll(100, TimeUnit.MILLISECONDS);
                if (frame != null && frame.getCmd() == cmd) {
                    return frame;
                }
            }
            // Ten seconds without the wanted command fails the test.
            throw new AssertionError("no frame " + cmd);
        }

        void close() {
            channel.close().syncUninterruptibly();
            // A quiet period of 0 and a timeout of 1 s keep teardown short.
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppStart.startServers();
        // Points the IM library's API and upload URLs at the local API server, so the HTTP
        // services under test reach it.
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        IMConfig.uploadUrl = AppStart.api().baseUrl();
        me = account("Ann");
        other = account("Bea");
        // The peer connects in setUp, so every test starts with the second account online.
        peer = new Peer(other);
    }

    @After
    public void tearDown() {
        IMClient.getInstance().logout();
        peer.close();
    }

    private void login(ChatUser user) throws Exception {
        IMClient.getInstance().login(user, null, new ConnectionCallback() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }

            @Override
            public void onFailed(int code, String info) {
                failed[0] = code;
            }
        });
        // Returns on either outcome; callers check failed[0] or the server to learn which one it
        // was.
        await(() -> connected[0] || failed[0] != 0, "handshake answer");
    }

    private static <T> IMHttpCallback<T> into(Object[] answers, int index) {
        return new IMHttpCallback<T>() {
            @Override
            public void onSuccess(IMHttpEntity<T> entity) {
                // A success without a body is stored as "ok" and a failure as "failed " plus the
                // code, so every slot becomes non-null and the wait can end on any outcome.
                answers[index] = entity.bean != null ? entity.bean : "ok";
            }

            @Override
            public void onFailed(int code, String error, String detail) {
                answers[index] = "failed " + code;
            }
        };
    }

    @Test
    public void httpCallsReachTheApiServer() throws Exception {
        login(me);
        File voice = File.createTempFile("voice", ".amr");
        // ISO-8859-1 maps each char to one byte, so the uploaded bytes are known exactly for the
        // round-trip check.
        byte[] bytes = "#!AMR\n voice".getBytes(StandardCharsets.ISO_8859_1);
        voice.deleteOnExit();
        Files.write(voice.toPath(), bytes);
        Object[] answers = new Object[4];
        IMApiService.getInstance().requestIsOnline(me.getUid(), into(answers, 0));
        // A fresh account that never logged in gives the offline answer.
        IMApiService.getInstance().requestIsOnline(account("Cy").getUid(), into(answers, 1));
        IMFileService.getInstance().uploadVoice(voice.getPath(), into(answers, 2), null);
        IMApiService.getInstance().requestQuestionReport(other.getUid(), "Where are you from?", 3, 4, into(answers, 3));
        // The four requests run at the same time, and the wait ends when each callback has filled
        // its slot.
        await(() -> Arrays.stream(answers).allMatch(Objects::nonNull), "the answers");

        assertTrue(((IMOnlineBean) answers[0]).isIsOnline());
        assertFalse(((IMOnlineBean) answers[1]).isIsOnline());
        // The returned path is fetched and must give back the uploaded bytes unchanged.
        try (InputStream in = new URL(((IMFileBean) answers[2]).getPath()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals("ok", answers[3]);
        ServerState state = AppStart.api().state();
        synchronized (state) {
            // The newest report is the last in the list, which is the one this test just sent.
            Map<String, String> report = state.questionReports.get(state.questionReports.size() - 1);
            assertEquals("Where are you from?", report.get("originText"));
            assertEquals(String.valueOf(other.getUid()), report.get("userId"));
        }
    }

    @Test
    public void loginHandshakeTakesTheSignInTokenOnly() throws Exception {
        ChatUser forged = new ChatUser();
        forged.setUid(me.getUid());
        // The right uid with another account's valid token must be rejected.
        forged.setSessionId(other.getSessionId());
        login(forged);
        // login also returns on failure. The rejection comes back as code 2, and no session is
        // opened for the uid.
        assertEquals(2, failed[0]);
        assertFalse(ImServer.isOnline(me.getUid()));

        // Reset so that the wait in login waits for the new answer instead of returning on the old
        // failure.
        failed[0] = 0;
        login(me);
        assertEquals(0, failed[0]);
        assertTrue(ImServer.isOnline(me.getUid()));
    }

    @Test
    public void homeScreenLogsTheSignedInUserIn() throws Exception {
        // Stores a signed-in user and token the way the app does, so HomeActivity finds them at
        // start.
        AppSettings.getInstance().setUserInfo(new Gson().fromJson(
                "{\"userId\":" + me.getUid() + ",\"userName\":\"Ann\"}", UserDetail.class));
        AppSettings.getInstance().setToken(me.getSessionId());
        try {
            // setup drives the activity through create, start and resume. The IM login it triggers
            // shows up as the uid going online.
            Robolectric.buildActivity(HomeActivity.class).setup();
            await(() -> ImServer.isOnline(me.getUid()), "the IM session");
            assertEquals(me.getUid(), IMClient.getInstance().getUser().getUid());
        } finally {
            // Clearing the token keeps later tests from starting with a signed-in user.
            AppSettings.getInstance().setToken("");
        }
    }

    @Test
    public void textIsReceivedStoredAndAnsweredWithAck() throws Exception {
        final int[] unread = {-1};
        login(me);
        // Registered after login; the listener receives the total unread count.
        IMClient.getInstance().addUnreadListener(count -> unread[0] = count);

        String id = peer.sendText(me, "hello");
        // Waits until the text is in the cache and the listener has reported exactly one unread.
        await(() -> MessageCache.getInstance().queryByMsgId(id) != null && unread[0] == 1, "the text stored");
        ChatMessage got = MessageCache.getInstance().queryByMsgId(id);
        assertEquals("hello", ((TextMessage) got.extensionData).text);
        // The conversation with the peer takes the text as its description, the peer's nickname
        // and a count of one unread.
        assertEquals("hello", ConversationDao.getInstance().getConversation(other.getUid()).description);
        assertEquals("Bea", ConversationDao.getInstance().getConversation(other.getUid()).nickname);
        assertEquals(1, ConversationDao.getInstance().getConversation(other.getUid()).unreadCount);

        ChatMessage answer = MessageBuilder.forConversation(other.getUid()).text("hi Bea").build();
        MessageManager.getInstance().sendMessage(answer, other);
        // The peer must receive the push frame with cmd 1286 carrying the reply text and the
        // sender's uid.
        PbMessage.ChatMsg pushed = PbMessage.S2CMsgNotify.parseFrom(peer.next(1286).getBody()).getMsg();
        assertEquals("hi Bea", pushed.getContent());
        assertEquals(me.getUid(), pushed.getFromUin());
        // The wait labelled "the ack" ends when the sent message's cached status becomes
        // RECV_UNREADED.
        await(() -> MessageCache.getInstance().queryByMsgId(answer.msgId).status == MessageStatus.RECV_UNREADED, "the ack");
        // Two messages in the conversation: the one received and the reply.
        assertEquals(2, MessageCache.getInstance().queryMessages(other.getUid()).size());
    }

    @Test
    public void messageSentWhileOfflineArrivesAtLogin() throws Exception {
        // sendText returns only after the server has accepted the text, so it is held on the
        // server before the app logs in.
        String id = peer.sendText(me, "while you were away");
        login(me);
        // The message is cached before its conversation counts it unread.
        await(() -> MessageCache.getInstance().queryByMsgId(id) != null && ConversationDao.getInstance().getConversation(other.getUid()) != null
                && ConversationDao.getInstance().getConversation(other.getUid()).unreadCount == 1, "the offline message counted unread");
        assertEquals("while you were away", MessageCache.getInstance().queryByMsgId(id).content);
        // Exactly one unread, so the delivery at login was counted once.
        assertEquals(1, ConversationDao.getInstance().getConversation(other.getUid()).unreadCount);
    }

    @Test
    public void reconnectsAfterTheServerDrops() throws Exception {
        login(me);
        // Kept so the server can come back on the same port the client reconnects to.
        int port = ImServer.port();
        ImServer.stop();
        ImServer.start(port);
        await(() -> ImServer.isOnline(me.getUid()), "the new session");
        // A new Peer is needed because the old peer's channel ended when the server stopped.
        Peer again = new Peer(other);
        try {
            String id = again.sendText(me, "still there?");
            // The text reaching the cache shows that the reconnected session receives pushes.
            await(() -> MessageCache.getInstance().queryByMsgId(id) != null, "a text after the reconnect");
        } finally {
            again.close();
        }
    }

    @Test
    public void signedOutUserIsNotReconnected() throws Exception {
        login(me);
        IMClient.getInstance().logout();
        await(() -> !ImServer.isOnline(me.getUid()), "the session closed");
        // After logout, reconnectIfNeeded must not open a session.
        IMClient.getInstance().reconnectIfNeeded();
        // For 2 s the main looper keeps running, and the uid must be offline at every check.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ImServer.isOnline(me.getUid()));
        }
    }

    @Test
    public void sendWithTheServerGoneIsMarkedFailed() throws Exception {
        login(me);
        int port = ImServer.port();
        ImServer.stop();
        try {
            // As the wait's label says, failed[0] becomes -1 once the engine stops trying to
            // reconnect.
            await(() -> failed[0] == -1, "the engine to give up reconnecting");
            ChatMessage lost = MessageBuilder.forConversation(other.getUid()).text("anyone?").build();
            MessageManager.getInstance().sendMessage(lost, other);
            // With no connection, the message must end up stored with status SEND_FAIL.
            await(() -> MessageCache.getInstance().queryByMsgId(lost.msgId).status == MessageStatus.SEND_FAIL, "the failure");
        } finally {
            // Restarted on the same port, so the server is back for tearDown and later tests.
            ImServer.start(port);
        }
    }
}
