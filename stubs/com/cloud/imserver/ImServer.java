// Stand-in for the IM socket server: logs users in by uid and token, relays chat messages with receipts (none from a user the receiver has blocked), keeps offline messages, relays call signals and charges call minutes.
package com.cloud.imserver;

import com.cloud.im.proto.PbCommon;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BiPredicate;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.util.AttributeKey;

/**
 * Listens on loopback. Frames are PbFrame.Frame, varint32 length-prefixed; each request cmd is
 * answered with the cmd the client's handlers read (257 to 258, 1281 to 1282, ...). A message is
 * kept until its receiver acknowledges it (cmd 1287); one that could not be pushed is delivered
 * when the receiver asks for its offline messages after logging in.
 */
public class ImServer {

    private static final AttributeKey<Long> UID = AttributeKey.valueOf("uid");

    private static EventLoopGroup group;
    private static Channel serverChannel;
    private static volatile BiPredicate<Long, String> tokenCheck;
    private static volatile GiftCheck giftCheck;
    private static volatile BiPredicate<Long, Long> blockCheck;
    private static volatile java.util.function.LongPredicate callCharge;
    /** The length of a paid call minute (a test may shorten it). */
    public static volatile long minuteMs = 60000;
    private static final Object STATE = new Object();

    private static final Map<Long, Channel> online = new HashMap<>();
    private static final Map<Long, String[]> profiles = new HashMap<>();
    private static final List<Stored> messages = new ArrayList<>();
    private static final Map<String, Call> calls = new HashMap<>();
    private static long lastSeq;

    private static class Stored {
        final PbMessage.ChatMsg msg;
        boolean delivered;

        Stored(PbMessage.ChatMsg msg) {
            this.msg = msg;
        }
    }

    private static class Call {
        final long caller;
        final long callee;
        final String requestId;
        boolean accepted;
        boolean ended;
        boolean unpaid;
        long acceptedAt;
        int paidMinutes;

        Call(long caller, long callee, String requestId) {
            this.caller = caller;
            this.callee = callee;
            this.requestId = requestId;
        }
    }

