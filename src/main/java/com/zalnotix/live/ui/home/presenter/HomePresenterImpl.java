/*
 * Fetches feed pages for a country and reports them to the view, and sends like and unlike
 * requests whose failures it passes back. A new feed load disposes the one still in flight, so
 * only the latest page answer arrives; like requests are not stored and run to completion on their
 * own. Both paths work on an IO thread and report on the main thread, after checking that a view
 * is still attached.
 */
package com.zalnotix.live.ui.home.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.home.contract.feed.HomePresenter;
import com.zalnotix.live.ui.home.contract.feed.HomeView;
import com.zalnotix.live.utils.DisposableUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * Loads the home feed page by page and tells the server about likes.
 */
public class HomePresenterImpl extends BaseMvpPresenter<HomeView> implements HomePresenter {

    private Disposable feedDisposable;

    @Override
    public void loadFeed(int page, int pageSize, int countryId, boolean isRefresh) {
        // Only the latest request reaches the view.
        if (ObjectUtils.isNotNull(feedDisposable)) {
            DisposableUtils.dispose(feedDisposable);
        }
        // With a view attached and no connection, no request is made: the view ends its loading
        // state and shows the error right away.
        if (ObjectUtils.isNotNull(view) && !NetworkUtil.isConnected(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        feedDisposable = ApiManager.getInstance().getHotList(page, pageSize, countryId,
                UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (ObjectUtils.isNotNull(view)) {
                        if (ObjectUtils.isSuccess(response)) {
                            // isRefresh, not the page number, picks between replacing and
                            // appending; a refused answer shows the empty state whichever it is.
                            if (isRefresh) {
                                view.showFeed(response);
                            } else {
                                view.appendFeed(response);
                            }
                        } else {
                            view.showEmpty();
                        }
                        // hideLoading comes after the list update in both success branches, so
                        // loading ends only once the rows or the empty state are set.
                        view.hideLoading();
                    }
                }, error -> {
                    if (ObjectUtils.isNotNull(view)) {
                        view.hideLoading();
                        view.showError();
                    }
                });
    }

    @Override
    public void like(long userId) {
        send(ApiManager.getInstance().createConcerns(userId, UUID.randomUUID().toString(), System.currentTimeMillis()));
    }

    @Override
    public void cancelLike(long userId) {
        send(ApiManager.getInstance().removeConcerns(userId, UUID.randomUUID().toString(), System.currentTimeMillis()));
    }

    /**
     * A refused or failed request goes to onFailed; the row keeps the state the tap gave it.
     */
    private void send(Observable<ApiResponse<String>> request) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only a code other than 200 is reported; a refusal passes the response and a
                    // request failure passes null, so onFailed must handle both.
                    if (ObjectUtils.isNotNull(view) && response.getCode() != 200) {
                        view.onFailed(response);
                    }
                }, error -> {
                    if (ObjectUtils.isNotNull(view)) {
                        view.onFailed(null);
                    }
                });
    }
}
