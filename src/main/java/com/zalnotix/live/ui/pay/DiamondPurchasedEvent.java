/*
 * EventBus message carrying a gem id; PayActivity finishes when it receives one.
 */
package com.zalnotix.live.ui.pay;

public class DiamondPurchasedEvent {

    private final int gemId;

    public DiamondPurchasedEvent(int gemId) {
        this.gemId = gemId;
    }

    public int getGemId() {
        return gemId;
    }
}
