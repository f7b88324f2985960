/*
 * Posts form-encoded requests to the IM API through one Retrofit client, built on first use and
 * rebuilt whenever IMConfig.apiUrl changes. Each public method takes its Observable from api(),
 * runs it on an io thread and delivers the reply on the Android main thread through
 * RxHttpObserver. The path string handed to request() only labels failures as their detail. The
 * singleton holds no per-request state, so requests may overlap.
 */
package com.cloud.im.http.service;

import com.cloud.im.IMConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.RxHttpObserver;
import com.cloud.im.http.model.IMOnlineBean;
import com.cloud.im.http.model.IMServerList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The IM's calls to the API server at IMConfig.apiUrl. Callbacks run on the main thread.
 */
public class IMApiService {

    private static final IMApiService INSTANCE = new IMApiService();

    /**
     * The URL the current api was built from, compared with IMConfig.apiUrl on every call.
     */
    private String baseUrl;
    private Api api;

    interface Api {
        /**
         * Paths start with "/", so Retrofit resolves them against the host of the base URL and
         * drops any path the base URL itself has.
         */
        @FormUrlEncoded
        @POST("/api/v1/im/server/list")
        Observable<IMHttpEntity<IMServerList>> serverList(@Field("userId") long uid);

        @FormUrlEncoded
        @POST("/api/v1/im/online")
        Observable<IMHttpEntity<IMOnlineBean>> isOnline(@Field("userId") long uid);

        @FormUrlEncoded
        @POST("/api/v1/im/question/report")
        Observable<IMHttpEntity<Object>> questionReport(@Field("userId") long convId,
                                                        @Field("originText") String originText,
                                                        @Field("answerId") long answerId,
                                                        @Field("scriptMessageId") long scriptMessageId);
    }

    public static IMApiService getInstance() {
        return INSTANCE;
    }

    private synchronized Api api() {
        // Synchronized so the check and the rebuild happen as one step. E.g. apiUrl changes from A
        // to B: the next call finds baseUrl A, builds a client for B, and later calls reuse it.
        // IMConfig.apiUrl must be non-null here, and Retrofit rejects a base URL that does not end
        // in "/".
        if (api == null || !IMConfig.apiUrl.equals(baseUrl)) {
            baseUrl = IMConfig.apiUrl;
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    private <T> void request(Observable<IMHttpEntity<T>> call, String url, IMHttpCallback<T> callback) {
        // Subscribing starts the HTTP call. The Disposable is not kept, so a request cannot be
        // cancelled and always runs to its callback.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpObserver<>(url, callback));
    }

    public void requestServerList(long uid, IMHttpCallback<IMServerList> callback) {
        request(api().serverList(uid), "/api/v1/im/server/list", callback);
    }

    public void requestIsOnline(long uid, IMHttpCallback<IMOnlineBean> callback) {
        request(api().isOnline(uid), "/api/v1/im/online", callback);
    }

    public void requestQuestionReport(long convId, String originText, long answerId, long scriptMessageId,
                                      IMHttpCallback<Object> callback) {
        request(api().questionReport(convId, originText, answerId, scriptMessageId),
                "/api/v1/im/question/report", callback);
    }
}
