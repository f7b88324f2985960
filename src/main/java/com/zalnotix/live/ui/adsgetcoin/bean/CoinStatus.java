/*
 * Plain serializable holder for a status code and a countdown in milliseconds, with getters only
 * and no setters.
 */
package com.zalnotix.live.ui.adsgetcoin.bean;

import java.io.Serializable;

/**
 * Reward-video state: status 1 means a video may be watched now.
 */
public class CoinStatus implements Serializable {
    private int status;
    private long countdownMillis;

    public int getStatus() {
        return status;
    }

    public long getCountdownMillis() {
        return countdownMillis;
    }
}
