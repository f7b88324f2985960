/*
 * Sends a report about a user to the server and drives the report view through loading, result and
 * error. The request runs on an IO thread and its outcome is delivered on the main thread, where
 * each branch first hides the loading state if a view is still attached.
 */
package com.zalnotix.live.ui.details.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.ui.details.contract.ReportContract;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReportPresenterImpl extends BaseMvpPresenter<ReportContract.ReportView> implements ReportContract.ReportPresenter {

    @Override
    public void sendReport(long uid, int type, String reason) {
        if (view != null) {
            view.showLoading();
        }
        // Every request gets a fresh random UUID and the current time in milliseconds alongside
        // the report fields.
        ApiManager.getInstance().addReport(uid, reason, type, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.hideLoading();
                        view.showResult(response);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.hideLoading();
                        view.showError();
                    }
                });
    }
}
