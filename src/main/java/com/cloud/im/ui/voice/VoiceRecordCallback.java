/*
 * Receives a finished clip's file path and its length in whole seconds.
 */
package com.cloud.im.ui.voice;

public interface VoiceRecordCallback {
    void onRecorded(String voicePath, int seconds);
}
