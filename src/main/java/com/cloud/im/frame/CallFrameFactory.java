/*
 * Builds the protobuf frames the client sends: each public method fills a request message,
 * serializes it to bytes and wraps it with frame() under a fixed cmd and the sender's uid. Strings
 * pass through text() so that null never reaches a builder. Call request and call accept share
 * callFrame and differ only in action 1 or 2, and the requestId becomes the commandId by which
 * MessageDispatcher matches the 1793 answer to its pending peer. Methods that take no user read
 * the uid from IMClient when they run, so a current user must be set by then.
 */
package com.cloud.im.frame;

import com.cloud.im.IMClient;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.handshake.HandshakeInfo;
import com.cloud.im.model.mediacall.MediaCallType;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.SenderInfo;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.google.gson.Gson;
import com.google.protobuf.ByteString;

/**
 * Frames for chat messages, receipts, handshake updates and call signals.
 */
public class CallFrameFactory {

    /**
     * Gson instances are thread-safe, so one shared instance serializes extensionData for every
     * caller.
     */
    private static final Gson GSON = new Gson();

    static PbFrame.Frame frame(int cmd, long uid, ByteString body) {
        // Every frame built here goes through this one place, so cmd, uid and body are always all
        // set.
        return PbFrame.Frame.newBuilder().setCmd(cmd).setUid(uid).setBody(body).build();
    }

    static String text(String s) {
        // Generated protobuf setters throw NullPointerException on null, so every optional string
        // passes through here; e.g. a null nickname is sent as "".
        return s != null ? s : "";
    }

    /**
     * A chat message to another user (cmd 1281).
     */
    public static PbFrame.Frame createFrame(ChatUser from, ChatMessage msg, ChatUser to) {
        // from, msg and to must be non-null. A null msgType becomes content type 0 and a null
        // extensionData an empty extData, while a non-null one is sent as its Gson JSON text.
        PbMessage.ChatMsg.Builder chatMsg = PbMessage.ChatMsg.newBuilder()
                .setMsgId(text(msg.msgId))
                .setFromUin(from.getUid())
                .setToUin(to.getUid())
                .setSeq(msg.seq)
                .setContentType(msg.msgType != null ? msg.msgType.value() : 0)
                .setContent(text(msg.content))
                .setExtData(msg.extensionData != null ? GSON.toJson(msg.extensionData) : "")
                .setTimestamp(msg.timestamp)
                .setFromNick(text(from.getNickname()))
                .setAvatar(text(from.getAvatar()))
                .setTtl(msg.ttl)
                .setLang(text(msg.lang))
                .setFromUserType(from.getUserType());
        SenderInfo info = msg.senderInfo;
        // Without senderInfo the sub-message stays unset rather than being filled with zeros.
        if (info != null) {
            chatMsg.setSenderInfo(PbMessage.SenderInfo.newBuilder()
                    .setLatitude(info.latitude)
                    .setLongitude(info.longitude)
                    .setLevel(info.level)
                    .setGender(info.gender)
                    .setAge(info.age)
                    .setCountry(text(info.country))
                    .setCountryIcon(text(info.countryIcon)));
        }
        // The ChatMsg travels inside a C2SMsgReq, and the frame's uid is the sender's.
        return frame(1281, from.getUid(),
                PbMessage.C2SMsgReq.newBuilder().setMsg(chatMsg).build().toByteString());
    }

    /**
     * Receipt of everything delivered up to a seq (cmd 1287).
     */
    public static PbFrame.Frame createFrame(long uid, long deliverySeq) {
        // The same uid goes on the frame and in the body.
        return frame(1287, uid, PbMessage.C2SMsgAckReq.newBuilder()
                .setUid(uid)
                .setSeq(deliverySeq)
                .build().toByteString());
    }

    /**
     * New device facts for the session (cmd 289).
     */
    public static PbFrame.Frame buildHandshakeUpdate(HandshakeInfo info) {
        // The uid comes from IMClient, not from info, while info's timestamp is sent exactly as
        // given.
        long uid = IMClient.getInstance().getCurrentUid();
        return frame(289, uid, PbHandShake.C2SHandshakeReq.newBuilder()
                .setUid(uid)
                .setSessionId(text(info.sessionId))
                .setOsVersion(text(info.osVersion))
                .setAppVersion(text(info.appVersion))
                .setDeviceModel(text(info.deviceModel))
                .setPlatform(text(info.platform))
                .setChannel(text(info.channel))
                .setNetworkType(text(info.networkType))
                .setAppId(text(info.appId))
                .setPushToken(text(info.pushToken))
                .setLanguage(text(info.language))
                .setTimestamp(info.timestamp)
                .setCountry(text(info.country))
                .setLocale(text(info.locale))
                .build().toByteString());
    }

    /**
     * Calls a user (cmd 1792, action 1).
     */
    public static PbFrame.Frame buildCallRequest(ChatUser me, long peerUid, String requestId, String roomId,
                                                 MediaCallType type) {
        return callFrame(me.getUid(), peerUid, requestId, roomId, type, 1);
    }

    /**
     * Takes a user's call (cmd 1792, action 2).
     */
    public static PbFrame.Frame buildCallAccept(long myUid, long peerUid, String requestId, String roomId,
                                                MediaCallType type) {
        return callFrame(myUid, peerUid, requestId, roomId, type, 2);
    }

    private static PbFrame.Frame callFrame(long from, long to, String requestId, String roomId,
                                           MediaCallType type, int action) {
        // type must be non-null. from serves as both the frame uid and fromUin, and the requestId
        // is carried as commandId.
        return frame(1792, from, PbMediaCall.C2SMediaCallReq.newBuilder()
                .setCommandId(text(requestId))
                .setFromUin(from)
                .setToUin(to)
                .setRoomId(text(roomId))
                .setCallType(type.getValue())
                .setAction(action)
                .build().toByteString());
    }

    /**
     * Asks whether the call in a room may go on (cmd 1797).
     */
    public static PbFrame.Frame buildPermissionQuery(String requestId, String roomId, MediaCallType type) {
        // The body names no user; only the frame carries the current uid. The 1798 answer is
        // mapped to an error code in MessageDispatcher.handleCallFrame.
        return frame(1797, IMClient.getInstance().getCurrentUid(), PbMediaCall.C2SMediaCallPermissionReq.newBuilder()
                .setCommandId(text(requestId))
                .setRoomId(text(roomId))
                .setCallType(type.getValue())
                .build().toByteString());
    }
}
