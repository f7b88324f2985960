/*
 * Records purchase order strings and cached SKU detail lists for the VIP and gem products in the
 * shared device preferences file. Each add method copies the stored set, adds one entry and writes
 * the copy back, so adding the same order string again changes nothing. SKU lists round-trip as
 * Gson JSON.
 */
package com.zalnotix.live.prefs;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingPrefs extends PrefsHelper {

    private static final BillingPrefs instance = new BillingPrefs("com.zalnotix.live.DEVICE_PREF_HELPER");

    private BillingPrefs(String prefName) {
        super(prefName);
    }

    public static BillingPrefs getInstance() {
        return instance;
    }

    public void addVipOrder(String orderString) {
        Set<String> order = new HashSet<>(getVipOrders());
        order.add(orderString);
        putStringSet("key_vip_orders", order);
    }

    public Set<String> getVipOrders() {
        return getStringSet("key_vip_orders");
    }

    public void addGemOrder(String orderString) {
        Set<String> order = new HashSet<>(getGemOrders());
        order.add(orderString);
        putStringSet("key_gem_orders", order);
    }

    public Set<String> getGemOrders() {
        return getStringSet("key_gem_orders");
    }

    public void setVipSku(List<SkuDetails> skuList) {
        String json = new Gson().toJson(skuList);
        putString("key_vip_sku", json);
    }

    /**
     * Returns null when no list was saved or the JSON is malformed; getGemSku behaves the same way
     * for its own key.
     */
    public List<SkuDetails> getVipSku() {
        List<SkuDetails> skuList = null;
        try {
            String json = getString("key_vip_sku", "");
            skuList = new Gson().fromJson(json, new TypeToken<List<SkuDetails>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return skuList;
    }

    public void setGemSku(List<SkuDetails> skuList) {
        String json = new Gson().toJson(skuList);
        putString("key_gem_sku", json);
    }

    public List<SkuDetails> getGemSku() {
        List<SkuDetails> skuList = null;
        try {
            String json = getString("key_gem_sku", "");
            skuList = new Gson().fromJson(json, new TypeToken<List<SkuDetails>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return skuList;
    }
}
