/*
 * Immutable value carrying one upload progress figure.
 */
package com.zalnotix.live.ui.register.bean;

/**
 * How far an upload has got, in percent.
 */
public class UploadProgress {
    private final int progress;

    public UploadProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
