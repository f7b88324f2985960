/*
 * Wraps a single MediaCallErrorCode; it stays null until assigned.
 */
package com.cloud.im.model.mediacall;

public class IMMediaCallPermissionInfo {
    public MediaCallErrorCode errorCode;
}
