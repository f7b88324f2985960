/*
 * Drives the local camera preview and the published stream on the shared ZegoLiveRoom, which it
 * fetches from ZegoRoomManager on every call.
 */
package com.zalnotix.live.zego.manager;

import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;

/**
 * The local preview and the published stream.
 */
public class ZegoPublishManager {

    private static final ZegoPublishManager instance = new ZegoPublishManager();

    public static ZegoPublishManager getInstance() {
        return instance;
    }

    private ZegoLiveRoom liveRoom() {
        return ZegoRoomManager.getInstance().getLiveRoom();
    }

    public void setPreviewView(View view) {
        // Sets the view and starts the preview in one step, so calling it again after a view swap
        // also calls startPreview again.
        liveRoom().setPreviewView(view);
        liveRoom().startPreview();
    }

    public void setPublisherCallback(IZegoLivePublisherCallback callback) {
        liveRoom().setZegoLivePublisherCallback(callback);
    }

    public boolean startPublishing(String streamId, String title, int flag) {
        return liveRoom().startPublishing(streamId, title, flag);
    }

    public void stopPreview() {
        liveRoom().stopPreview();
    }

    public void stopPublishing() {
        liveRoom().stopPublishing();
    }

    public void release() {
        // Stops the preview, then detaches the view and the publisher callback. stopPublishing is
        // not called here, so publishing has to be stopped separately.
        liveRoom().stopPreview();
        liveRoom().setPreviewView(null);
        liveRoom().setZegoLivePublisherCallback(null);
    }
}
