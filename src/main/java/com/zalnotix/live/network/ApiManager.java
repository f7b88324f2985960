/*
 * Creates Retrofit service proxies for the app's server. getInstance lazily builds and caches one
 * shared instance, while withHeader builds a fresh, uncached one whose client first adds a header
 * given by the caller. Both paths go through create, which appends the common-header and signature
 * interceptors last. OkHttp runs interceptors in the order they were added, so these two see any
 * header set by withHeader.
 */
package com.zalnotix.live.network;

import com.zalnotix.live.config.AppUrls;
import com.zalnotix.live.network.header.RequestHeader;
import com.zalnotix.live.network.interception.CommonHeaderInterceptor;
import com.zalnotix.live.network.interception.ServerService;
import com.zalnotix.live.network.interception.SignatureInterceptor;
import com.zalnotix.live.network.security.ClientConfig;
import com.zalnotix.live.network.security.KeyConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit ServerService; every call passes both header interceptors.
 */
public class ApiManager {
    private static ServerService service;

    /**
     * synchronized so that concurrent first calls build only one service.
     */
    public static synchronized ServerService getInstance() {
        if (service == null) {
            service = create(new OkHttpClient.Builder());
        }
        return service;
    }

    /**
     * Each call builds a new client and Retrofit instance. header() replaces any existing value of
     * that name rather than adding a second one.
     */
    public static ServerService withHeader(RequestHeader header) {
        return create(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(header.headerKey, header.headerValue)
                        .build())));
    }

    private static ServerService create(OkHttpClient.Builder builder) {
        OkHttpClient client = builder
                .addInterceptor(new CommonHeaderInterceptor(new ClientConfig()))
                .addInterceptor(new SignatureInterceptor(new KeyConfig()))
                .build();
        // Gson parses the responses, and service methods can return RxJava 2 types.
        return new Retrofit.Builder()
                .baseUrl(AppUrls.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ServerService.class);
    }
}
