/*
 * Immutable event carrying a say-hi together with the list it came from and the row it concerns,
 * so a receiver can find that row again. All fields are set once in the constructor and only read
 * afterwards.
 */
package com.zalnotix.live.ui.home;

import com.cloud.im.model.ChatUser;

/**
 * A say-hi sent to a listed user. requestCode is the request code of the list the user was picked
 * from (1000 feed, 1001 nearby, 1003 hot anchors); position indexes that list's data.
 */
public class ChatEvent {
    private final int requestCode;
    private final int position;
    private final long userId;
    private final ChatUser chatUser;

    public ChatEvent(int requestCode, int position, long userId, ChatUser chatUser) {
        this.requestCode = requestCode;
        this.position = position;
        this.userId = userId;
        this.chatUser = chatUser;
    }

    public int getRequestCode() {
        return requestCode;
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
