// Stand-in for the Zego LiveRoom SDK: init, login, publish and play succeed, callbacks on the main thread; no media.
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

public class ZegoLiveRoom {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stored but never called here, so kick-outs, disconnects and stream updates never arrive,
     * unlike the SDK.
     */
    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;

    public static void setSDKContext(String logPath, String soFullPath, String filesDir, String subLogFolder, long logFileSize, Application application) {
    }

    public static void setTestEnv(boolean testEnv) {
    }

    public static void setAudioDeviceMode(int mode) {
    }

    public boolean initSDK(long appId, byte[] appSign, IZegoInitSDKCompletionCallback callback) {
        handler.post(() -> callback.onInitSDK(0));
        return true;
    }

    public boolean loginRoom(String roomId, int role, IZegoLoginCompletionCallback callback) {
        // Always reports success with no streams, where the SDK lists the room's streams already
        // published.
        handler.post(() -> callback.onLoginCompletion(0, new ZegoStreamInfo[0]));
        return true;
    }

    public boolean logoutRoom() {
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public boolean setPreviewView(Object view) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    public boolean startPublishing(String streamId, String title, int flag) {
        handler.post(() -> {
            if (publisherCallback != null) {
                publisherCallback.onPublishStateUpdate(0, streamId, new HashMap<>());
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        return true;
    }

    public boolean startPlayingStream(String streamId, Object view) {
        handler.post(() -> {
            if (playerCallback != null) {
                playerCallback.onPlayStateUpdate(0, streamId);
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamId) {
        return true;
    }

    public boolean updatePlayView(String streamId, Object view) {
        return true;
    }

    public boolean setViewMode(int mode, String streamId) {
        return true;
    }

    /**
     * This and the switches below do nothing here; the SDK turns camera, mic, speaker and echo
     * cancellation on or off.
     */
    public void enableCamera(boolean enable) {
    }

    public void enableMic(boolean enable) {
    }

    public void enableSpeaker(boolean enable) {
    }

    public void setBuiltInSpeakerOn(boolean on) {
    }

    public void enableAEC(boolean enable) {
    }

    public void enableAECWhenHeadsetDetected(boolean enable) {
    }
}
