/*
 * Holds one lazily built Retrofit service whose own OkHttp client adds common headers and a
 * signature to every request. Each event is posted as a form of table, event, code and target id.
 * Sends are fire-and-forget, so callers get nothing back and cannot tell whether an event arrived.
 */
package com.zalnotix.live.util;

import com.zalnotix.live.config.AppUrls;
import com.zalnotix.live.network.interception.CommonHeaderInterceptor;
import com.zalnotix.live.network.interception.EventService;
import com.zalnotix.live.network.interception.SignatureInterceptor;
import com.zalnotix.live.network.security.ClientConfig;
import com.zalnotix.live.network.security.KeyConfig;
import com.zalnotix.live.utils.LogUtils;

import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends behaviour events to the server's report endpoint.
 */
public class EventTracker {
    private static EventTracker instance;
    private final EventService service;

    private EventTracker() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonHeaderInterceptor(new ClientConfig()))
                .addInterceptor(new SignatureInterceptor(new KeyConfig()))
                .build();
        service = new Retrofit.Builder()
                .baseUrl(AppUrls.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EventService.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one client and service.
     */
    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * code and targetId are sent as decimal strings.
     */
    public void track(String table, String event, int code, long targetId) {
        FormBody body = new FormBody.Builder()
                .add("table", table)
                .add("event", event)
                .add("code", String.valueOf(code))
                .add("targetId", String.valueOf(targetId))
                .build();
        // Subscribes on the io scheduler. The reply is dropped, and a failure only logs its
        // message, so a lost event is never retried.
        service.sendEvent(body)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, throwable -> LogUtils.log("EventTracker", throwable.getMessage()));
    }
}
