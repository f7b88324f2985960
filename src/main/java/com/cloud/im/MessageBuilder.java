/*
 * Builds outgoing ChatMessage objects. forConversation fills identity, time, status and sender
 * details from the logged-in user; a content method then sets the type, summary text and extension
 * payload; build copies all fields into a new message. Summaries come from IMConfig.handler, so
 * the helper set there decides the text stored in content. A second content method call overwrites
 * the content and extension set by the first.
 */
package com.cloud.im;

import android.support.annotation.NonNull;

import com.cloud.im.util.FileUtils;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.image.BitmapUtils;
import com.cloud.im.image.ImageInfo;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.type.BlockReason;
import com.cloud.im.model.type.CallScene;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.RelationType;
import com.cloud.im.model.type.TalkType;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.ImageMessage;
import com.cloud.im.model.message.MediaCallMessage;
import com.cloud.im.model.message.MessageContent;
import com.cloud.im.model.message.SayHiMessage;
import com.cloud.im.model.message.SenderInfo;
import com.cloud.im.model.message.TextMessage;
import com.cloud.im.model.message.TipMessage;
import com.cloud.im.model.message.VoiceMessage;
import com.cloud.im.model.mediacall.MediaCallEvent;
import com.cloud.im.model.mediacall.MediaCallType;

public class MessageBuilder {

    /**
     * Generated once per builder, so messages built twice from the same builder share this id.
     */
    private String msgId;

    private long fromId;

    private long convId;

    private MessageStatus status;

    private RelationType relationType;

    private TalkType talkType;

    private String fromNick;

    private String avatar;

    /**
     * Never assigned here, so built messages carry 0.
     */
    private int seq;

    private long timestamp;

    private MessageType msgType;

    /**
     * Holds the given text for text and tip messages, and the helper's summary for every other
     * type.
     */
    private String content;

    private SenderInfo senderInfo;

    private MessageContent extensionData;

    private MessageDirection direction;

    /**
     * Requires a logged-in user, because it reads uid, nickname, avatar and profile fields from
     * IMClient's user. Every message starts as an outgoing C2C message in SENDING state with a
     * normal relation.
     */
    public static MessageBuilder forConversation(long convId) {
        ChatUser user = IMClient.getInstance().getUser();
        MessageBuilder builder = new MessageBuilder();
        builder.msgId = IdGenerator.nextId();
        builder.fromId = user.getUid();
        builder.convId = convId;
        builder.status = MessageStatus.SENDING;
        builder.relationType = RelationType.NORMAL;
        builder.talkType = TalkType.C2CTalk;
        builder.fromNick = user.getNickname();
        builder.avatar = user.getAvatar();
        builder.timestamp = System.currentTimeMillis();
        builder.direction = MessageDirection.SEND;

        // sender info
        SenderInfo sender = new SenderInfo();
        // Location and level are always zero; only gender, age and country data come from the
        // user.
        sender.latitude = 0f;
        sender.longitude = 0f;
        sender.level = 0;
        sender.gender = user.getGender();
        sender.age = user.getAge();
        sender.country = user.getCountry();
        sender.countryIcon = user.getCountryIcon();
        builder.senderInfo = sender;

        return builder;
    }

    public MessageBuilder text(@NonNull String text) {
        this.msgType = MessageType.TEXT;
        this.content = text;
        this.extensionData = new TextMessage(text);
        return this;
    }

    /**
     * A text message with the helper's default title as its text.
     */
    public MessageBuilder text() {
        return text(IMConfig.handler.getDefaultTitle());
    }

    /**
     * Reads the image's size and type from the file, plus the file length cast to int; content
     * holds the helper's IMAGE summary, not the path.
     */
    public MessageBuilder image(@NonNull String localPath) {
        this.msgType = MessageType.IMAGE;
        ImageInfo image = BitmapUtils.readImageInfo(localPath);
        ImageMessage imageInfo = new ImageMessage();
        imageInfo.fileId = FileUtils.getFileId(localPath);
        imageInfo.localPath = localPath;
        imageInfo.width = image.width;
        imageInfo.heigh = image.height;
        imageInfo.picType = image.type;
        imageInfo.size = (int) FileUtils.getFileSize(localPath);
        this.content = IMConfig.handler.getMessageSummary(this.msgType, null);
        this.extensionData = imageInfo;
        return this;
    }

