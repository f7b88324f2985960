/*
 * Holds one conversation row: the peer's user id, nickname, avatar URL, description, timestamp,
 * unread count and top flag, each read and written directly through accessors with no checks or
 * conversion. Only id is boxed, so it alone can be null. The no-arg constructor leaves id and the
 * strings null, numbers at 0 and top false.
 */
package com.cloud.im.db.entity;

/**
 * A conversation row, one per peer.
 */
public class IMConversationPO {
    private Long id;
    private long userId;
    private String nickname;
    private String avatarUrl;
    private String description;
    private long timestamp;
    private int unreadCount;
    private boolean top;

    /**
     * Arguments follow the field order, id first and top last; a caller building an object from
     * columns must pass them in that order.
     */
    public IMConversationPO(Long id, long userId, String nickname, String avatarUrl, String description,
                            long timestamp, int unreadCount, boolean top) {
        this.id = id;
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.description = description;
        this.timestamp = timestamp;
        this.unreadCount = unreadCount;
        this.top = top;
    }

    public IMConversationPO() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean getTop() {
        return this.top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
