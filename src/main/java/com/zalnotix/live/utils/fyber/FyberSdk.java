/*
 * appId is static, so show reports whichever id the last init set, or null before any init.
 */
package com.zalnotix.live.utils.fyber;

import android.app.Activity;

import com.zalnotix.live.utils.LogUtils;

/**
 * Offer-wall entry. No offer-wall SDK is bundled, so init only records the ids and show logs.
 */
public class FyberSdk {
    private static String appId;

    public static void init(Activity activity, String fyberAppId, String securityToken) {
        appId = fyberAppId;
    }

    public static void show(Activity activity) {
        LogUtils.log("FyberSdk", "offer wall not available for " + appId);
    }
}
