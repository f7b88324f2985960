package com.zalnotix.live.ads;

import com.zalnotix.live.prefs.AppSettings;

public class AdGate {
    /**
     * Ads are off only when the membership is exactly 1. Any other value, including 0, enables them.
     */
    public static boolean isAdEnabled() {
        int token = AppSettings.getInstance().getUserInfo().getMembership();
        return token != 1;
    }
}
