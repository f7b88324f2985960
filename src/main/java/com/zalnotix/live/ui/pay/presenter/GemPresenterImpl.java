/*
 * Runs the gem screen's two network calls, product listing and order creation, through ApiManager
 * on the io scheduler, and delivers results to the attached view on the Android main thread. Both
 * calls share one Disposable field, so starting either one disposes whatever request is still
 * pending, and every result or error handler disposes the field when it finishes. Each call shows
 * loading when subscribed and hides it on result or error. A null view is skipped at every step
 * rather than touched.
 */
package com.zalnotix.live.ui.pay.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.InBuyProduct;
import com.zalnotix.live.network.responses.PaypalOrder;
import com.zalnotix.live.ui.pay.contract.GemContract;

import java.util.ArrayList;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GemPresenterImpl extends BaseMvpPresenter<GemContract.GemView> implements GemContract.GemPresenter {

    /**
     * Holds only the latest request; loadProducts and createOrder each overwrite it.
     */
    private Disposable disposable;

    @Override
    public void loadProducts(int fromType) {
        if (ObjectUtils.isNotNull(disposable)) {
            DisposableUtils.dispose(disposable);
        }
        // The offline check runs only while a view is attached; with a null view the request is
        // sent even without a network.
        if (ObjectUtils.isNotNull(view) && !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }
        // Every request carries a fresh random UUID and the current time in milliseconds.
        // doOnSubscribe sits below subscribeOn, so showLoading runs on the thread that calls
        // loadProducts rather than on an io thread.
        disposable = ApiManager.getInstance()
                .getInBuyProduct(UUID.randomUUID().toString(),
                        System.currentTimeMillis(), fromType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onBuyProductStart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBuyProductResult, this::onBuyProductError);
    }

    private void onBuyProductStart(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onBuyProductResult(ApiResponse<ArrayList<InBuyProduct>> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {

            if (ObjectUtils.isNotNull(response)) {
                view.showProducts(response);
            } else {
                view.showEmpty();
            }
            // Loading is hidden after both the data branch and the empty branch, so the loading
            // shown at subscribe time is closed either way.
            view.hideLoading();
        }
        DisposableUtils.dispose(disposable);

    }

    private void onBuyProductError(Throwable e) throws Exception {

        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }
        DisposableUtils.dispose(disposable);

    }

    @Override
    public void createOrder(String productId, int amount) {

        if (ObjectUtils.isNotNull(disposable)) {
            DisposableUtils.dispose(disposable);
        }
        // Same offline guard as loadProducts: it is checked only with a view attached, and it
        // closes loading before showing the error.
        if (ObjectUtils.isNotNull(view) && !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }
        disposable = ApiManager.getInstance()
                .pCreateOrder(UUID.randomUUID().toString(),
                        System.currentTimeMillis(), productId, amount)
                .subscribeOn(Schedulers.io()).doOnSubscribe(this::onCreateOrderStart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCreateOrderResult, this::onCreateOrderError);
    }

    private void onCreateOrderStart(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onCreateOrderResult(ApiResponse<PaypalOrder> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showPayUrl(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        DisposableUtils.dispose(disposable);
    }

    private void onCreateOrderError(Throwable e) throws Exception {

        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }
        DisposableUtils.dispose(disposable);
    }
}
