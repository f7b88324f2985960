/*
 * Runs the IM connection over Netty. initialize stores the user, host list and callbacks, starts
 * the timeout manager and connects. open builds a pipeline of length-prefix and protobuf codecs
 * followed by the handshake, heartbeat, offline, notify, call and message handlers.
 * onConnectResult sends the handshake on success; on failure it schedules another open one second
 * later on the next host, and reports failure once the retries are spent. reset, called once the
 * handshake succeeds, marks the session logged in. All I/O, retries and heartbeats run on one
 * event-loop thread, and the synchronized methods keep channel replacement and connect results in
 * order.
 */
package com.cloud.im.engine.net;

import com.cloud.im.IMConfig;
import com.cloud.im.engine.AppState;
import com.cloud.im.engine.api.ConnectionCallback;
import com.cloud.im.engine.api.EngineCore;
import com.cloud.im.engine.api.EngineListener;
import com.cloud.im.engine.api.FrameCallback;
import com.cloud.im.engine.api.SessionCallback;
import com.cloud.im.model.ChatUser;
import com.cloud.im.net.handler.HandshakeHandler;
import com.cloud.im.net.handler.HeartbeatAckHandler;
import com.cloud.im.net.handler.HeartbeatTimeoutHandler;
import com.cloud.im.net.handler.MediaCallHandler;
import com.cloud.im.net.handler.MessageHandler;
import com.cloud.im.net.handler.OfflineHandler;
import com.cloud.im.net.handler.SysNotifyHandler;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.protocol.FrameBuilder;
import com.cloud.im.util.Logger;

import java.util.NoSuchElementException;
import java.util.Vector;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * The IM socket: a Netty TCP connection to one of the hosts ("host:port"), carrying varint32
 * length-prefixed PbFrame.Frame messages. A dropped connection is opened again up to
 * IMConfig.retryCount times; disconnect ends it for good.
 */
public class ImClient implements EngineCore {

    /**
     * When the last heartbeat reply came, in ms; 0 before the first.
     */
    public long lastHeartbeatTime;

    private ChatUser user;
    private Vector<String> hosts;
    private EngineListener listener;
    private SessionCallback sessionCallback;
    private ConnectionCallback connectionCallback;
    private volatile AppState appState = AppState.FOREGROUND;

    /**
     * The single-thread group that initialize creates; it is null before then, which makes open
     * return early.
     */
    private EventLoopGroup group;
    /**
     * open replaces it and dropChannel nulls it; it is volatile so that write and isReady on other
     * threads see the current channel.
     */
    private volatile Channel channel;
    private volatile boolean loggedIn;
    /**
     * Only disconnect sets it, and nothing clears it, so a disconnected client never opens again.
     */
    private volatile boolean closed;
    /**
     * Counts failed connect tries since the last connect or successful handshake, and picks the
     * host: try n uses hosts[n % size].
     */
    private int attempts;
    /**
     * The newest channel's handler; replacing it cancels the previous handler's heartbeat, so only
     * one runs.
     */
    private HeartbeatTimeoutHandler heartbeatHandler;
    private final TimeoutManager timeoutManager = new TimeoutManager(this);

    private ImClient() {
    }

    public static EngineCore create() {
        return new ImClient();
    }

    EventLoopGroup group() {
        return group;
    }

    /**
     * The handshake succeeded: the session is logged in.
     */
    @Override
    public void reset() {
        loggedIn = true;
        // Zeroing attempts gives the next dropped connection the full retry count, and setting the
        // heartbeat time to now means the gap since the last reply is measured from login rather
        // than from 0.
        attempts = 0;
        lastHeartbeatTime = System.currentTimeMillis();
    }

