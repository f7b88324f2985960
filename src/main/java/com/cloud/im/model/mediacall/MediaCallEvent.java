/*
 * Lists call events as bare constants without attached values.
 */
package com.cloud.im.model.mediacall;

/**
 * The _BY events are the ones the peer caused.
 */
public enum MediaCallEvent {
    END,
    CANCEL,
    CANCEL_BY,
    NOT_ANSWER,
    NOT_ANSWER_BY,
    DECLINE,
    DECLINE_BY,
    FAILED,
    ONLINE
}
