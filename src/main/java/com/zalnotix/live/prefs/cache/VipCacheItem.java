package com.zalnotix.live.prefs.cache;

public class VipCacheItem {

    private int reward;

    public int getReward() {
        return reward;
    }
}
