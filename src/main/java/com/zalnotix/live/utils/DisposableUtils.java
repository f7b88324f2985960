/*
 * Disposes an RxJava Disposable, and does nothing when it is null or already disposed.
 */
package com.zalnotix.live.utils;

import io.reactivex.disposables.Disposable;

public class DisposableUtils {
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
