package com.cloud.im;

import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.chat.Conversation;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;

import java.util.List;

/**
 * Registered through IMClient.addConversationListener. It is ignored if added before login has
 * created the dispatcher.
 */
public interface ConversationListener {

    void onConversationsLoaded(List<Conversation> data);

    void onConversationsAdded(List<Conversation> data);

    void onConversationsRemoved(List<Conversation> data);

    void onMessagesChanged(List<ChatMessage> data);

    void onCallConnectInfosChanged(List<IMMediaCallConnectInfo> data);
}
