/*
 * Added through IMClient.addConversationListener; it receives lists of conversations as they load,
 * are added or are removed, plus lists of changed messages and call connection info.
 */
package com.cloud.im;

import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.chat.CallSignal;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;

import java.util.List;

public interface ConversationListener {

    void onConversationsLoaded(List<CallSignal> data);

    void onConversationsAdded(List<CallSignal> data);

    void onConversationsRemoved(List<CallSignal> data);

    void onMessagesChanged(List<ChatMessage> data);

    void onCallConnectInfosChanged(List<IMMediaCallConnectInfo> data);
}
