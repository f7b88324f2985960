/*
 * Static access to the application context: get, getContext and getInstance all return it, and
 * getString formats a resource with args.
 */
package com.zalnotix.live.utils;

import android.content.Context;

import com.zalnotix.live.SocialApplication;

public class AppContext {
    public static Context get() {
        return SocialApplication.getAppContext();
    }

    public static Context getContext() {
        return get();
    }

    public static Context getInstance() {
        return get();
    }

    public static String getString(int resId, Object... args) {
        return get().getString(resId, args);
    }
}
