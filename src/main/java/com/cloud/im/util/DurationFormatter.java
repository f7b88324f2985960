/*
 * Turns a duration in milliseconds into a clock-style string.
 */
package com.cloud.im.util;

import java.util.Locale;

public class DurationFormatter {

    /**
     * @param duration milliseconds, shown as mm:ss, or h:mm:ss from one hour on
     */
    public static String format(int duration) {
        // Negative input is clamped to 0 and leftover milliseconds are dropped. For example,
        // 3,725,999 gives 3725 s, so h is 1, m is 2, s is 5 and the result is "1:02:05"; 65,000
        // gives "01:05".
        int seconds = Math.max(duration, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
