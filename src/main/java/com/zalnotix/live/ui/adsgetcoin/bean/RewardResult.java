/*
 * Serializable wrapper that carries one CoinOffer, read back through getOffer.
 */
package com.zalnotix.live.ui.adsgetcoin.bean;

import java.io.Serializable;

public class RewardResult implements Serializable {
    private CoinOffer offer;

    public CoinOffer getOffer() {
        return offer;
    }
}
