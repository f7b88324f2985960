/*
 * Added through IMClient.addConnectionListener; its one callback passes no details about the new
 * state.
 */
package com.cloud.im;

public interface ConnectionListener {

    void onConnectionChanged();
}
