/*
 * Switches the call's camera, mic, speaker and echo cancellation on the shared ZegoLiveRoom, which
 * it fetches from ZegoRoomManager on every call. It also holds a state value and an init flag that
 * other code sets.
 */
package com.zalnotix.live.zego.manager;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Audio/video device switches of the call, plus the SDK's init state.
 */
public class ZegoDeviceManager {

    private static final ZegoDeviceManager instance = new ZegoDeviceManager();

    private int state;
    private boolean initialized;

    public static ZegoDeviceManager getInstance() {
        return instance;
    }

    /**
     * Looked up each time instead of cached, so every switch acts on the room that ZegoRoomManager
     * owns.
     */
    private ZegoLiveRoom liveRoom() {
        return ZegoRoomManager.getInstance().getLiveRoom();
    }

    public void setMode(int mode) {
        // A static setting on ZegoLiveRoom, so unlike the other setters it does not go through the
        // room instance.
        ZegoLiveRoom.setAudioDeviceMode(mode);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void enableCamera(boolean enable) {
        liveRoom().enableCamera(enable);
    }

    public void enableSpeaker(boolean enable) {
        liveRoom().enableSpeaker(enable);
    }

    public void enableEcho(boolean enable) {
        liveRoom().enableAEC(enable);
    }

    public void enableMic(boolean enable) {
        liveRoom().enableMic(enable);
    }

    public void setViewMode(int mode, String streamId) {
        liveRoom().setViewMode(mode, streamId);
    }

    public void setBuiltInSpeakerOn(boolean enabled) {
        liveRoom().setBuiltInSpeakerOn(enabled);
    }

    public void setMicMuted(boolean muted) {
        // muted true calls enableMic(false); setSpeakerMuted below inverts its flag the same way.
        liveRoom().enableMic(!muted);
    }

    public void setSpeakerMuted(boolean muted) {
        liveRoom().enableSpeaker(!muted);
    }
}
