/*
 * Loads a user's details for DetailView. The request runs on the io scheduler. On the main thread
 * the view is told to hide loading first, then gets either the response or an error. The tag and
 * history loaders do nothing.
 */
package com.zalnotix.live.ui.details.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.ui.details.contract.DetailContract;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DetailPresenterImpl extends BaseMvpPresenter<DetailContract.DetailView> implements DetailContract.DetailPresenter {

    @Override
    public void loadDetail(long uid) {
        // Each view call is guarded because the view may be detached before the call or while the
        // request runs.
        if (view != null) {
            view.showLoading();
        }
        ApiManager.getInstance().getDetails(uid, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.hideLoading();
                        // The response goes to showDetail unchecked; DetailsActivity treats a
                        // non-200 code or missing data as an error.
                        view.showDetail(response);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.hideLoading();
                        view.showError();
                    }
                });
    }

    /**
     * The tags come with the details (UserDetails.getTags); the server has no call of their own.
     */
    @Override
    public void loadTags(long uid) {
    }

    /**
     * The server keeps no history of a profile.
     */
    @Override
    public void loadHistory(long uid) {
    }
}
