/*
 * Bridges the IM library's DefaultChatHelper to the app's API. Uploads and translations go through
 * ApiManager on an IO thread, and their results reach the IM callbacks on the main thread. Each
 * request carries a fresh timestamp and random UUID.
 */
package com.zalnotix.live.ui.message;

import com.cloud.im.engine.DefaultChatHelper;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.zalnotix.live.network.ApiManager;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The app's side of the IM: chat photos go up through the app's image upload, and messages are
 * translated by the app's server.
 */
public class AppChatHelper extends DefaultChatHelper {

    @Override
    public void uploadFile(String path, IMHttpCallback<IMFileBean> callback, IMProgressCallback progressCallback) {
        // Sends the file as form field "file" under its own name, labelled image/jpeg whatever its
        // real type.
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        ApiManager.getInstance().uploadImg(String.valueOf(System.currentTimeMillis()), UUID.randomUUID().toString(), part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success needs code 200 and data. The returned string becomes the file path,
                    // and progress is reported only once, as 100 and done, just before onSuccess.
                    if (response.getCode() == 200 && response.getData() != null) {
                        IMHttpEntity<IMFileBean> entity = new IMHttpEntity<>();
                        entity.code = 200;
                        entity.bean = new IMFileBean();
                        entity.bean.setPath(response.getData());
                        progressCallback.onProgress(100, true);
                        callback.onSuccess(entity);
                    } else {
                        // Server refusals pass the server code with no message, and network
                        // failures pass -1 with the exception message; the local path goes back in
                        // both cases.
                        callback.onFailed(response.getCode(), null, path);
                    }
                }, error -> callback.onFailed(-1, error.getMessage(), path));
    }

    /**
     * The translation goes to onResult(String); a price to unlock translation to onError(int), and
     * any failure to onError(0).
     */
    @Override
    public void translate(String text, int fromUserType, ErrorCallback callback) {
        // The target language is the device's default language code, such as en.
        ApiManager.getInstance().translate(UUID.randomUUID().toString(), System.currentTimeMillis(),
                Locale.getDefault().getLanguage(), text, fromUserType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getCode() == 200 && response.getData() != null) {
                        callback.onResult(response.getData().getText());
                    } else {
                        // A 200 with no data also lands here and yields onError(0), the same as a
                        // failure.
                        callback.onError(response.getData() != null ? response.getData().getPrice() : 0);
                    }
                }, error -> callback.onError(0));
    }
}
