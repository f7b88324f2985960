// Stand-in for the Zego LiveRoom SDK's stream info.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {

    /**
     * Only the stream id here; the SDK's class also carries the user's id and name.
     */
    public String streamID;
}
