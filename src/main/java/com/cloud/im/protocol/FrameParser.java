/*
 * Decodes received frames into protobuf responses and into ChatMessage. Every method goes through
 * parse, which checks that the object is a Frame and decodes its body with the given parser. A
 * wrong object or an undecodable body both return null rather than throwing. The caller picks the
 * method by the frame's cmd; no cmd is checked here, so the wrong method may return a wrongly
 * typed message instead of null.
 */
package com.cloud.im.protocol;

import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.SenderInfo;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.RelationType;
import com.cloud.im.model.type.TalkType;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbHandShake;
import com.cloud.im.proto.PbMediaCall;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.proto.PbOffline;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Reads the body of a received frame. Each method gives null for anything that is not a frame
 * with a readable body.
 */
public class FrameParser {

    /**
     * One instance is shared by all calls; Gson can be reused across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Takes Object so a caller can pass whatever arrives. The instanceof test also turns null into
     * null, since instanceof is false for null.
     */
    private static <T> T parse(Object msg, Parser<T> parser) {
        if (!(msg instanceof PbFrame.Frame)) {
            return null;
        }
        try {
            return parser.parseFrom(((PbFrame.Frame) msg).getBody());
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public static PbHandShake.S2CHandshakeRsp parseHandshakeRsp(Object msg) {
        return parse(msg, PbHandShake.S2CHandshakeRsp.parser());
    }

    public static PbMessage.S2CMsgRsp parseMsgRsp(Object msg) {
        return parse(msg, PbMessage.S2CMsgRsp.parser());
    }

    /**
     * The message a cmd-1286 frame brings.
     */
    public static ChatMessage parseChatMessage(Object msg) {
        // If the notify has no msg set, protobuf gives the default ChatMsg, so the result is a
        // message with empty fields rather than null.
        PbMessage.S2CMsgNotify notify = parse(msg, PbMessage.S2CMsgNotify.parser());
        return notify != null ? toChatMessage(notify.getMsg()) : null;
    }

    public static PbMessage.S2CQueryConversationRsp parseConversationRsp(Object msg) {
        return parse(msg, PbMessage.S2CQueryConversationRsp.parser());
    }

    public static PbMessage.S2CInputStatusNotify parseInputStatus(Object msg) {
        return parse(msg, PbMessage.S2CInputStatusNotify.parser());
    }

    public static PbMessage.S2CSysNotify parseSysNotify(Object msg) {
        return parse(msg, PbMessage.S2CSysNotify.parser());
    }

    public static PbOffline.S2COfflineMsgRsp parseOfflineMsgRsp(Object msg) {
        return parse(msg, PbOffline.S2COfflineMsgRsp.parser());
    }

    public static PbMediaCall.S2CMediaCallRsp parseMediaCallRsp(Object msg) {
        return parse(msg, PbMediaCall.S2CMediaCallRsp.parser());
    }

    public static PbMediaCall.S2CMediaCallNotify parseMediaCallNotify(Object msg) {
        return parse(msg, PbMediaCall.S2CMediaCallNotify.parser());
    }

    public static PbMediaCall.S2CMediaCallNtyAckRsp parseMediaCallNtyAckRsp(Object msg) {
        return parse(msg, PbMediaCall.S2CMediaCallNtyAckRsp.parser());
    }

    public static PbMediaCall.S2CMediaCallPermissionRsp parseMediaCallPermissionRsp(Object msg) {
        return parse(msg, PbMediaCall.S2CMediaCallPermissionRsp.parser());
    }

    /**
     * A message someone sent to this user; its conversation is the sender's.
     */
    @SuppressWarnings("unchecked")
    public static ChatMessage toChatMessage(PbMessage.ChatMsg chatMsg) {
        // Raw type, so the extension of whatever class Gson built can be stored without a cast.
        ChatMessage msg = new ChatMessage<>();
        msg.msgId = chatMsg.getMsgId();
        msg.fromId = chatMsg.getFromUin();
        // fromUin fills both fromId and convId, so the conversation is keyed by the sender, which
        // fits received messages only.
        msg.convId = chatMsg.getFromUin();
        msg.seq = chatMsg.getSeq();
        // Null for an unknown content type; the extension step below is then skipped.
        msg.msgType = MessageType.fromValue(chatMsg.getContentType());
        msg.content = chatMsg.getContent();
        // For example, content type 7 with non-empty ext JSON is read as a GiftExtension. An
        // unknown type or empty ext data leaves extensionData null.
        if (msg.msgType != null && !chatMsg.getExtData().isEmpty()) {
            // Malformed JSON throws a JsonParseException subtype from Gson, which is caught so
            // that one bad extension does not drop the whole message.
            try {
                msg.extensionData = GSON.fromJson(chatMsg.getExtData(), msg.msgType.contentClass());
            } catch (JsonParseException e) {
                msg.extensionData = null;
            }
        }
        msg.timestamp = chatMsg.getTimestamp();
        msg.fromNick = chatMsg.getFromNick();
        msg.avater = chatMsg.getAvatar();
        msg.fromUserType = chatMsg.getFromUserType();
        // Fixed values, since each of these enums has just one constant.
        msg.talkType = TalkType.C2CTalk;
        msg.relationType = RelationType.NORMAL;
        msg.ttl = chatMsg.getTtl();
        msg.lang = chatMsg.getLang();
        // Every parsed message starts as received and unread.
        msg.direction = MessageDirection.RECV;
        msg.status = MessageStatus.RECV_UNREADED;
        // Without sender info, senderInfo stays null, which ChatUser.fromMessage checks for.
        if (chatMsg.hasSenderInfo()) {
            PbMessage.SenderInfo info = chatMsg.getSenderInfo();
            SenderInfo sender = new SenderInfo();
            sender.latitude = info.getLatitude();
            sender.longitude = info.getLongitude();
            sender.level = info.getLevel();
            sender.gender = info.getGender();
            sender.age = info.getAge();
            sender.country = info.getCountry();
            sender.countryIcon = info.getCountryIcon();
            msg.senderInfo = sender;
        }
        return msg;
    }
}
