/*
 * Shows a toast for a chosen time. Each instance wraps the application context; show displays a
 * long toast and cancels it on the main thread after durationMs, so durationMs can only cut the
 * long length short.
 */
package com.zalnotix.live.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {
    private final Context context;

    private ToastHelper(Context context) {
        // The application context keeps the toast from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static ToastHelper with(Context context) {
        return new ToastHelper(context);
    }

    public static ToastHelper getInstance(Context context) {
        return with(context);
    }

    public void show(String text, int durationMs) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.show();
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, durationMs);
    }
}
