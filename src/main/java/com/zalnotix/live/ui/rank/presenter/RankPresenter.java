package com.zalnotix.live.ui.rank.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.rank.bean.RankResult;
import com.zalnotix.live.ui.rank.contract.RankContract;

import io.reactivex.b.b;
import io.reactivex.d.d;

import java.util.UUID;

/**
 * Presenter for the four rank lists. All four loads share the single disposable field, so starting
 * any load disposes whatever was stored there, daily or weekly.
 */
public class RankPresenter extends BaseMvpPresenter<RankContract.View2> implements RankContract.Presenter {

    private b disposable;

    @Override
    public void loadCharmersDaily(int page, int pageSize, final boolean isRefresh) {
        // The field is overwritten below, so the earlier subscription is disposed before its
        // reference is lost.
        if (ObjectUtils.isNotNull(disposable)) {
            DisposableUtils.dispose(disposable);
        }
        // With no network the request is skipped and the view goes straight to the error state.
        // This check only runs while a view is attached.
        if (ObjectUtils.isNotNull(view) &&
                !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // Every call sends a fresh random UUID and the current time, so no two requests carry the
        // same pair of values.
        disposable = ApiManager.getInstance().getCharmersDaily(page,
                pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .b(io.reactivex.g.a.b())
                .a(this::onCharmersDailyStart)
                .a(io.reactivex.a.b.a.a())
                .a(new d<ApiResponse<RankResult>>() {
                    @Override
                    public void accept(ApiResponse<RankResult> response) throws Exception {
                        handleResult(response);
                    }

                    // A null response shows the empty state. A non-null one is shown in full, and
                    // its items go to addRankItems when isRefresh is true and to setRankItems
                    // otherwise. hideLoading runs in both cases.
                    public void handleResult(ApiResponse<RankResult> response) throws Exception {
                        if (ObjectUtils.isNotNull(view)) {
                            if (ObjectUtils.isNotNull(response)) {
                                view.showRankResult(response);
                                if (isRefresh) {
                                    view.addRankItems(response.getData().getItems());
                                } else {
                                    view.setRankItems(response.getData().getItems());
                                }
                            } else {
                                view.showEmpty();
                            }
                            view.hideLoading();
                        }
                        // The shared subscription is released once the result is handled, whether
                        // or not a view was attached.
                        DisposableUtils.dispose(disposable);
                    }
                }, this::onCharmersDailyError);
    }

    /**
     * Shows the loading state as the request starts. Nothing happens when no view is attached.
     */
    private void onCharmersDailyStart(b disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Any failure hides loading, shows the error state and releases the shared subscription. The
     * field keeps the disposed reference until the next load replaces it.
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
        // Same flow as the daily load, but the result goes to a named method with isRefresh passed
        // explicitly.
        disposable = ApiManager.getInstance().getCharmersWeekly(page,
                pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .b(io.reactivex.g.a.b())
                .a(this::onCharmersWeeklyStart)
                .a(io.reactivex.a.b.a.a())
                .a((response) -> onCharmersWeeklyResult(isRefresh, response), this::onCharmersWeeklyError);
    }

    private void onCharmersWeeklyStart(b disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Same rules as the daily handler: null shows empty, isRefresh true adds items, false sets
     * them, and hideLoading always follows while a view is attached.
     */
    private void onCharmersWeeklyResult(boolean isRefresh, ApiResponse<RankResult> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showRankResult(response);
                if (isRefresh) {
                    view.addRankItems(response.getData().getItems());
                } else {
                    view.setRankItems(response.getData().getItems());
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
        // Same flow and result rules as loadCharmersDaily, against the daily heroes endpoint.
        disposable = ApiManager.getInstance().getHerosDaily(page,
                pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .b(io.reactivex.g.a.b())
                .a(this::onHerosDailyStart)
                .a(io.reactivex.a.b.a.a())
                .a(new d<ApiResponse<RankResult>>() {
                    @Override
                    public void accept(ApiResponse<RankResult> response) throws Exception {
                        handleResult(response);
                    }

                    public void handleResult(ApiResponse<RankResult> response) throws Exception {
                        if (ObjectUtils.isNotNull(view)) {
                            if (ObjectUtils.isNotNull(response)) {
                                view.showRankResult(response);
                                if (isRefresh) {
                                    view.addRankItems(response.getData().getItems());
                                } else {
                                    view.setRankItems(response.getData().getItems());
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

    private void onHerosDailyStart(b disposable) throws Exception {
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
        // Same flow as loadCharmersWeekly, against the weekly heroes endpoint.
        disposable = ApiManager.getInstance().getHerosWeekly(page,
                pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .b(io.reactivex.g.a.b())
                .a(this::onHerosWeeklyStart)
                .a(io.reactivex.a.b.a.a())
                .a((response) -> onHerosWeeklyResult(isRefresh, response), this::onHerosWeeklyError);
    }

    private void onHerosWeeklyStart(b disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    /**
     * Same handling as onCharmersWeeklyResult, and it also releases the shared subscription at the
     * end.
     */
    private void onHerosWeeklyResult(boolean isRefresh, ApiResponse<RankResult> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showRankResult(response);
                if (isRefresh) {
                    view.addRankItems(response.getData().getItems());
                } else {
                    view.setRankItems(response.getData().getItems());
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
