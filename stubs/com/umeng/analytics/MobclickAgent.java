// Stand-in for the Umeng analytics SDK: records events in memory, no network.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL
    }

    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // The map is dropped; only the event id is recorded.
        events.add(eventId);
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
