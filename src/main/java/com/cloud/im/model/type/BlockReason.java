/*
 * Lists the reasons a TipMessage can carry; BLOCKED is the only one.
 */
package com.cloud.im.model.type;

public enum BlockReason {
    BLOCKED
}
