package com.zalnotix.live.prefs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.zalnotix.live.network.responses.ChannelData.ChannelInfo;
import com.zalnotix.live.prefs.cache.GemCacheItem;

import java.util.ArrayList;

public class GemCachePrefs extends PrefsHelper {

    private static final GemCachePrefs instance = new GemCachePrefs("com.zalnotix.live.DEVICE_PREF_HELPER");

    private GemCachePrefs(String prefName) {
        super(prefName);
    }

    public static GemCachePrefs getInstance() {
        return instance;
    }

    /**
     * There is one entry per fromType: fromType 1 reads "key_gem_cache_1". Returns null when
     * that entry is absent. A parse failure is not caught here and reaches the caller.
     */
    public GemCacheItem getGemCache(int fromType) {
        String json = getString("key_gem_cache_" + fromType, "");
        Gson gson = new Gson();
        GemCacheItem GemCache = gson.fromJson(json, GemCacheItem.class);
        return GemCache;
    }

    /**
     * Null is ignored. Saving another item with the same fromType replaces the earlier one.
     */
    public void saveGemCache(GemCacheItem GemCache) {
        if (GemCache == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(GemCache);
        putString("key_gem_cache_" + GemCache.getFromType(), json);
    }

    public void setGemChannels(ArrayList<ChannelInfo> channels) {
        String json = new Gson().toJson(channels);
        putString("key_gem_channel_cache", json);
    }

    /**
     * Returns null when nothing is stored or parsing throws.
     */
    public ArrayList<ChannelInfo> getGemChannels() {
        ArrayList<ChannelInfo> channels = null;
        try {
            String json = getString("key_gem_channel_cache", "");
            channels = new Gson().fromJson(json, new TypeToken<ArrayList<ChannelInfo>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return channels;
    }
}
