/*
 * Immutable event asking for a call with one user, carrying the user's id, the call type as an int
 * and the chat user for the IM. Values are fixed at construction.
 */
package com.zalnotix.live.ui.home;

import com.cloud.im.model.ChatUser;

/**
 * A video or voice call asked for from the chat or details screen: type is the call type's value.
 */
public class MediaCallEvent {
    private final long userId;
    private final int type;
    private final ChatUser chatUser;

    public MediaCallEvent(long userId, int type, ChatUser chatUser) {
        this.userId = userId;
        this.type = type;
        this.chatUser = chatUser;
    }

    public long getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public ChatUser getChatUser() {
        return chatUser;
    }
}
