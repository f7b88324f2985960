/*
 * A single shared logger that writes info-level lines to the Android log.
 */
package com.zalnotix.live.zego.log;

import android.util.Log;

/**
 * Log for the call layer: the message is formatted with the args and tagged with the class name.
 */
public class ZegoLogger {

    private static final ZegoLogger instance = new ZegoLogger();

    public static ZegoLogger getInstance() {
        return instance;
    }

    public void log(Class<?> cls, String format, Object... args) {
        // String.format throws when the args do not fit the format, so a literal percent sign in
        // the message must be doubled or passed as an arg.
        Log.i(cls.getSimpleName(), String.format(format, args));
    }
}
