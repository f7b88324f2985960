/*
 * Hands out the shared StreamView.Callback. When a stream's view changes, a published stream's
 * view becomes the preview view, and a played stream is moved to its new view by stream id.
 */
package com.zalnotix.live.zego.manager;

import com.zalnotix.live.zego.StreamView;

import java.util.ArrayList;

/**
 * Points each stream at the view its StreamView holds, after the views are swapped.
 */
public class ZegoViewManager {

    private static final ZegoViewManager instance = new ZegoViewManager();

    /**
     * Replaced as a whole by setStreamViews; the list is held as given, not copied.
     */
    private ArrayList<StreamView> streamViews = new ArrayList<>();

    private final StreamView.Callback callback = streamView -> {
        if (streamView.isPublish()) {
            // setPreviewView also calls startPreview, so the preview runs on the new view.
            ZegoPublishManager.getInstance().setPreviewView(streamView.getView());
        } else {
            ZegoPlayManager.getInstance().updatePlayView(streamView.getStreamId(), streamView.getView());
        }
    };

    public static ZegoViewManager getInstance() {
        return instance;
    }

    public StreamView.Callback getCallback() {
        return callback;
    }

    public void setStreamViews(ArrayList<StreamView> streamViews) {
        this.streamViews = streamViews;
    }
}
