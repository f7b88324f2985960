package com.zalnotix.live.prefs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.zalnotix.live.network.responses.ChannelData.ChannelInfo;
import com.zalnotix.live.prefs.cache.VipCacheItem;

import java.util.ArrayList;

public class VipCachePrefs extends PrefsHelper {

    private static final VipCachePrefs instance = new VipCachePrefs("com.zalnotix.live.DEVICE_PREF_HELPER");

    private VipCachePrefs(String prefName) {
        super(prefName);
    }

    public static VipCachePrefs getInstance() {
        return instance;
    }

    /**
     * There is one entry per fromType: fromType 1 reads "key_vip_cache_1". The prefix
     * differs from the gem keys, so equal types don't collide in the shared file. Returns null
     * when absent.
     */
    public VipCacheItem getVipCache(int fromType) {
        String json = getString("key_vip_cache_" + fromType, "");
        Gson gson = new Gson();
        VipCacheItem VipCache = gson.fromJson(json, VipCacheItem.class);
        return VipCache;
    }

    /**
     * Null is ignored. Saving another item with the same fromType replaces the earlier one.
     */
    public void saveVipCache(VipCacheItem VipCache) {
        if (VipCache == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(VipCache);
        putString("key_vip_cache_" + VipCache.getFromType(), json);
    }

    public void setVipChannels(ArrayList<ChannelInfo> channels) {
        String json = new Gson().toJson(channels);
        putString("key_vip_channel_cache", json);
    }

    /**
     * Returns null when nothing is stored or parsing throws.
     */
    public ArrayList<ChannelInfo> getVipChannels() {
        ArrayList<ChannelInfo> channels = null;
        try {
            String json = getString("key_vip_channel_cache", "");
            channels = new Gson().fromJson(json, new TypeToken<ArrayList<ChannelInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return channels;
    }
}
