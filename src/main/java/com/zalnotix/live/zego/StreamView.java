/*
 * Pairs a stream id and its direction with the view that currently renders it. The view is the
 * only mutable part: swapWith exchanges it between two instances and then tells each one's
 * callback, which ZegoViewManager uses to point the SDK at the new view.
 */
package com.zalnotix.live.zego;

import android.view.View;

/**
 * One stream (published or played) and the view that shows it.
 */
public class StreamView {

    /**
     * Not final, because swapWith reassigns it.
     */
    private View view;
    private final boolean publish;
    private final String streamId;
    private Callback callback;

    public StreamView(View view, boolean publish, String streamId) {
        this.view = view;
        this.publish = publish;
        this.streamId = streamId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public View getView() {
        return view;
    }

    public boolean isPublish() {
        return publish;
    }

    public String getStreamId() {
        return streamId;
    }

    /**
     * Exchanges the views of the two streams, so each now shows in the other's place.
     */
    public void swapWith(StreamView other) {
        View mine = view;
        view = other.view;
        other.view = mine;
        // Callbacks run only after both fields are updated, so each one sees the final pairing. A
        // side without a callback keeps its new view without telling anyone.
        if (callback != null) {
            callback.onViewChanged(this);
        }
        if (other.callback != null) {
            other.callback.onViewChanged(other);
        }
    }

    public interface Callback {
        void onViewChanged(StreamView streamView);
    }
}
