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

/**
 * Central dispatch: listener registration, outgoing sends, and handlers split by incoming frame
 * kind (push, call, ack, error), plus release.
 */
public interface EngineListener {

    void dispatchEvent(ChatEventType eventType, Object data);

    /**
     * Method names do not match parameter types across these pairs; for example,
     * ConnectionListener pairs with CallState, so go by the parameter type.
     */
    void addConnectionListener(ConversationListener listener);

    void removeConnectionListener(ConversationListener listener);

    void addMessageListener(UnreadCountListener listener);

    void addCallStateListener(ConnectionListener listener);

    void removeCallStateListener(ConnectionListener listener);

    void addChatListener(MessageCallback listener);

    void removeChatListener(MessageCallback listener);

    void addMediaCallListener(MediaCallListener listener);

    void removeMediaCallListener(MediaCallListener listener);

    void addAppStateListener(ChatListener listener);

    void removeAppStateListener(ChatListener listener);

    void addConnectStateListener(MessageAckListener listener);

    void removeConnectStateListener(MessageAckListener listener);

    void setUserId(long userId);

    void sendSignal(CallSignal signal);

    void sendMessage(ChatMessage chatMessage, ChatUser user);

    void deleteMessage(ChatMessage msg, ChatUser chatUser);

    void sendCallMessage(ChatMessage message, MediaCallEvent mediaCallEvent);

    /**
     * PermissionQueryTimer calls this after too many permission queries go unanswered.
     */
    void notifyCallError(IMMediaCallErrorInfo callErrorInfo);

    void sendToUser(String cmd, long toId, MessageStatus status);

    long getUserId();

    void setSessionId(String sessionId);

    void handleFrame(PbFrame.Frame frame);

    void updateProgress(int uploadRes, int result);

    void handlePushFrame(PbFrame.Frame frame);

    void handleCallFrame(PbFrame.Frame frame);

    void handleAck(PbFrame.Frame frame);

    void handleErrorFrame(PbFrame.Frame frame);

    void release();
}
