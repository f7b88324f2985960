/*
 * Lists call error codes as bare constants with no attached values.
 */
package com.cloud.im.model.mediacall;

public enum MediaCallErrorCode {
    NO_PERMISSION_RESPONSE,
    OTHER_BUSY,
    MEDIA_CALL_START,
    MEDIA_CALL_END,
    INSUFFICIENT_BALANCE
}
