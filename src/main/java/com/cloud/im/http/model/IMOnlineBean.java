/*
 * Filled from requestIsOnline's reply under JSON key isOnline; false when absent.
 */
package com.cloud.im.http.model;

public class IMOnlineBean {
    private boolean isOnline;

    public boolean isIsOnline() {
        return isOnline;
    }
}
