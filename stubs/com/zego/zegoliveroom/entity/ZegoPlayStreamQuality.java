// Stand-in for the Zego LiveRoom SDK's ZegoPlayStreamQuality; no media, so it carries nothing.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
}
