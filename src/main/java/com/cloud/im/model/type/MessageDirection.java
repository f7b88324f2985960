/*
 * Tells sent messages from received ones; FrameParser marks every parsed message RECV.
 */
package com.cloud.im.model.type;

public enum MessageDirection {
    SEND,
    RECV
}
