/*
 * Models one chat message with public fields. FrameParser.toChatMessage fills it from a received
 * protobuf. T is the extension class that msgType's contentClass names, so extensionData's runtime
 * class follows msgType.
 */
package com.cloud.im.model.message;

import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.RelationType;
import com.cloud.im.model.type.TalkType;

import java.io.Serializable;

public class ChatMessage<T extends MessageContent> implements Serializable {

    public String msgId;
    /**
     * For parsed messages this equals convId, since both come from the sender's uin.
     */
    public long fromId;
    /**
     * The peer's uid.
     */
    public long convId;
    public String content;
    /**
     * Parsed messages start as RECV_UNREADED.
     */
    public MessageStatus status;
    public RelationType relationType;
    public TalkType talkType;
    public String fromNick;
    public String avater;
    public int fromUserType;
    public long seq;
    public long timestamp;
    public MessageType msgType;
    public MessageDirection direction;
    public SenderInfo senderInfo;
    /**
     * Null when msgType is unknown, the ext data is empty, or its JSON fails to parse.
     */
    public T extensionData;
    public long ttl;
    public String lang;
    /**
     * 0 not translated, 1 translating, 2 done.
     */
    public int tranlateState;
    public String tranlatedContent;
    public boolean typing;
    public long typingTime;

    public String getContent() {
        return content;
    }
}