    @Override
    public void setAppState(AppState appState) {
        this.appState = appState;
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Records when a heartbeat reply came.
     */
    @Override
    public void setLastHeartbeatTime(long time) {
        lastHeartbeatTime = time;
    }

    @Override
    public void setCurrentUser(ChatUser user) {
        this.user = user;
    }

    @Override
    public ChatUser getCurrentUser() {
        return user;
    }

    @Override
    public int getRetryCount() {
        return IMConfig.retryCount;
    }

    @Override
    public boolean isReady() {
        // The channel is read once into a local, so the null check and isActive test the same
        // channel.
        Channel c = channel;
        return c != null && c.isActive();
    }

    @Override
    public synchronized void initialize(ChatUser user, Vector<String> urls, EngineListener listener,
                                        SessionCallback sessionCallback, ConnectionCallback connectionCallback) {
        this.user = user;
        this.hosts = urls;
        this.listener = listener;
        this.sessionCallback = sessionCallback;
        this.connectionCallback = connectionCallback;
        // A single thread runs channel I/O, the one-second retries and HeartbeatTask ticks.
        this.group = new NioEventLoopGroup(1);
        // The timeout manager starts before connecting, so it is running when the handshake frame
        // is registered.
        timeoutManager.start();
        connect();
    }

    /**
     * A frame with a key waits for its reply in the timeout manager until the reply removes it.
     */
    @Override
    public void sendFrame(PbFrame.Frame frame, String key) {
        // The frame is registered even when write drops it for lack of an active channel.
        if (key != null) {
            timeoutManager.put(key, frame);
        }
        write(frame);
    }

    void write(PbFrame.Frame frame) {
        Channel c = channel;
        // Frames sent with no active channel are dropped silently; nothing queues them.
        if (c != null && c.isActive()) {
            c.writeAndFlush(frame);
        }
    }

    @Override
    public EngineListener getListener() {
        return listener;
    }

    @Override
    public ConnectionCallback getConnectionCallback() {
        return connectionCallback;
    }

    @Override
    public FrameCallback getFrameCallback() {
        return timeoutManager;
    }

    /**
     * Drops the current connection, if any, and opens a new one.
     */
    @Override
    public synchronized void connect() {
        // Starts a fresh retry budget, so the first try uses the first host.
        attempts = 0;
        open();
    }

    private synchronized void open() {
        // Nothing is opened after disconnect or before initialize; a retry scheduled earlier also
        // ends here.
        if (closed || group == null) {
            return;
        }
        // The old channel is dropped first, so a client never has more than one connection open.
        dropChannel();
        // Example with two hosts and retryCount 3: tries with attempts 0, 1, 2 and 3 go to host 0,
        // 1, 0 and 1, and the fourth failure calls onFailed. hosts must not be empty.
        String host = hosts.get(attempts % hosts.size());
        // Each entry must contain a colon; the port is the text after the last one, so name:9000
        // gives host name and port 9000.
        int colon = host.lastIndexOf(':');
        Logger.info("client", "connect " + host);
        Bootstrap bootstrap = new Bootstrap()
                .group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, IMConfig.connectTimeout)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    // Runs once for each new channel when it registers. Inbound bytes pass the
                    // frame decoder and then ProtobufDecoder. Outbound frames pass the handlers in
                    // reverse order, so ProtobufEncoder serializes a frame before the prepender
                    // adds its varint32 length.
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        HeartbeatTimeoutHandler heartbeat = new HeartbeatTimeoutHandler(ImClient.this);
                        // Records this channel's handler and cancels the heartbeat of the one
                        // before.
                        setHeartbeatHandler(heartbeat);
                        // Idle-state first so that a silent server is noticed after three
                        // heartbeat intervals; MessageHandler last, as it passes nothing on.
                        ch.pipeline().addLast(
                                new IdleStateHandler(IMConfig.heartbeatInterval * 3L, 0, 0, TimeUnit.MILLISECONDS),
                                new ProtobufVarint32FrameDecoder(),
                                new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()),
                                new ProtobufVarint32LengthFieldPrepender(),
                                new ProtobufEncoder(),
                                new HandshakeHandler(ImClient.this),
                                new HeartbeatAckHandler(ImClient.this),
                                heartbeat,
                                new OfflineHandler(ImClient.this),
                                new SysNotifyHandler(ImClient.this),
                                new MediaCallHandler(ImClient.this),
                                new MessageHandler(ImClient.this));
                    }
                });
        ChannelFuture future = bootstrap.connect(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1)));
        // Set before the listener is added, so onConnectResult's identity check matches this
        // attempt even if the connect completes at once.
        channel = future.channel();
        future.addListener((ChannelFutureListener) this::onConnectResult);
    }

    private synchronized void setHeartbeatHandler(HeartbeatTimeoutHandler handler) {
        if (heartbeatHandler != null) {
            heartbeatHandler.cancelHeartbeat();
        }
        heartbeatHandler = handler;
    }

    private synchronized void onConnectResult(ChannelFuture future) {
        // A result for a channel that has since been replaced or dropped is ignored, so a late
        // failure cannot start retries for a newer connection.
        if (future.channel() != channel) {
            return;
        }
        if (future.isSuccess()) {
            if (sessionCallback != null) {
                sessionCallback.onOpen();
            }
            // Keyed, so the timeout manager tracks the handshake until its reply removes the
            // entry.
            sendFrame(FrameBuilder.buildHandshakeReq(user), "kHandshakeReq");
        } else if (attempts++ < IMConfig.retryCount && !closed) {
            Logger.warn("client", "connect failed, retry " + attempts);
            try {
                group.schedule(this::open, 1, TimeUnit.SECONDS);
            } catch (RejectedExecutionException e) {
                Logger.warn("client", "retry rejected: " + e.getMessage());
            }
        } else if (connectionCallback != null) {
            connectionCallback.onFailed(-1, "connect failed: " + future.cause());
        }
    }

    /**
     * The channel is closed without the reconnect its close would cause: MessageHandler leaves the
     * pipeline first.
     */
    private synchronized void dropChannel() {
        Channel c = channel;
        // Nulling the field first stops writes and makes onConnectResult ignore the old channel's
        // future.
        channel = null;
        loggedIn = false;
        if (heartbeatHandler != null) {
            heartbeatHandler.cancelHeartbeat();
            heartbeatHandler = null;
        }
        if (c != null) {
            try {
                // remove throws NoSuchElementException when the pipeline has no MessageHandler, as
                // when initChannel has not run yet.
                c.pipeline().remove(MessageHandler.class);
            } catch (NoSuchElementException e) {
                // not initialised yet
            }
            // onClose is reported only for a channel that was actually connected.
            if (c.isActive() && sessionCallback != null) {
                sessionCallback.onClose();
            }
            c.close();
        }
    }

    @Override
    public synchronized void disconnect() {
        // closed is set first, so a retry that is already scheduled finds it and returns before
        // the group shuts down.
        closed = true;
        dropChannel();
        timeoutManager.stop();
        if (group != null) {
            // There is no quiet period, and the group waits at most one second before stopping,
            // even if tasks keep arriving.
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    public boolean isConnected() {
        // Same test as isReady: an active channel, whether or not the handshake has finished.
        return isReady();
    }
}
