/*
 * Added through IMClient.addChatListener; receives typed chat events with an untyped payload,
 * message updates carrying gift data, and video preload notices.
 */
package com.cloud.im;

import com.cloud.im.model.type.ChatEventType;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.message.VideoPreloadInfo;

public interface ChatListener {

    void onMessageEvent(ChatEventType type, Object object);

    void onMessageUpdate(ChatMessage msg, GiftExtension extension);

    void onNotice(VideoPreloadInfo info);
}
