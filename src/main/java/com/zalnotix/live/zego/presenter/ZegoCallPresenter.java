/*
 * Fetches the call account info for a peer on the IO scheduler and reports on the main thread.
 * Code 200 with data goes to onCallInfoLoaded; any other answer, or an error, goes to
 * onRequestFailed.
 */
package com.zalnotix.live.zego.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.zego.contract.CallContract;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ZegoCallPresenter extends BaseMvpPresenter<CallContract.View> implements CallContract.Presenter {

    @Override
    public void requestCallInfo(long peerId) {
        // Each request carries a new UUID and the current time in milliseconds.
        ApiManager.getInstance().getAccount(peerId, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The answer is dropped when no view is attached, since there is no screen to
                    // report to.
                    if (view == null) {
                        return;
                    }
                    if (response.getCode() == 200 && response.getData() != null) {
                        view.onCallInfoLoaded(response);
                    } else {
                        view.onRequestFailed();
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onRequestFailed();
                    }
                });
    }
}
