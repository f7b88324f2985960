// Stand-in for Google Play Billing's SkuDetails, under the accessor names its callers use.
package com.android.billingclient.api;

public class SkuDetails {

    private String sku;
    private String price;
    private String title;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.title = sku + " (" + type + ")";
        // The price is empty here, unlike the library's formatted store price.
        this.price = "";
    }

    public String a() {
        return sku;
    }

    public String c() {
        return price;
    }

    public String f() {
        return title;
    }
}
