/*
 * Lists talk kinds; C2CTalk is the only one, and FrameParser sets it on every parsed message.
 */
package com.cloud.im.model.type;

public enum TalkType {
    C2CTalk
}
