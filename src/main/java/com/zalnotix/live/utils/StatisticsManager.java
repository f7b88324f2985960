/*
 * Eagerly created singleton that forwards event ids to MobclickAgent with the application context.
 */
package com.zalnotix.live.utils;

import com.umeng.analytics.MobclickAgent;

public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId) {
        MobclickAgent.onEvent(AppContext.get(), eventId);
    }
}
