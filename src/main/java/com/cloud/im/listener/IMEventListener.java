/*
 * Routes ChatListener callbacks to hook methods with empty default bodies: onMessageEvent goes to
 * onEvent, and onMessageUpdate calls onGift and then onGiftEvent with the same arguments.
 */
package com.cloud.im.listener;

import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.type.ChatEventType;

/**
 * The call screens' ChatListener: events reach onEvent, a received gift reaches onGift and
 * onGiftEvent.
 */
public abstract class IMEventListener extends ChatListenerAdapter {

    public void onEvent(ChatEventType type, Object data) {
    }

    public void onGift(ChatMessage msg, GiftExtension extension) {
    }

    public void onGiftEvent(ChatMessage msg, GiftExtension extension) {
    }

    @Override
    public void onMessageEvent(ChatEventType type, Object object) {
        onEvent(type, object);
    }

    @Override
    public void onMessageUpdate(ChatMessage msg, GiftExtension extension) {
        // onGift always runs first, and an exception thrown there keeps onGiftEvent from running.
        onGift(msg, extension);
        onGiftEvent(msg, extension);
    }
}
