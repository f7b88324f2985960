/*
 * Turns timestamps into short display strings, choosing the pattern by how the date compares with
 * now, and tells whether two times fall within five minutes of each other.
 */
package com.cloud.im.ui.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Message and conversation times: today as "HH:mm", this year as "MM-dd HH:mm", older as
 * "yyyy-MM-dd".
 */
public class TimeUtils {

    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private static final long CLOSE_TIME = 5 * 60 * 1000;

    public static String formatTime(Context context, long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);
        String pattern;
        // The year is checked first because DAY_OF_YEAR alone would match, for example, the same
        // calendar date one year earlier.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        // A new formatter is built on every call, using the default locale and the default time
        // zone of Calendar.getInstance.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time.getTime());
    }

    /**
     * True when the two times are less than five minutes apart.
     */
    public static boolean isCloseInTime(long time1, long time2) {
        // abs makes the order of the two arguments irrelevant: 299999 ms apart gives true, and
        // exactly 300000 gives false.
        return Math.abs(time1 - time2) < CLOSE_TIME;
    }
}
