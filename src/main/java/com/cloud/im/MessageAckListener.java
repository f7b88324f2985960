package com.cloud.im;

import com.cloud.im.model.chat.Conversation;

/**
 * Registered through IMClient.addAckListener, which does nothing before login creates the
 * dispatcher.
 */
public interface MessageAckListener {

    void onMessageAck(Conversation conversation);

}
