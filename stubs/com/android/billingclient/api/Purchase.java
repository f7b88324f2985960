// Stand-in for Google Play Billing's Purchase; billing answers unpaid, so none is ever made.
package com.android.billingclient.api;

public class Purchase {

    private String originalJson;
    private String signature;

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
