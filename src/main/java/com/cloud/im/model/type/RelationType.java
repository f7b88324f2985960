/*
 * Lists relation kinds; NORMAL is the only one, and FrameParser sets it on every parsed message.
 */
package com.cloud.im.model.type;

public enum RelationType {
    NORMAL
}
