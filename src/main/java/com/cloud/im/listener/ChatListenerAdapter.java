/*
 * Gives every ChatListener callback an empty body, so a subclass such as IMEventListener overrides
 * only the events it needs; MessageDispatcher invokes them through its posted handler.
 */
package com.cloud.im.listener;

import com.cloud.im.ChatListener;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.VideoPreloadInfo;
import com.cloud.im.model.type.ChatEventType;

/**
 * A ChatListener that ignores everything; override what is wanted.
 */
public class ChatListenerAdapter implements ChatListener {

    @Override
    public void onMessageEvent(ChatEventType type, Object object) {
    }

    @Override
    public void onMessageUpdate(ChatMessage msg, GiftExtension extension) {
    }

    @Override
    public void onNotice(VideoPreloadInfo info) {
    }
}
