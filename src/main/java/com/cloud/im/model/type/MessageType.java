/*
 * Ties each message kind to its content type on the wire and to its extension class.
 * FrameParser.toChatMessage calls fromValue on the wire int, then passes contentClass to Gson so
 * the ext JSON becomes the right subclass. Values run 1 to 14 with no gaps. VIEW_PROFILE and
 * RECALL map to the bare MessageContent, so their JSON yields an object with no fields. The three
 * call types share MediaCallMessage.
 */
package com.cloud.im.model.type;

import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.GuideExtension;
import com.cloud.im.model.message.ImageMessage;
import com.cloud.im.model.message.MediaCallMessage;
import com.cloud.im.model.message.MessageContent;
import com.cloud.im.model.message.MessageExtension;
import com.cloud.im.model.message.QuestionExtension;
import com.cloud.im.model.message.SayHiMessage;
import com.cloud.im.model.message.TextMessage;
import com.cloud.im.model.message.TipMessage;
import com.cloud.im.model.message.VoiceMessage;

/**
 * The value is the content type on the wire; the class is the type of the message's extension.
 */
public enum MessageType {
    TEXT(1, TextMessage.class),
    IMAGE(2, ImageMessage.class),
    VOICE(3, VoiceMessage.class),
    SAY_HI(4, SayHiMessage.class),
    QUESTION(5, QuestionExtension.class),
    GUIDANCE(6, GuideExtension.class),
    GIFT(7, GiftExtension.class),
    /**
     * Bare MessageContent has no fields, so any ext JSON here is read into an empty object.
     */
    VIEW_PROFILE(8, MessageContent.class),
    LIKE(9, MessageExtension.class),
    RECALL(10, MessageContent.class),
    TIPS(11, TipMessage.class),
    MEDIA_CALL_END(12, MediaCallMessage.class),
    MEDIA_CALL_CANCEL(13, MediaCallMessage.class),
    MEDIA_CALL_DECLINE(14, MediaCallMessage.class);

    private final int value;
    /**
     * A new type needs a unique value and its extension class. With a duplicate value, fromValue
     * would always return the earlier constant.
     */
    private final Class<? extends MessageContent> contentClass;

    MessageType(int value, Class<? extends MessageContent> contentClass) {
        this.value = value;
        this.contentClass = contentClass;
    }

    public int value() {
        return value;
    }

    public Class<? extends MessageContent> contentClass() {
        return contentClass;
    }

    /**
     * Null for a value no type has.
     */
    public static MessageType fromValue(int value) {
        // Scans in declaration order; for example, 7 gives GIFT, while 0 or 15 give null, which
        // leaves a parsed message with no msgType and no extensionData.
        for (MessageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
