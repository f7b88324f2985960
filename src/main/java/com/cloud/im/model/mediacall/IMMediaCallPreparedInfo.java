package com.cloud.im.model.mediacall;

/**
 * The peer got the call request.
 */
public class IMMediaCallPreparedInfo {
}
