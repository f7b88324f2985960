/*
 * Read-only reward entry, Serializable so RewardDialog can carry it in its argument Bundle.
 */
package com.zalnotix.live.ui.adsgetcoin.bean;

import java.io.Serializable;

/**
 * One coin reward: how many coins and what for.
 */
public class CoinOffer implements Serializable {
    private int coin;
    private String title;

    public int getCoin() {
        return coin;
    }

    public String getTitle() {
        return title;
    }
}
