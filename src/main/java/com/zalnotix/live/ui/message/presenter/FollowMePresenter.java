/*
 * Presenter for the follow-me list: each loadPage call fetches one page on an IO thread and
 * reports to the view on the main thread, doing nothing if the view is gone.
 */
package com.zalnotix.live.ui.message.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.ui.message.contract.FollowMeContract;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pages through the users who liked me: the first page replaces the list, later pages add to it.
 */
public class FollowMePresenter extends BaseMvpPresenter<FollowMeContract.View> implements FollowMeContract.Presenter {

    @Override
    public void loadPage(int page, int size, boolean refresh) {
        ApiManager.getInstance().getFollowMe(page, size, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view == null) {
                        return;
                    }
                    if (response.getCode() == 200 && response.getData() != null) {
                        // Only the flag picks the callback, not the page number: loadPage(3, 20,
                        // true) still goes to onDataLoaded.
                        if (refresh) {
                            view.onDataLoaded(response);
                        } else {
                            view.onMoreDataLoaded(response);
                        }
                    }
                    // Sent for every answered request, including non-200 codes whose data was
                    // dropped, so the view can always end its loading state.
                    view.onLoadComplete();
                }, error -> {
                    if (view != null) {
                        view.onLoadComplete();
                    }
                });
    }
}
