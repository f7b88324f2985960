/*
 * Cache entry pairing a gem product list with the type it was loaded for; a plain mutable bean
 * with no validation.
 */
package com.zalnotix.live.prefs.cache;

import com.zalnotix.live.network.responses.InBuyProduct;

import java.util.ArrayList;

public class GemCacheItem {

    private int fromType;
    /**
     * Held by reference: the setter stores the caller's list as is.
     */
    private ArrayList<InBuyProduct> products;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * The cache key GemCachePrefs files this item under: the type the products were loaded for.
     */
    public int getFromType() {
        return fromType;
    }

    public ArrayList<InBuyProduct> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<InBuyProduct> products) {
        this.products = products;
    }
}
