/*
 * Reports a connection result: success, or failure with a code and text.
 */
package com.cloud.im.engine.api;

public interface ConnectionCallback {
    void onConnected();

    void onFailed(int code, String info);
}
