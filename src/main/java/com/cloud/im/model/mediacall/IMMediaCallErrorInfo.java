/*
 * Pairs an error code with a message text. create fills both fields in one call and stores them as
 * given, nulls included.
 */
package com.cloud.im.model.mediacall;

public class IMMediaCallErrorInfo {
    public MediaCallErrorCode errorCode;
    public String msg;

    public static IMMediaCallErrorInfo create(MediaCallErrorCode errorCode, String msg) {
        IMMediaCallErrorInfo info = new IMMediaCallErrorInfo();
        info.errorCode = errorCode;
        info.msg = msg;
        return info;
    }
}
