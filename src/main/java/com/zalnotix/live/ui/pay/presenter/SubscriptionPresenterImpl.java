/*
 * Runs the subscription screen's payment config, product and order requests through ApiManager, on
 * the io scheduler, with results on the Android main thread. The config request has its own
 * Disposable and the full loading cycle: an offline guard, showLoading at subscribe, showEmpty for
 * a null response and hideLoading at the end. Products and orders share the second Disposable and
 * a single error handler. They have no loading callbacks, no offline guard, and no dispose of the
 * previous request before the field is replaced.
 */
package com.zalnotix.live.ui.pay.presenter;

import com.zalnotix.live.base.BaseMvpPresenter;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.ChannelData;
import com.zalnotix.live.network.responses.PaypalOrder;
import com.zalnotix.live.network.responses.SubscriptionProduct;
import com.zalnotix.live.ui.pay.contract.SubscriptionContract;

import java.util.ArrayList;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SubscriptionPresenterImpl extends BaseMvpPresenter<SubscriptionContract.SubscriptionView> implements SubscriptionContract.SubscriptionPresenter {

    /**
     * Tracks only the payment config request.
     */
    private Disposable disposable;

    /**
     * Shared by loadProducts and createOrder; the handlers dispose whichever request was started
     * last.
     */
    private Disposable productDisposable;

    @Override
    public void loadPaymentConfig() {
        if (ObjectUtils.isNotNull(disposable)) {
            DisposableUtils.dispose(disposable);
        }
        // The offline check is skipped when no view is attached, and the request then goes out
        // anyway.
        if (ObjectUtils.isNotNull(view) && !NetworkUtil.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showLoadError();
            return;
        }
        disposable = ApiManager.getInstance()
                .paymentConfig(UUID.randomUUID().toString(),
                        System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onConfigStart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfigResult, this::onConfigError);
    }

    private void onConfigStart(Disposable disposable) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showLoading();
        }
    }

    private void onConfigResult(ApiResponse<ChannelData> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            if (ObjectUtils.isNotNull(response)) {
                view.showPaymentConfig(response);
            } else {
                view.showEmpty();
            }
            view.hideLoading();
        }
        DisposableUtils.dispose(disposable);
    }

    private void onConfigError(Throwable e) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.hideLoading();
            view.showLoadError();
        }
        DisposableUtils.dispose(disposable);
    }

    /**
     * The products load beside the config, in their own subscription.
     */
    @Override
    public void loadProducts(int type) {
        // The field is overwritten without disposing the earlier request; each result handler
        // disposes whatever the field holds when it runs.
        productDisposable = ApiManager.getInstance()
                .getSubscriptionProduct(UUID.randomUUID().toString(), System.currentTimeMillis(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProductsResult, this::onProductError);
    }

    private void onProductsResult(ApiResponse<ArrayList<SubscriptionProduct>> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            // The response is handed on as is, with no empty check and no hideLoading, unlike the
            // config path.
            view.showProducts(response);
        }
        DisposableUtils.dispose(productDisposable);
    }

    @Override
    public void createOrder(String productId, int id) {
        // Orders reuse productDisposable and onProductError, so a failed order and a failed
        // product load look the same to the view.
        productDisposable = ApiManager.getInstance()
                .pCreateOrder(UUID.randomUUID().toString(), System.currentTimeMillis(), productId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderResult, this::onProductError);
    }

    private void onOrderResult(ApiResponse<PaypalOrder> response) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            view.showPayUrl(response);
        }
        DisposableUtils.dispose(productDisposable);
    }

    private void onProductError(Throwable e) throws Exception {
        if (ObjectUtils.isNotNull(view)) {
            // Only the error is shown; loading is not hidden here, since no loading was shown for
            // these requests.
            view.showLoadError();
        }
        DisposableUtils.dispose(productDisposable);
    }
}
