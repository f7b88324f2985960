// Stand-in for the MoPub SDK entry point: init finishes at once on the main thread, no network; ads fill only after it.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {

    private static boolean initialized;

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        // The configuration is ignored, and init always succeeds on the next turn of the main
        // loop.
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onInitializationFinished();
        });
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }
}