    /**
     * Starts listening on 127.0.0.1; port 0 takes a free one. Returns the port.
     */
    public static synchronized int start(int port) {
        if (serverChannel != null) {
            return port();
        }
        group = new NioEventLoopGroup(1);
        serverChannel = new ServerBootstrap()
                .group(group)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(
                                new ProtobufVarint32FrameDecoder(),
                                new ProtobufDecoder(PbFrame.Frame.getDefaultInstance()),
                                new ProtobufVarint32LengthFieldPrepender(),
                                new ProtobufEncoder(),
                                new Session());
                    }
                })
                .bind("127.0.0.1", port).syncUninterruptibly().channel();
        return port();
    }

    public static synchronized int port() {
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    /**
     * "host:port", as the server list hands it out.
     */
    public static String address() {
        return "127.0.0.1:" + port();
    }

    /**
     * Decides whether a handshake's uid and token belong together (the API server's sign-in
     * tokens). Until one is set every handshake is refused.
     */
    public static void setTokenCheck(BiPredicate<Long, String> check) {
        tokenCheck = check;
    }

    /**
     * Whether the user has a logged-in connection now.
     */
    public static boolean isOnline(long uid) {
        synchronized (STATE) {
            return online.containsKey(uid);
        }
    }

    /** Takes a gift's price from the sender (the API server's coins); false refuses the gift. */
    public interface GiftCheck {
        boolean take(long from, long to, String giftId);
    }

    /**
     * Decides whether a gift message (content type 7) may go: until one is set every gift goes;
     * a refused gift is answered with code 6 (too few coins) and not relayed.
     */
    public static void setGiftCheck(GiftCheck check) {
        giftCheck = check;
    }

    /**
     * Decides whether a receiver (first) has blocked a sender (second): a message to one who has blocked its
     * sender is answered with code 9 and not relayed. Until one is set nobody is blocked.
     */
    public static void setBlockCheck(BiPredicate<Long, Long> check) {
        blockCheck = check;
    }

    /** Takes one call minute's price from the caller; false (too little balance) ends the call. */
    public static void setCallCharge(java.util.function.LongPredicate charge) {
        callCharge = charge;
    }

    public static synchronized void stop() {
        if (serverChannel != null) {
            serverChannel.close().syncUninterruptibly();
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
            serverChannel = null;
        }
        synchronized (STATE) {
            online.clear();
            profiles.clear();
            messages.clear();
            calls.clear();
        }
    }

    private static PbFrame.Frame frame(int cmd, ByteString body) {
        return PbFrame.Frame.newBuilder().setCmd(cmd).setBody(body).build();
    }

    private static PbCommon.RspHead head(int code, String desc) {
        return PbCommon.RspHead.newBuilder().setCode(code).setDesc(desc).build();
    }

    private static void push(long uid, PbFrame.Frame frame) {
        Channel channel = online.get(uid);
        if (channel != null) {
            channel.writeAndFlush(frame);
        }
    }

    private static class Session extends SimpleChannelInboundHandler<PbFrame.Frame> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, PbFrame.Frame frame) throws Exception {
            synchronized (STATE) {
                Long uid = ctx.channel().attr(UID).get();
                if (frame.getCmd() == 257) {
                    handshake(ctx.channel(), PbHandShake.C2SHandshakeReq.parseFrom(frame.getBody()));
                } else if (uid == null) {
                    ctx.writeAndFlush(frame(258, PbHandShake.S2CHandshakeRsp.newBuilder()
                            .setRspHead(head(1, "handshake first")).build().toByteString()));
                } else {
                    handle(ctx.channel(), uid, frame);
                }
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            synchronized (STATE) {
                Long uid = ctx.channel().attr(UID).get();
                if (uid != null && online.get(uid) == ctx.channel()) {
                    online.remove(uid);
                }
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    private static void handshake(Channel channel, PbHandShake.C2SHandshakeReq req) {
        int code = 0;
        String desc = "";
        if (tokenCheck == null || !tokenCheck.test(req.getUid(), req.getSessionId())) {
            code = 2;
            desc = "invalid token";
        } else {
            Channel old = online.put(req.getUid(), channel);
            if (old != null && old != channel) {
                old.close();
            }
            channel.attr(UID).set(req.getUid());
        }
        channel.writeAndFlush(frame(258, PbHandShake.S2CHandshakeRsp.newBuilder()
                .setRspHead(head(code, desc)).build().toByteString()));
    }

    private static void handle(Channel channel, long uid, PbFrame.Frame frame) throws InvalidProtocolBufferException {
        switch (frame.getCmd()) {
            case 259:
                channel.writeAndFlush(frame(260, PbHandShake.S2CHeartbeatRsp.newBuilder().build().toByteString()));
                break;
            case 289:
                channel.writeAndFlush(frame(290, PbHandShake.S2CHandshakeRsp.newBuilder()
                        .setRspHead(head(0, "")).build().toByteString()));
                break;
            case 1281:
                send(channel, uid, PbMessage.C2SMsgReq.parseFrom(frame.getBody()).getMsg());
                break;
            case 1287:
                ack(uid, PbMessage.C2SMsgAckReq.parseFrom(frame.getBody()));
                break;
            case 1295:
                push(PbMessage.C2SInputStatusReq.parseFrom(frame.getBody()).getToUin(), frame(1296,
                        PbMessage.S2CInputStatusNotify.newBuilder().setFromUin(uid).build().toByteString()));
                break;
            case 1297:
                offline(channel, uid, PbOffline.C2SOfflineMsgReq.parseFrom(frame.getBody()).getChatUin());
                break;
            case 1299:
                conversations(channel, uid);
                break;
            case 1792:
                call(channel, uid, PbMediaCall.C2SMediaCallReq.parseFrom(frame.getBody()));
                break;
            case 1795:
                channel.writeAndFlush(frame(1796, PbMediaCall.S2CMediaCallNtyAckRsp.newBuilder()
                        .setRspHead(head(0, ""))
                        .setCommandId(PbMediaCall.C2SMediaCallNtyAckReq.parseFrom(frame.getBody()).getCommandId())
                        .build().toByteString()));
                break;
            case 1797:
                permission(channel, uid, PbMediaCall.C2SMediaCallPermissionReq.parseFrom(frame.getBody()));
                break;
            default:
                break;
        }
    }

    private static void send(Channel channel, long uid, PbMessage.ChatMsg msg) {
        PbMessage.S2CMsgRsp.Builder rsp = PbMessage.S2CMsgRsp.newBuilder()
                .setMsgId(msg.getMsgId())
                .setContentType(msg.getContentType());
        if (msg.getToUin() == 0 || msg.getToUin() == uid) {
            channel.writeAndFlush(frame(1282, rsp.setRspHead(head(3, "no receiver")).build().toByteString()));
            return;
        }
        if (blockCheck != null && blockCheck.test(msg.getToUin(), uid)) {
            channel.writeAndFlush(frame(1282, rsp.setRspHead(head(9, "blocked")).build().toByteString()));
            return;
        }
        if (msg.getContentType() == 7 && giftCheck != null && !giftCheck.take(uid, msg.getToUin(),
                JsonParser.parseString(msg.getExtData()).getAsJsonObject().get("giftId").getAsString())) {
            channel.writeAndFlush(frame(1282, rsp.setRspHead(head(6, "insufficient balance")).build().toByteString()));
            return;
        }
        PbMessage.ChatMsg stored = msg.toBuilder().setFromUin(uid).setSeq(++lastSeq).build();
        messages.add(new Stored(stored));
        profiles.put(uid, new String[]{stored.getFromNick(), stored.getAvatar()});
        // Content types 12 to 14 are call records: the call in their room is over.
        if (stored.getContentType() >= 12 && stored.getContentType() <= 14 && !stored.getExtData().isEmpty()) {
            JsonObject ext = JsonParser.parseString(stored.getExtData()).getAsJsonObject();
            Call call = ext.has("roomId") ? calls.get(ext.get("roomId").getAsString()) : null;
            if (call != null) {
                call.ended = true;
            }
        }
        channel.writeAndFlush(frame(1282, rsp.setRspHead(head(0, "")).setSeq(stored.getSeq()).build().toByteString()));
        push(stored.getToUin(), frame(1286, PbMessage.S2CMsgNotify.newBuilder().setMsg(stored).build().toByteString()));
    }

    private static void ack(long uid, PbMessage.C2SMsgAckReq req) {
        for (Stored s : messages) {
            if (s.msg.getToUin() == uid && (req.getMsgId().isEmpty()
                    ? s.msg.getSeq() == req.getSeq() : s.msg.getMsgId().equals(req.getMsgId()))) {
                s.delivered = true;
            }
        }
    }

    private static void offline(Channel channel, long uid, long chatUin) {
        PbOffline.S2COfflineMsgRsp.Builder rsp = PbOffline.S2COfflineMsgRsp.newBuilder()
                .setRspHead(head(0, ""))
                .setChatUin(chatUin);
        for (Stored s : messages) {
            if (!s.delivered && s.msg.getToUin() == uid && s.msg.getFromUin() == chatUin) {
                rsp.addMsgs(s.msg);
            }
        }
        channel.writeAndFlush(frame(1298, rsp.build().toByteString()));
    }

    private static void conversations(Channel channel, long uid) {
        Map<Long, PbMessage.ConversationItem.Builder> items = new LinkedHashMap<>();
        for (Stored s : messages) {
            long peer;
            if (s.msg.getToUin() == uid) {
                peer = s.msg.getFromUin();
            } else if (s.msg.getFromUin() == uid) {
                peer = s.msg.getToUin();
            } else {
                continue;
            }
            PbMessage.ConversationItem.Builder item = items.computeIfAbsent(peer,
                    p -> PbMessage.ConversationItem.newBuilder().setChatUin(p));
            String[] profile = profiles.get(peer);
            if (profile != null) {
                item.setNickname(profile[0]).setAvatar(profile[1]);
            }
            item.setLastMsg(s.msg.getContent()).setTimestamp(s.msg.getTimestamp());
            if (!s.delivered && s.msg.getToUin() == uid) {
                item.setUnread(item.getUnread() + 1);
            }
        }
        PbMessage.S2CQueryConversationRsp.Builder rsp = PbMessage.S2CQueryConversationRsp.newBuilder()
                .setRspHead(head(0, ""))
                .setPage(1);
        for (PbMessage.ConversationItem.Builder item : items.values()) {
            rsp.addItems(item);
        }
        channel.writeAndFlush(frame(1300, rsp.build().toByteString()));
    }

    private static boolean inCall(long uid) {
        for (Call call : calls.values()) {
            if (!call.ended && (call.caller == uid || call.callee == uid) && call.accepted) {
                return true;
            }
        }
        return false;
    }

    /**
     * Action 1 asks for a call, action 2 takes it; the caller then hears 1794.
     */
    private static void call(Channel channel, long uid, PbMediaCall.C2SMediaCallReq req) {
        PbMediaCall.S2CMediaCallRsp.Builder rsp = PbMediaCall.S2CMediaCallRsp.newBuilder()
                .setCommandId(req.getCommandId())
                .setAction(req.getAction())
                .setRoomId(req.getRoomId())
                .setCallType(req.getCallType());
        if (req.getAction() == 1) {
            if (inCall(req.getToUin())) {
                rsp.setRspHead(head(7, "busy"));
            } else {
                calls.put(req.getRoomId(), new Call(uid, req.getToUin(), req.getCommandId()));
                rsp.setRspHead(head(0, ""));
                push(req.getToUin(), frame(1794, PbMediaCall.S2CMediaCallNotify.newBuilder()
                        .setCommandId(req.getCommandId())
                        .setFromUin(uid)
                        .setRoomId(req.getRoomId())
                        .setCallType(req.getCallType())
                        .setAction(1)
                        .build().toByteString()));
            }
            channel.writeAndFlush(frame(1793, rsp.build().toByteString()));
            return;
        }
        Call call = calls.get(req.getRoomId());
        if (call == null || call.ended || call.callee != uid) {
            channel.writeAndFlush(frame(1793, rsp.setRspHead(head(4, "no such call")).build().toByteString()));
            return;
        }
        call.accepted = true;
        call.acceptedAt = System.currentTimeMillis();
        channel.writeAndFlush(frame(1793, rsp.setRspHead(head(0, "")).build().toByteString()));
        push(call.caller, frame(1794, PbMediaCall.S2CMediaCallNotify.newBuilder()
                .setCommandId(call.requestId)
                .setFromUin(uid)
                .setRoomId(req.getRoomId())
                .setCallType(req.getCallType())
                .setAction(2)
                .build().toByteString()));
    }

    /**
     * Status 1 while the room's call is on, 2 once it is over, 3 to a caller who could not pay the minute
     * begun; code 8 for a room with no call. Each begun minute of an accepted call is charged once.
     */
    private static void permission(Channel channel, long uid, PbMediaCall.C2SMediaCallPermissionReq req) {
        Call call = calls.get(req.getRoomId());
        PbMediaCall.S2CMediaCallPermissionRsp.Builder rsp = PbMediaCall.S2CMediaCallPermissionRsp.newBuilder()
                .setCommandId(req.getCommandId());
        if (call == null) {
            rsp.setRspHead(head(8, "no such call"));
        } else {
            while (call.accepted && !call.ended && callCharge != null
                    && call.paidMinutes <= (System.currentTimeMillis() - call.acceptedAt) / minuteMs) {
                if (callCharge.test(call.caller)) {
                    call.paidMinutes++;
                } else {
                    call.ended = true;
                    call.unpaid = true;
                }
            }
            rsp.setRspHead(head(0, "")).setCallStatus(call.unpaid && uid == call.caller ? 3 : call.ended ? 2 : 1);
        }
        channel.writeAndFlush(frame(1798, rsp.build().toByteString()));
    }
}
