/*
 * Declares the dispatcher between the engine and the app. It keeps add and remove pairs for
 * several listener kinds, and dispatchEvent forwards a typed event with an untyped data object.
 * Incoming frames enter through handleFrame or the narrower handlers for push, call, ack and error
 * frames. Outgoing actions also pass through it: sending and deleting messages, fetching history,
 * saving conversations, and reporting call end or call errors. Unread listeners can be added, but
 * no remove method is declared for them, so an added unread listener cannot be taken off through
 * this interface.
 */
package com.cloud.im.engine.api;

import com.cloud.im.ChatListener;
import com.cloud.im.ConnectionListener;
import com.cloud.im.ConversationListener;
import com.cloud.im.MediaCallListener;
import com.cloud.im.MessageAckListener;
import com.cloud.im.MessageCallback;
import com.cloud.im.UnreadCountListener;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.chat.CallSignal;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.MediaCallEvent;
import com.cloud.im.model.type.ChatEventType;
import com.cloud.im.proto.PbFrame;

public interface EngineListener {

    void dispatchEvent(ChatEventType eventType, Object data);

    void addConversationListener(ConversationListener listener);

    void removeConversationListener(ConversationListener listener);

    void addUnreadListener(UnreadCountListener listener);

    void addConnectionListener(ConnectionListener listener);

    void removeConnectionListener(ConnectionListener listener);

    void addMessageListener(MessageCallback listener);

    void removeMessageListener(MessageCallback listener);

    void addMediaCallListener(MediaCallListener listener);

    void removeMediaCallListener(MediaCallListener listener);

    void addChatListener(ChatListener listener);

    void removeChatListener(ChatListener listener);

    void addAckListener(MessageAckListener listener);

    void removeAckListener(MessageAckListener listener);

    void fetchHistory(long lastDeliverySeq);

    void saveConversation(CallSignal conversation);

    void sendMessage(ChatMessage chatMessage, ChatUser user);

    void deleteMessage(ChatMessage msg, ChatUser chatUser);

    void notifyCallFinished(ChatMessage message, MediaCallEvent mediaCallEvent);

    void notifyCallError(IMMediaCallErrorInfo callErrorInfo);

    /**
     * A status update names its message both by id and by sequence number.
     */
    void updateMessageStatus(String msgId, long seq, MessageStatus status);

    long getServerTimeDiff();

    void setSessionId(String sessionId);

    void handleFrame(PbFrame.Frame frame);

    void notifyUnreadCount(int unreadCount, int result);

    void handlePushFrame(PbFrame.Frame frame);

    void handleCallFrame(PbFrame.Frame frame);

    void handleAck(PbFrame.Frame frame);

    void handleErrorFrame(PbFrame.Frame frame);

    void release();
}
