/*
 * Added through IMClient.addMessageListener; receives send results by message id and lists of
 * loaded messages.
 */
package com.cloud.im;

import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.message.ChatMessage;

import java.util.List;

public interface MessageCallback {

    void onSendResult(String msgId, MessageStatus status, boolean isResend);

    void onMessagesLoaded(List<ChatMessage> list);
}
