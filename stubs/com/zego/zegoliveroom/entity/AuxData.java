// Stand-in for the Zego LiveRoom SDK's AuxData; no media, so it carries nothing.
package com.zego.zegoliveroom.entity;

public class AuxData {
}
