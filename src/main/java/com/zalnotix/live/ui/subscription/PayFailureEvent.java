/*
 * Carries no data; SubscriptionActivity shows the unpaid status when it is posted.
 */
package com.zalnotix.live.ui.subscription;

public class PayFailureEvent {
}
