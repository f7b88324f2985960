package com.cloud.im;

import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.conversation.Conversation;
import com.cloud.im.model.conversation.ConversationInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;

import java.util.List;

/**
 * Registered through IMClient.addConversationListener. It is ignored if added before login has
 * created the dispatcher.
 */
public interface ConversationListener {

    void onConversationsLoaded(List<ConversationInfo> data);

    void onConversationsAdded(List<Conversation> data);

    void onConversationsRemoved(List<Conversation> data);

    void onMessagesChanged(List<ChatMessage> data);

    void onCallConnectInfosChanged(List<IMMediaCallConnectInfo> data);
}
