/*
 * Lists the scenes a gift can name; NORMAL is the only one.
 */
package com.cloud.im.model.type;

public enum CallScene {
    NORMAL
}
