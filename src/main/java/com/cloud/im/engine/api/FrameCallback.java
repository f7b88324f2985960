package com.cloud.im.engine.api;

import com.cloud.im.proto.PbFrame;

/**
 * 协议监听
 */
public interface FrameCallback {
    void onConnected();

    /**
     * Each received frame is delivered with a timestamp string. Errors carry only a text reason.
     */
    void onFrame(PbFrame.Frame frame, String timestamp);

    void onError(String reason);

    /**
     * The reply to the request sent under this key came.
     */
    void remove(String key);
}
