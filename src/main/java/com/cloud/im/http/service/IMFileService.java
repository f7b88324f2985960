/*
 * Uploads a voice file as multipart form data through a Retrofit client rebuilt whenever
 * IMConfig.uploadUrl changes, and reports the reply through RxHttpObserver on the main thread. A
 * synchronized set of message ids lets callers mark which messages have an upload under way.
 * uploadVoice itself never touches that set, so callers add and remove ids around it.
 */
package com.cloud.im.http.service;

import com.cloud.im.IMConfig;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.RxHttpObserver;
import com.cloud.im.http.model.IMFileBean;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads to IMConfig.uploadUrl. Callbacks run on the main thread.
 */
public class IMFileService {

    private static final IMFileService INSTANCE = new IMFileService();

    /**
     * Thread-safe set of msgIds; adding an id twice keeps one entry, so a single remove clears it.
     */
    private final Set<String> uploading = Collections.synchronizedSet(new HashSet<>());
    private String baseUrl;
    private Api api;

    interface Api {
        @Multipart
        @POST("/api/v1/im/upload/voice")
        Observable<IMHttpEntity<IMFileBean>> uploadVoice(@Part MultipartBody.Part file);
    }

    public static IMFileService getInstance() {
        return INSTANCE;
    }

    private synchronized Api api() {
        // Same rebuild rule as IMApiService: IMConfig.uploadUrl must be non-null and end in "/",
        // and a changed URL gives a new client on the next call.
        if (api == null || !IMConfig.uploadUrl.equals(baseUrl)) {
            baseUrl = IMConfig.uploadUrl;
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    public boolean isUploading(String msgId) {
        return uploading.contains(msgId);
    }

    public void addUpLoading(String msgId) {
        uploading.add(msgId);
    }

    public void removeUpLoading(String msgId) {
        uploading.remove(msgId);
    }

    /**
     * Progress is reported once, when the upload is answered.
     */
    public void uploadVoice(String localPath, final IMHttpCallback<IMFileBean> callback,
                            final IMProgressCallback progressCallback) {
        // The file is not read here: the RequestBody streams it when the request is written on the
        // io thread, so a missing file surfaces as onFailed with code -1.
        File file = new File(localPath);
        // The part is sent under the form name "file", with the local file's name and type
        // audio/amr.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("audio/amr"), file));
        api().uploadVoice(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(entity -> {
                    if (progressCallback != null) {
                        progressCallback.onProgress(100, true);
                    }
                })
                .subscribe(new RxHttpObserver<>("/api/v1/im/upload/voice", callback));
    }
}
