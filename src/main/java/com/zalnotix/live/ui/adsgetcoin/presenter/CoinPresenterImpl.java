/*
 * Loads one page of coin data for the coin view on the io scheduler and handles the reply on the
 * main thread, routing it to the empty state, to a replaced list or to an appended page.
 */
package com.zalnotix.live.ui.adsgetcoin.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.ui.adsgetcoin.contract.CoinContract;
import com.zalnotix.live.utils.DisposableUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class CoinPresenterImpl extends BaseMvpPresenter<CoinContract.CoinView> implements CoinContract.CoinPresenter {

    private Disposable disposable;

    @Override
    public void loadCoins(int page, int size, boolean refresh) {
        // Disposing the previous request first means only the latest loadCoins call can reach the
        // view, so an older, slower page can't land after a newer one.
        DisposableUtils.dispose(disposable);
        disposable = ApiManager.getInstance().getAccountBill(page, size, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The view may have been detached while the request ran, so the result is
                    // dropped rather than delivered.
                    if (view == null) {
                        return;
                    }
                    // A null data field counts as empty whatever the page. Otherwise refresh true
                    // replaces the list, and false appends the page.
                    if (response.getData() == null) {
                        view.showEmpty();
                    } else if (refresh) {
                        view.setData(response);
                    } else {
                        view.appendData(response);
                    }
                    // hideLoading runs on every successful path except a detached view, after the
                    // data or the empty state is shown.
                    view.hideLoading();
                }, error -> {
                    if (view != null) {
                        view.hideLoading();
                        view.showError();
                    }
                });
    }
}
