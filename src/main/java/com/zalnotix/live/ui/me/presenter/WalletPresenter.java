/*
 * Loads wallet data for the attached view in two independent RxJava requests: a page of bills and
 * the coin statistics. Each load method keeps its own Disposable, so a new loadBills call cancels
 * only an earlier bills request, never the info request, and the reverse. Both skip the network
 * when a view is attached and the device is offline. Otherwise they run the request on the io
 * scheduler, deliver on the main thread, and dispose the subscription after a result or an error.
 */
package com.zalnotix.live.ui.me.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.me.bean.CoinStats;
import com.zalnotix.live.ui.me.bean.WalletBill;
import com.zalnotix.live.ui.me.contract.WalletContract;
import com.zalnotix.live.utils.DisposableUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;

public class WalletPresenter extends BaseMvpPresenter<WalletContract.WalletContractView> implements WalletContract.WalletContractPresenter {
    Disposable billDisposable;
    Disposable infoDisposable;

    @Override
    public void loadBills(int page, int pageSize, final boolean refresh) {
        // Cancelling the previous bills request stops a late page from arriving after a refresh.
        // The cancelled call's refresh choice is lost along with it.
        if (ObjectUtils.isNotNull(billDisposable)) {
            DisposableUtils.dispose(billDisposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
        } else {
            // Each request gets a fresh random UUID string and the current time in milliseconds,
            // alongside page and pageSize.
            Observable<ApiResponse<ArrayList<WalletBill>>> netObservable = ApiManager.getInstance().getWalletBill(page, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis());
            Consumer<ApiResponse<ArrayList<WalletBill>>> onNext = response -> {
                if (ObjectUtils.isNotNull(view)) {
                    if (ObjectUtils.isNotNull(response)) {
                        // The lambda captures refresh, so the choice between replacing and
                        // appending follows the call that started this request.
                        if (refresh) {
                            view.showBills(response);
                        } else {
                            view.appendBills(response);
                        }
                    } else {
                        // Only a null response counts as empty. A response carrying an empty list
                        // still goes to showBills or appendBills.
                        view.showEmpty();
                    }
                    view.hideLoading();
                }
                DisposableUtils.dispose(billDisposable);
            };
            Consumer<Throwable> onError = e -> {
                if (ObjectUtils.isNotNull(view)) {
                    view.hideLoading();
                    view.showError();
                }
                DisposableUtils.dispose(billDisposable);
            };
            billDisposable = netObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
        }
    }

    @Override
    public void loadInfo() {
        if (ObjectUtils.isNotNull(infoDisposable)) {
            DisposableUtils.dispose(infoDisposable);
        }
        if (ObjectUtils.isNotNull(view) && !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
        } else {
            Observable<ApiResponse<CoinStats>> netObservable = ApiManager.getInstance().getWalletInfo(UUID.randomUUID().toString(), System.currentTimeMillis());
            Consumer<ApiResponse<CoinStats>> onNext = response -> {
                if (ObjectUtils.isNotNull(view)) {
                    if (ObjectUtils.isNotNull(response)) {
                        view.showInfo(response);
                    } else {
                        view.showEmpty();
                    }
                    view.hideLoading();
                }
                DisposableUtils.dispose(infoDisposable);
            };
            Consumer<Throwable> onError = e -> {
                // Unlike the bills path, the info path also prints the error to standard error.
                e.printStackTrace();
                if (ObjectUtils.isNotNull(view)) {
                    view.hideLoading();
                    view.showError();
                }
                DisposableUtils.dispose(infoDisposable);
            };
            infoDisposable = netObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
        }
    }
}
