/*
 * Read-only boost state; minutesLeft is a whole-minute count, and both ints are 0 when absent.
 */
package com.zalnotix.live.network.responses;

import java.io.Serializable;

/**
 * The server's boost state of the signed-in user: boostStatus 1 while a boost runs.
 */
public class BoostInfo implements Serializable {
    private int boostStatus;
    private int minutesLeft;

    public int getBoostStatus() {
        return boostStatus;
    }

    public int getMinutesLeft() {
        return minutesLeft;
    }
}
