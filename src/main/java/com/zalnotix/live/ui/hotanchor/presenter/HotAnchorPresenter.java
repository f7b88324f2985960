/*
 * Loads one page of hot anchors for the attached view and reports the result through the view's
 * loading, data, empty and error callbacks. Starting a load disposes of any request still in
 * flight, so only the latest one reaches the view. When the device is offline, the view gets an
 * error without a request being made.
 */
package com.zalnotix.live.ui.hotanchor.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.ui.anchorplaza.contract.HotAnchorContract;
import com.zalnotix.live.utils.DisposableUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class HotAnchorPresenter extends BaseMvpPresenter<HotAnchorContract.HotAnchorView> implements HotAnchorContract.HotAnchorPresenterBase {

    private Disposable disposable;

    @Override
    public void loadData(int page, int size, int sexType, String countryCode, boolean refresh) {
        // Cancels the earlier request so a late response cannot append to or overwrite the newer
        // one.
        if (ObjectUtils.isNotNull(disposable))
            DisposableUtils.dispose(disposable);
        // Offline with an attached view: loading is ended and the error state shown without a
        // network call.
        if (ObjectUtils.isNotNull(view) && !NetworkUtil.isConnected(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        disposable = ApiManager.getInstance().getSquareN(sexType, page, size, countryCode,
                UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(
                        disposable -> {
                            // Runs when the request is subscribed, before any response, so the
                            // view can show its loading state.
                            if (ObjectUtils.isNotNull(view)) {
                                view.showLoading();
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (ObjectUtils.isNotNull(view)) {
                        if (ObjectUtils.isNotNull(response)) {
                            // A refresh replaces the list and a load-more appends to it; a null
                            // response shows the empty state. hideLoading always runs afterwards.
                            if (refresh) {
                                view.setData(response);
                            } else {
                                view.appendData(response);
                            }
                        } else {
                            view.showEmpty();
                        }
                        view.hideLoading();
                    }
                    DisposableUtils.dispose(disposable);
                }, error -> {
                    if (ObjectUtils.isNotNull(view)) {
                        view.hideLoading();
                        view.showError();
                    }
                    // Errors end loading and show the error state, and the finished subscription
                    // is disposed in both paths.
                    DisposableUtils.dispose(disposable);
                });
    }

}
