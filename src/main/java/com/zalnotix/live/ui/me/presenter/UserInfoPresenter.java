/*
 * Fetches the current user's detail with RxJava and sends the outcome to the attached view. Each
 * call cancels any earlier request still running and skips the request when the device is offline.
 * Otherwise it subscribes on the io scheduler and delivers results on the main thread. The single
 * Disposable field is shared by the request and its callbacks, which dispose it once a result or
 * an error arrives.
 */
package com.zalnotix.live.ui.me.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.live.ui.me.contract.UserInfoContract;
import com.zalnotix.live.utils.DisposableUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class UserInfoPresenter extends BaseMvpPresenter<UserInfoContract.UserInfoContractView> implements UserInfoContract.UserInfoContractPresenter {

    Disposable userInfoDisposable;

    @Override
    public void loadUserInfo() {
        // Disposing the previous subscription first means only the latest call's result reaches
        // the view.
        if (ObjectUtils.isNotNull(userInfoDisposable)) {
            DisposableUtils.dispose(userInfoDisposable);
        }
        // The offline check applies only while a view is attached. Without a view the request is
        // still sent, and the null checks below drop its result.
        if (ObjectUtils.isNotNull(view) && !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
        } else {
            Observable<ApiResponse<UserDetail>> netObservable = ApiManager.getInstance().userInfo(UUID.randomUUID().toString(), System.currentTimeMillis());
            Consumer<ApiResponse<UserDetail>> onNext = response -> {
                if (ObjectUtils.isNotNull(view)) {
                    if (ObjectUtils.isNotNull(response)) {
                        view.showUserInfo(response);
                    } else {
                        view.showEmpty();
                    }
                    view.hideLoading();
                }
                DisposableUtils.dispose(userInfoDisposable);
            };
            Consumer<Throwable> onError = e -> {
                if (ObjectUtils.isNotNull(view)) {
                    view.hideLoading();
                    view.showError();
                }
                DisposableUtils.dispose(userInfoDisposable);
            };
            userInfoDisposable = netObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
        }
    }
}
