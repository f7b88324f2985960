/*
 * Supplies a fixed call delay of 2000 milliseconds.
 */
package com.zalnotix.live.utils;

public class ConfigUtil {
    private static final int CALL_DELAY_MS = 2000;

    public static int getCallDelay() {
        return CALL_DELAY_MS;
    }
}
