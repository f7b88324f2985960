// Stand-in for the Zego LiveRoom SDK's ZegoPublishStreamQuality; no media, so it carries nothing.
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
}
