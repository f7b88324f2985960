package com.cloud.im;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base application of the IM library: holds the process-wide instance and a main-thread handler.
 */
public class IMSApplication extends Application {

    private static IMSApplication instance;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return instance;
    }

    public static IMSApplication getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}
