/*
 * Receives the session's open, text message and close events.
 */
package com.cloud.im.engine.api;

public interface SessionCallback {
    void onOpen();

    void onMessage(String text);

    void onClose();
}
