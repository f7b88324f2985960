/*
 * EventBus message wrapping one Play Purchase; BillingManager posts one for each completed
 * purchase.
 */
package com.zalnotix.live.ui.pay;

import com.android.billingclient.api.Purchase;

public class PurchaseEvent {

    private final Purchase purchase;

    public PurchaseEvent(Purchase purchase) {
        this.purchase = purchase;
    }

    public Purchase getPurchase() {
        return purchase;
    }
}
