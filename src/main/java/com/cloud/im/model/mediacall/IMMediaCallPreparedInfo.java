/*
 * Plain record of three public fields with no logic; type stays null until assigned.
 */
package com.cloud.im.model.mediacall;

/**
 * The peer got the call request; for the called user, fromUid, roomId and type name the caller's call.
 */
public class IMMediaCallPreparedInfo {
    public long fromUid;
    public String roomId;
    public MediaCallType type;
}
