// Stand-in for the AppsFlyer SDK (4.x): answers as for an organic install, records events, no network.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public final List<String> events = new ArrayList<>();
    /**
     * A new id is made for each process, while the SDK keeps one id for the install across
     * launches.
     */
    private final String uid = System.currentTimeMillis() + "-" + UUID.randomUUID().toString().substring(0, 8);
    private AppsFlyerConversionListener conversionListener;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void startTracking(Application application, String devKey) {
    }

    public void setDebugLog(boolean debug) {
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        conversionListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (conversionListener != null) {
                Map<String, String> data = new HashMap<>();
                data.put("af_status", "Organic");
                data.put("is_first_launch", "true");
                conversionListener.onInstallConversionDataLoaded(data);
            }
        });
    }

    public void unregisterConversionListener() {
        conversionListener = null;
    }

    /**
     * Only the event name is kept here, and eventValues are dropped.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(eventName);
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }
}
