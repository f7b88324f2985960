/*
 * Builds the protobuf frames the client sends. Each public method encodes a request body to bytes
 * and passes it to frame with a command number and a uid. Only the handshake and the conversation
 * query put the user's uid in the header; the rest send 0. Each call returns a new, fully built
 * Frame, and nothing is kept between calls.
 */
package com.cloud.im.protocol;

import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.cloud.im.util.DeviceUtils;
import com.google.protobuf.ByteString;

/**
 * Frames of the session itself: handshake, heartbeat, receipts and queries.
 */
public class FrameBuilder {

    /**
     * Shared envelope: cmd picks the body type the receiver decodes, uid goes in the header, and
     * body is the already encoded inner message.
     */
    private static PbFrame.Frame frame(int cmd, long uid, ByteString body) {
        return PbFrame.Frame.newBuilder().setCmd(cmd).setUid(uid).setBody(body).build();
    }

    /**
     * Logs the user in with the session id (token) the API gave it (cmd 257).
     */
    public static PbFrame.Frame buildHandshakeReq(ChatUser user) {
        // Protobuf setters throw on null, so a null session id is sent as an empty string. The uid
        // goes in both the header and the body. The timestamp is the client clock in milliseconds
        // at build time.
        return frame(257, user.getUid(), PbHandShake.C2SHandshakeReq.newBuilder()
                .setUid(user.getUid())
                .setSessionId(user.getSessionId() != null ? user.getSessionId() : "")
                .setOsVersion(DeviceUtils.getOsVersion())
                .setDeviceModel(DeviceUtils.getDeviceModel())
                .setPlatform(DeviceUtils.getPlatform())
                .setLanguage(DeviceUtils.getLanguage())
                .setTimestamp(System.currentTimeMillis())
                .build().toByteString());
    }

    /**
     * Heartbeat (cmd 259) carries an empty body and uid 0, so it needs no user.
     */
    public static PbFrame.Frame buildHeartbeatReq() {
        return frame(259, 0, PbHandShake.C2SHeartbeatReq.newBuilder().build().toByteString());
    }

    /**
     * Asks for one page of conversations (cmd 1299); page is passed through unchecked.
     */
    public static PbFrame.Frame buildQueryConversationReq(ChatUser user, int page) {
        return frame(1299, user.getUid(), PbMessage.C2SQueryConversationReq.newBuilder()
                .setUid(user.getUid())
                .setPage(page)
                .build().toByteString());
    }

    /**
     * Receipt of one received message (cmd 1287).
     */
    public static PbFrame.Frame buildMsgAckReq(ChatMessage msg, int status, long convId) {
        // A null msgId is sent as an empty string, by the same protobuf null rule. convId comes
        // from the caller rather than from msg, and status is passed as given.
        return frame(1287, 0, PbMessage.C2SMsgAckReq.newBuilder()
                .setMsgId(msg.msgId != null ? msg.msgId : "")
                .setSeq(msg.seq)
                .setStatus(status)
                .setConvId(convId)
                .build().toByteString());
    }

    /**
     * Asks for the messages a user sent while this one was offline (cmd 1297).
     */
    public static PbFrame.Frame buildOfflineMsgReq(long chatUin) {
        // chatUin is sent as given, and the header uid is 0.
        return frame(1297, 0, PbOffline.C2SOfflineMsgReq.newBuilder().setChatUin(chatUin).build().toByteString());
    }

    /**
     * Tells a user this one is typing (cmd 1295).
     */
    public static PbFrame.Frame buildInputStatusReq(long toUin) {
        // toUin is sent as given, and the header uid is 0.
        return frame(1295, 0, PbMessage.C2SInputStatusReq.newBuilder().setToUin(toUin).build().toByteString());
    }

    /**
     * Receipt of a call notify (cmd 1795).
     */
    public static PbFrame.Frame buildMediaCallNtyAck(String commandId) {
        // commandId must not be null: unlike msgId and sessionId it is not defaulted, and protobuf
        // setters throw on null.
        return frame(1795, 0, PbMediaCall.C2SMediaCallNtyAckReq.newBuilder().setCommandId(commandId).build()
                .toByteString());
    }
}
