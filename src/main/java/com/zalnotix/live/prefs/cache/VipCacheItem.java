/*
 * Cache entry pairing a membership product list with the type it was loaded for, mirroring
 * GemCacheItem field for field.
 */
package com.zalnotix.live.prefs.cache;

import com.zalnotix.live.network.responses.SubscriptionProduct;

import java.util.ArrayList;

public class VipCacheItem {

    private int fromType;
    /**
     * Held by reference: the setter stores the caller's list and the getter returns that same
     * list.
     */
    private ArrayList<SubscriptionProduct> products;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * The cache key VipCachePrefs files this item under: the type the products were loaded for.
     */
    public int getFromType() {
        return fromType;
    }

    public ArrayList<SubscriptionProduct> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<SubscriptionProduct> products) {
        this.products = products;
    }
}
