/*
 * Sends a third-party login request on an IO thread and reports the result to the attached view on
 * the main thread. Each call first disposes any request still pending. When offline it only
 * signals start and end to the view; otherwise the request carries a fresh random id and the
 * current time. Both the success and the error path end the view's loading state and dispose the
 * subscription.
 */
package com.zalnotix.live.ui.login.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.login.contract.LoginContract;
import com.zalnotix.live.ui.register.bean.RegisterResult;
import com.zalnotix.live.utils.DisposableUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class LoginPresenter extends BaseMvpPresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {
    Disposable disposable;

    @Override
    public void loginThirdParty(String thirdPartyId, int type) {
        // Cancelling the earlier request keeps a late answer from a previous attempt from reaching
        // the view.
        if (ObjectUtils.isNotNull(disposable)) {
            DisposableUtils.dispose(disposable);
        }
        // The offline shortcut applies only while a view is attached; the paired start and end
        // calls let the view reset its loading state without showing an error.
        if (ObjectUtils.isNotNull(view) && !NetworkUtil.isConnected(getContext())) {
            view.onLoginStart();
            view.onLoginEnd();
            return;
        }
        disposable = ApiManager.getInstance()
                .requestLogin(thirdPartyId, type, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginSuccess, throwable -> onLoginError(throwable));
    }

    private void onLoginError(Throwable throwable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showError();
            view.onLoginEnd();
        }
        DisposableUtils.dispose(disposable);
    }

    private void onLoginSuccess(final ApiResponse<RegisterResult> response) {
        if (ObjectUtils.isNotNull(view)) {
            // A null response is treated like a failure and shows the error instead of a result.
            if (ObjectUtils.isNotNull(response)) {
                view.onLoginResult(response);
            } else {
                view.showError();
            }
            view.onLoginEnd();
        }
        DisposableUtils.dispose(disposable);
    }
}
