/*
 * Keeps a static reference to the running application and a handler on the main looper, and
 * reports to IMClient when the app goes to the foreground or background, judged by a count of
 * started activities. getContext and getInstance return null until onCreate has run. The database
 * layer opens its files through getContext, so it depends on this order.
 */
package com.cloud.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cloud.im.engine.AppState;

/**
 * Base application of the IM library: holds the process-wide instance and a main-thread handler,
 * and tells the IM whether an activity of the app is started (foreground) or none is (background).
 */
public class IMSApplication extends Application {

    private static IMSApplication instance;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runnables posted through getHandler run on the main thread, whichever thread posts them.
        handler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts activities between onStart and onStop. For example, A starts (0 to 1,
            // FOREGROUND), B starts (1 to 2), A stops (2 to 1), and B stops (1 to 0, BACKGROUND).
            private int started;

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    IMClient.getInstance().setAppState(AppState.FOREGROUND);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    IMClient.getInstance().setAppState(AppState.BACKGROUND);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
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
