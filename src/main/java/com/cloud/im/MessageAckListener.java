/*
 * Added through IMClient.addAckListener; each call passes a CallSignal conversation.
 */
package com.cloud.im;

import com.cloud.im.model.chat.CallSignal;

public interface MessageAckListener {

    void onMessageAck(CallSignal conversation);

}
