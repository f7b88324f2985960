/*
 * Logging entry points for ad events; both methods accept a message and do nothing with it.
 */
package com.zalnotix.live.ads;

public class AdLog {
    public static void logEvent(String msg) {
    }

    public static void logInfo(String msg) {
    }
}
