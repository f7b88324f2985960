/*
 * Handles the two network steps of registration: uploading one photo at a time, each answered
 * through showUploadResult, and sending the register call. Each step keeps its own Disposable.
 * Starting a step again drops the previous request of that kind, and detachView drops both.
 * Results come back on the main thread and reach the view only if it is still attached.
 */
package com.zalnotix.live.ui.register.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.ui.register.bean.RegisterInfo;
import com.zalnotix.live.ui.register.bean.UploadProgress;
import com.zalnotix.live.ui.register.contract.RegisterContract;
import com.zalnotix.live.ui.register.upload.ProgressCallback;
import com.zalnotix.live.ui.register.upload.ProgressRequestBody;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.utils.LogUtils;

import java.io.File;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the registration photos one at a time and sends the register call. The sign-in id and
 * its source come from RegisterInfo.
 */
public class RegisterPresenter extends BaseMvpPresenter<RegisterContract.View> implements RegisterContract.Presenter {
    /**
     * The running upload, replaced by each uploadPhoto call.
     */
    Disposable uploadDisposable;
    Disposable registerDisposable;

    /**
     * Uploads the photo at filePath; the view gets the server path through showUploadResult.
     */
    @Override
    public void uploadPhoto(String filePath) {
        // Drops any upload still running, so only the latest photo's answer reaches the view.
        DisposableUtils.dispose(uploadDisposable);
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // Wraps the file body so progress is reported; here progress is only logged, and onNext
        // and onError do nothing.
        ProgressRequestBody<UploadProgress> body = new ProgressRequestBody<>(requestFile, new ProgressCallback<UploadProgress>() {
            @Override
            public void onNext(UploadProgress progress) {
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.debug("upload", progress);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        // The form field is named file and carries the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // Called without a null check, so the view must be attached when uploadPhoto runs.
        view.showLoading();
        uploadDisposable = ApiManager.getInstance()
                .uploadImg(String.valueOf(System.currentTimeMillis()), UUID.randomUUID().toString(), part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.showUploadResult(response);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.showError();
                    }
                });
    }

    @Override
    public void register(String nickname, String gender, String birthday, String afChannel, String afMediaSource,
                         String afCampaign, String country, String language, String deviceId, String photos) {
        // Drops a register call still in flight, so only the last call's answer reaches the view.
        DisposableUtils.dispose(registerDisposable);
        // The sign-in id and login type come from the shared RegisterInfo, which the sign-in steps
        // must have filled beforehand.
        RegisterInfo registerInfo = RegisterInfo.getInstance();
        registerDisposable = ApiManager.getInstance()
                .requestRegister(registerInfo.openId, registerInfo.loginType, null, afChannel, afMediaSource, afCampaign,
                        nickname, birthday, gender, photos, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.showRegisterResult(response);
                    }
                }, throwable -> {
                    // A network failure shows a service error rather than a register result.
                    if (view != null) {
                        view.showServiceError();
                    }
                });
    }

    @Override
    public void detachView() {
        // Disposing first stops any answer from arriving after the view is detached.
        DisposableUtils.dispose(uploadDisposable);
        DisposableUtils.dispose(registerDisposable);
        super.detachView();
    }
}