    /**
     * Always marked AMR with an empty name, whatever the file holds; duration is stored as given.
     */
    public MessageBuilder voice(@NonNull String localPath, int duration) {
        this.msgType = MessageType.VOICE;
        VoiceMessage voiceInfo = new VoiceMessage();
        voiceInfo.fId = FileUtils.getFileId(localPath);
        voiceInfo.name = "";
        voiceInfo.localPath = localPath;
        voiceInfo.type = VoiceMessage.VoiceType.AMR;
        voiceInfo.duration = duration;
        voiceInfo.size = (int) FileUtils.getFileSize(localPath);
        this.content = IMConfig.handler.getMessageSummary(msgType, null);
        this.extensionData = voiceInfo;
        return this;
    }

    /**
     * Maps the event to a message type. END gives MEDIA_CALL_END; both DECLINE events give
     * MEDIA_CALL_DECLINE; the cancel, no-answer, failed and online events give MEDIA_CALL_CANCEL.
     * Any other event leaves msgType unchanged.
     */
    public MessageBuilder mediaCall(@NonNull MediaCallType callType, @NonNull MediaCallEvent event,
                                    int duration, String channelId) {
        switch (event) {
            case END:
                this.msgType = MessageType.MEDIA_CALL_END;
                break;
            case CANCEL:
            case CANCEL_BY:
            case NOT_ANSWER:
            case NOT_ANSWER_BY:
            case FAILED:
            case ONLINE:
                this.msgType = MessageType.MEDIA_CALL_CANCEL;
                break;
            case DECLINE:
            case DECLINE_BY:
                this.msgType = MessageType.MEDIA_CALL_DECLINE;
                break;
            default:
                break;
        }
        MediaCallMessage callInfo = new MediaCallMessage();
        callInfo.type = callType;
        callInfo.desc = IMConfig.handler.getCallEndSummary(callType, event, duration, false);
        // A negative duration is stored as 0 (for example -1 becomes 0), while the description
        // above is built from the raw value.
        callInfo.duration = duration < 0 ? 0 : duration;
        callInfo.roomId = channelId;
        // content holds the summary for the call type; desc holds the summary for the event.
        this.content = IMConfig.handler.getCallSummary(callType);
        this.extensionData = callInfo;
        return this;
    }

    public MessageBuilder sayHi() {
        this.msgType = MessageType.SAY_HI;
        this.content = IMConfig.handler.getMessageSummary(this.msgType, null);
        this.extensionData = new SayHiMessage("hi");
        return this;
    }

    /**
     * A null name, image or effect becomes an empty string; diamond and id are copied as given,
     * and the type is mapped through GiftType.fromType.
     */
    public MessageBuilder gift(IMGiftBean gift, CallScene scene) {
        this.msgType = MessageType.GIFT;
        GiftExtension extension = new GiftExtension();
        extension.diamond = gift.getDiamond();
        extension.giftId = gift.getId();
        extension.giftType = GiftExtension.GiftType.fromType(gift.getGiftType());
        extension.name = (gift.getName() != null) ? gift.getName() : "";
        extension.image = (gift.getImage() != null) ? gift.getImage() : "";
        extension.effect = (gift.getEffect() != null) ? gift.getEffect() : "";
        extension.scene = scene;
        this.content = IMConfig.handler.getMessageSummary(msgType, null);
        this.extensionData = extension;
        return this;
    }

    /**
     * The given text goes into both content and the tip payload.
     */
    public MessageBuilder tips(BlockReason reason, String content) {
        this.msgType = MessageType.TIPS;
        this.content = content;
        extensionData = new TipMessage(reason, content);
        return this;
    }

    public MessageBuilder blocked() {
        return tips(BlockReason.BLOCKED, IMConfig.handler.getBlockedSummary(BlockReason.BLOCKED));
    }

    /**
     * Copies every field into a new raw ChatMessage and leaves the builder unchanged, so repeated
     * builds share msgId and timestamp; if no content method was called, msgType, content and
     * extensionData are null.
     */
    public ChatMessage build() {
        ChatMessage msg = new ChatMessage<>();
        msg.msgId = msgId;
        msg.fromId = fromId;
        msg.convId = convId;
        msg.content = content;
        msg.status = status;
        msg.relationType = relationType;
        msg.talkType = talkType;
        msg.fromNick = fromNick;
        msg.avater = avatar;
        msg.seq = seq;
        msg.timestamp = timestamp;
        msg.msgType = msgType;
        msg.direction = direction;
        msg.senderInfo = senderInfo;
        msg.extensionData = extensionData;
        return msg;
    }
}
