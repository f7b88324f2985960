/*
 * Lists two chat events as bare constants with no values.
 */
package com.cloud.im.model.type;

public enum ChatEventType {
    GIFT_SENT_SUCCESS,
    INSUFFICIENT_BALANCE
}
