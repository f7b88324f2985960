/*
 * Holds one stored chat message, which MessageCache fills and reads field by field. MessageCache
 * finds rows by msgId, writes them with insertOrReplace and turns them into ChatMessage in
 * toModel, so each field here mirrors a ChatMessage field of like name. No accessor checks or
 * converts anything; what the string fields hold is set entirely by how MessageCache writes them.
 */
package com.cloud.im.db.entity;

/**
 * A chat message; enums are stored by name, extension and sender info as JSON.
 */
public class IMMessagePO {
    /**
     * The only boxed field; MessageCache keeps the found row's id when updating, so the same row
     * is replaced rather than duplicated.
     */
    private Long id;
    /**
     * The key MessageCache uses to find a row in queryByMsgId, updateMessage, updateStatus,
     * clearTyping, markRecalled and deleteMessage.
     */
    private String msgId;
    private long convId;
    private long fromId;
    /**
     * updateStatus replaces this only when it is given a seq of 0 or more.
     */
    private long seq;
    private String content;
    /**
     * msgType, status and direction hold enum constant names or null; toModel maps them back with
     * valueOf, and msgType also picks the class that extensionData is parsed into.
     */
    private String msgType;
    private String status;
    private String direction;
    private String fromNick;
    /**
     * Filled from ChatMessage.avater and read back into it.
     */
    private String avatar;
    private int fromUserType;
    private long timestamp;
    /**
     * Gson JSON of the ChatMessage extension object, or null.
     */
    private String extensionData;
    /**
     * Gson JSON of a SenderInfo, or null.
     */
    private String senderInfo;
    /**
     * markRecalled sets this to 0.
     */
    private long ttl;
    private String lang;
    /**
     * Copied to and from ChatMessage.tranlateState.
     */
    private int translateState;
    private String translatedContent;
    /**
     * clearTyping sets typing to false and typingTime to 0.
     */
    private boolean typing;
    private long typingTime;

    /**
     * Arguments follow the field declarations. With 21 parameters, swapping two neighbours of the
     * same type, such as convId and fromId, still compiles.
     */
    public IMMessagePO(Long id, String msgId, long convId, long fromId, long seq, String content, String msgType, String status, String direction, String fromNick, String avatar, int fromUserType, long timestamp, String extensionData, String senderInfo, long ttl, String lang, int translateState, String translatedContent, boolean typing, long typingTime) {
        this.id = id;
        this.msgId = msgId;
        this.convId = convId;
        this.fromId = fromId;
        this.seq = seq;
        this.content = content;
        this.msgType = msgType;
        this.status = status;
        this.direction = direction;
        this.fromNick = fromNick;
        this.avatar = avatar;
        this.fromUserType = fromUserType;
        this.timestamp = timestamp;
        this.extensionData = extensionData;
        this.senderInfo = senderInfo;
        this.ttl = ttl;
        this.lang = lang;
        this.translateState = translateState;
        this.translatedContent = translatedContent;
        this.typing = typing;
        this.typingTime = typingTime;
    }

    public IMMessagePO() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getConvId() {
        return this.convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public long getFromId() {
        return this.fromId;
    }

    public void setFromId(long fromId) {
        this.fromId = fromId;
    }

    public long getSeq() {
        return this.seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return this.msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDirection() {
        return this.direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getFromNick() {
        return this.fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFromUserType() {
        return this.fromUserType;
    }

    public void setFromUserType(int fromUserType) {
        this.fromUserType = fromUserType;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getExtensionData() {
        return this.extensionData;
    }

    public void setExtensionData(String extensionData) {
        this.extensionData = extensionData;
    }

    public String getSenderInfo() {
        return this.senderInfo;
    }

    public void setSenderInfo(String senderInfo) {
        this.senderInfo = senderInfo;
    }

    public long getTtl() {
        return this.ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getTranslateState() {
        return this.translateState;
    }

    public void setTranslateState(int translateState) {
        this.translateState = translateState;
    }

    public String getTranslatedContent() {
        return this.translatedContent;
    }

    public void setTranslatedContent(String translatedContent) {
        this.translatedContent = translatedContent;
    }

    public boolean getTyping() {
        return this.typing;
    }

    public void setTyping(boolean typing) {
        this.typing = typing;
    }

    public long getTypingTime() {
        return this.typingTime;
    }

    public void setTypingTime(long typingTime) {
        this.typingTime = typingTime;
    }
}
