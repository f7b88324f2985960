/*
 * Immutable event with one success flag; the subscription page closes when it is true.
 */
package com.zalnotix.live.ui.subscription;

public class SubscriptionEvent {

    private final boolean success;

    public SubscriptionEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
