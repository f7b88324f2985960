/*
 * Holds one number for a connected call, with no logic.
 */
package com.cloud.im.model.mediacall;

public class IMMediaCallConnectInfo {
    /**
     * The longest the call may last, in ms.
     */
    public long duration;
}
