/*
 * Starts, stops and moves remote streams on the shared ZegoLiveRoom, keyed by stream id. The
 * player callback set here receives the SDK's play events.
 */
package com.zalnotix.live.zego.manager;

import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;

/**
 * The played (remote) streams.
 */
public class ZegoPlayManager {

    private static final ZegoPlayManager instance = new ZegoPlayManager();

    public static ZegoPlayManager getInstance() {
        return instance;
    }

    private ZegoLiveRoom liveRoom() {
        return ZegoRoomManager.getInstance().getLiveRoom();
    }

    public void setPlayerCallback(IZegoLivePlayerCallback callback) {
        liveRoom().setZegoLivePlayerCallback(callback);
    }

    public boolean startPlaying(String streamId, View view) {
        // Returns the SDK's boolean answer to the play request for this stream id and view.
        return liveRoom().startPlayingStream(streamId, view);
    }

    public void stopPlaying(String streamId) {
        liveRoom().stopPlayingStream(streamId);
    }

    public void updatePlayView(String streamId, View view) {
        // Gives a stream that is already playing a new view. ZegoViewManager calls this after two
        // StreamViews swap views.
        liveRoom().updatePlayView(streamId, view);
    }
}
