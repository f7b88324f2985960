/*
 * Thin wrappers over android.util.Log. Most names are aliases that log at debug level, info logs
 * at info and e at error, and the one-argument forms use the fixed SocialLive tag.
 */
package com.zalnotix.live.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "SocialLive";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * String.valueOf turns a null message into "null" instead of failing.
     */
    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
