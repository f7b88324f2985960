/*
 * Immutable event for a say-hi from a list row, without the list request code that the chat event
 * carries. The target is given both as a user id and as the chat user built for the IM.
 */
package com.zalnotix.live.ui.home;

import com.cloud.im.model.ChatUser;

/**
 * A say-hi sent from a list row; position indexes the list's data.
 */
public class HiEvent {
    private final int position;
    private final long userId;
    private final ChatUser chatUser;

    public HiEvent(int position, long userId, ChatUser chatUser) {
        this.position = position;
        this.userId = userId;
        this.chatUser = chatUser;
    }

    public int getPosition() {
        return position;
    }

    public long getUserId() {
        return userId;
    }

    public ChatUser getChatUser() {
        return chatUser;
    }
}
