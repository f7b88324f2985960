/*
 * Wraps a single MediaCallEvent value with no logic.
 */
package com.cloud.im.model.mediacall;

public class IMMediaCallFinishInfo {
    public MediaCallEvent event;
}
