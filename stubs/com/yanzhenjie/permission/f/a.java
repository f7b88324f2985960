// Stand-in for AndPermission's MainExecutor: runs work on the main thread.
package com.yanzhenjie.permission.f;

import android.os.Handler;
import android.os.Looper;

public class a {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void a(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }
}
