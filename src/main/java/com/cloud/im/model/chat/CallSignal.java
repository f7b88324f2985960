/*
 * Plain public-field record of a conversation row, with no behaviour; whatever fills it sets every
 * value.
 */
package com.cloud.im.model.chat;

import java.io.Serializable;

/**
 * A conversation row: the peer, the last message's summary and the unread count.
 */
public class CallSignal implements Serializable {
    public long userId;
    public String avatarUrl;
    public String nickname;
    public String description;
    public long timestamp;
    public boolean top;
    public int unreadCount;
}
