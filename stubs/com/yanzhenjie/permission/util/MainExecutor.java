// Stand-in for AndPermission's MainExecutor: runs work on the main thread.
package com.yanzhenjie.permission.util;

import android.os.Handler;
import android.os.Looper;

public class MainExecutor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }
}
