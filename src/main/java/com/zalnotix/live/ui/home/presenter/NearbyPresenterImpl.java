/*
 * Fetches one page of nearby users at a time and hands it to the view, replacing or appending by
 * isRefresh. Starting a load disposes the previous one, and with no network it reports an error
 * without asking the server.
 */
package com.zalnotix.live.ui.home.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.ui.home.contract.nearby.NearbyPresenter;
import com.zalnotix.live.ui.home.contract.nearby.NearbyView;
import com.zalnotix.live.utils.DisposableUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

/**
 * Loads the users near the signed-in user, page by page.
 */
public class NearbyPresenterImpl extends BaseMvpPresenter<NearbyView> implements NearbyPresenter {

    private Disposable disposable;

    @Override
    public void loadNearby(int page, int size, boolean isRefresh) {
        // Disposing first means a slower earlier page cannot land after this one and be appended
        // out of order.
        if (ObjectUtils.isNotNull(disposable)) {
            DisposableUtils.dispose(disposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtil.isConnected(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        disposable = ApiManager.getInstance().getLocationList(page, size,
                UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (ObjectUtils.isNotNull(view)) {
                        // Any non-null response goes to the list methods; only a null one reaches
                        // onEmpty.
                        if (ObjectUtils.isNotNull(response)) {
                            if (isRefresh) {
                                view.showList(response);
                            } else {
                                view.appendList(response);
                            }
                        } else {
                            view.onEmpty();
                        }
                        // Loading ends after the list or the empty state is set, in every success
                        // outcome.
                        view.hideLoading();
                    }
                }, error -> {
                    // A request failure ends loading before showing the error, the same order as
                    // the offline path above.
                    if (ObjectUtils.isNotNull(view)) {
                        view.hideLoading();
                        view.showError();
                    }
                });
    }
}
