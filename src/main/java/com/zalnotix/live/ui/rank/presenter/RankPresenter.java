/*
 * Loads the four ranking lists from ApiManager and feeds them to the attached RankView. Each load
 * method disposes whatever request sits in the single shared disposable field, checks the network,
 * then runs the call on the io scheduler and delivers on the Android main thread. A start hook
 * shows loading. A result handler shows the response and replaces or appends the entries, and an
 * error hook shows the error state; both hide loading and dispose the stored subscription. Because
 * the field is shared, starting any load cancels an earlier one still pending, whichever list it
 * was for.
 */
package com.zalnotix.live.ui.rank.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.rank.bean.RankResult;
import com.zalnotix.live.ui.rank.contract.RankContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.UUID;

public class RankPresenter extends BaseMvpPresenter<RankContract.RankView> implements RankContract.Presenter {

    /**
     * Holds the current request. Every load method overwrites it, and the result and error
     * handlers dispose whatever it holds when they run.
     */
    private Disposable disposable;

    @Override
    public void loadCharmersDaily(int page, int pageSize, final boolean isRefresh) {
        // Cancels the previous request of any of the four kinds, so an older response cannot reach
        // the view after this load starts.
        if (ObjectUtils.isNotNull(disposable)) {
            DisposableUtils.dispose(disposable);
        }
        // With a view attached and no network, the load stops here with the error state and
        // nothing is sent. With no view attached, the network is not checked and the request is
        // still made.
        if (ObjectUtils.isNotNull(view) &&
                !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // Each request passes a fresh random UUID string and the current time in milliseconds
        // along with the page and page size. Because doOnSubscribe sits below subscribeOn, the
        // loading hook runs on the calling thread, while observeOn moves the result and error
        // callbacks to the main thread.
        disposable = ApiManager.getInstance().getCharmersDaily(page,
                pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(this::onCharmersDailyStart)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<RankResult>>() {
                    @Override
                    public void accept(ApiResponse<RankResult> response) throws Exception {
                        handleResult(response);
                    }

                    // A null response shows the empty state. A non-null one is shown in full, and
                    // its items go to setRankItems when isRefresh is true and to addRankItems
                    // otherwise. hideLoading runs in both cases.
                    public void handleResult(ApiResponse<RankResult> response) throws Exception {
                        if (ObjectUtils.isNotNull(view)) {
                            if (ObjectUtils.isNotNull(response)) {
                                view.showRankResult(response);
                                // Example: page 1 loaded with isRefresh true, then page 2 with
                                // false, leaves page 1's entries followed by page 2's.
                                if (isRefresh) {
                                    view.setRankItems(response.getData().getItems());
                                } else {
                                    view.addRankItems(response.getData().getItems());
                                }
                            } else {
                                view.showEmpty();
                            }
                            view.hideLoading();
                        }
                        // At this point the field holds this request's own subscription, since a
                        // newer load would have disposed this one before it could deliver.
                        DisposableUtils.dispose(disposable);
                    }
                }, this::onCharmersDailyError);
    }

    /**
     * Shows the loading state when a view is attached; the Disposable argument is what
     * doOnSubscribe passes in.
     */
    private void onCharmersDailyStart(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Receives network failures and also exceptions thrown by the result consumer, which RxJava
     * routes here. It hides loading, shows the error state, then releases the stored subscription.
     */
    private void onCharmersDailyError(Throwable value) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        DisposableUtils.dispose(disposable);
    }

    @Override
    public void loadCharmersWeekly(int page, int pageSize, final boolean isRefresh) {
        if (ObjectUtils.isNotNull(disposable)) {
            DisposableUtils.dispose(disposable);
        }
        if (ObjectUtils.isNotNull(view) &&
                !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        disposable = ApiManager.getInstance().getCharmersWeekly(page,
                pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(this::onCharmersWeeklyStart)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> onCharmersWeeklyResult(isRefresh, response), this::onCharmersWeeklyError);
    }

    private void onCharmersWeeklyStart(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Same rules as the daily handler: null shows empty, isRefresh true sets items, false adds
     * them, and hideLoading always follows while a view is attached.
     */
    private void onCharmersWeeklyResult(boolean isRefresh, ApiResponse<RankResult> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showRankResult(response);
                if (isRefresh) {
                    view.setRankItems(response.getData().getItems());
                } else {
                    view.addRankItems(response.getData().getItems());
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        DisposableUtils.dispose(disposable);
    }

    private void onCharmersWeeklyError(Throwable value) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        DisposableUtils.dispose(disposable);
    }

    @Override
    public void loadHerosDaily(int page, int pageSize, boolean isRefresh) {
        if (ObjectUtils.isNotNull(disposable)) {
            DisposableUtils.dispose(disposable);
        }
        if (ObjectUtils.isNotNull(view) &&
                !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        disposable = ApiManager.getInstance().getHerosDaily(page,
                pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(this::onHerosDailyStart)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<RankResult>>() {
                    @Override
                    public void accept(ApiResponse<RankResult> response) throws Exception {
                        handleResult(response);
                    }

                    // Mirrors the charmers daily handler. Null gives the empty state; otherwise
                    // the response is shown and its items replace or extend the list according to
                    // isRefresh. Loading is then hidden and the stored subscription disposed.
                    public void handleResult(ApiResponse<RankResult> response) throws Exception {
                        if (ObjectUtils.isNotNull(view)) {
                            if (ObjectUtils.isNotNull(response)) {
                                view.showRankResult(response);
                                if (isRefresh) {
                                    view.setRankItems(response.getData().getItems());
                                } else {
                                    view.addRankItems(response.getData().getItems());
                                }
                            } else {
                                view.showEmpty();
                            }
                            view.hideLoading();
                        }
                        DisposableUtils.dispose(disposable);
                    }
                }, this::onHerosDailyError);
    }

    private void onHerosDailyStart(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onHerosDailyError(Throwable value) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        DisposableUtils.dispose(disposable);
    }

    @Override
    public void loadHerosWeekly(int page, int pageSize, boolean isRefresh) {
        if (ObjectUtils.isNotNull(disposable)) {
            DisposableUtils.dispose(disposable);
        }
        if (ObjectUtils.isNotNull(view) &&
                !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        disposable = ApiManager.getInstance().getHerosWeekly(page,
                pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(this::onHerosWeeklyStart)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> onHerosWeeklyResult(isRefresh, response), this::onHerosWeeklyError);
    }

    private void onHerosWeeklyStart(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Handles the weekly heros response with the same null, replace and append rules as the other
     * three handlers.
     */
    private void onHerosWeeklyResult(boolean isRefresh, ApiResponse<RankResult> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showRankResult(response);
                if (isRefresh) {
                    view.setRankItems(response.getData().getItems());
                } else {
                    view.addRankItems(response.getData().getItems());
                }
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        DisposableUtils.dispose(disposable);
    }

    private void onHerosWeeklyError(Throwable value) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        DisposableUtils.dispose(disposable);
    }

}
