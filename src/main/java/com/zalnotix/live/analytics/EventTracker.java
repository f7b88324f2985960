/*
 * Singleton that sends named events to AppsFlyer with the application context from
 * SocialApplication. That context exists only once SocialApplication.onCreate has run.
 */
package com.zalnotix.live.analytics;

import android.support.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.zalnotix.live.SocialApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * EventTrack: EventName & eventValue
 */

public class EventTracker {

    private static final EventTracker INSTANCE =new EventTracker();

    public static EventTracker getInstance(){
        return INSTANCE;
    }

    private EventTracker(){}

    public void trackEvent(String eventName){
        Map<String,Object> map=new HashMap<>();
        map.put("af_param_1",eventName);
        trackEvent(eventName,map);
    }



    public void trackEvent(String eventName,@NonNull Map<String,Object> eventValue){
        // The caller's own af_param_1 is kept; if it is missing, the event name is written into
        // the caller's map in place.
        if(!eventValue.containsKey("af_param_1"))
        {
            eventValue.put("af_param_1",eventName);
        }
        AppsFlyerLib.getInstance().trackEvent(SocialApplication.getAppContext(),eventName,eventValue);
    }
}
