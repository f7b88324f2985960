/*
 * Delivers upload progress as a typed value, as a whole percent, or as the failure.
 */
package com.zalnotix.live.ui.register.upload;

/**
 * Hears an upload's progress.
 */
public interface ProgressCallback<T> {
    void onNext(T progress);

    void onProgress(int progress);

    void onError(Throwable e);
}
