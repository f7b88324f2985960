/*
 * Defines the two halves of the subscription screen, which adds a payment config load to the
 * product and order calls. The presenter fetches each one and hands its ApiResponse to the
 * matching view callback, alongside loading, empty and error states.
 */
package com.zalnotix.live.ui.pay.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.ChannelData;
import com.zalnotix.live.network.responses.PaypalOrder;
import com.zalnotix.live.network.responses.SubscriptionProduct;

import java.util.ArrayList;

public interface SubscriptionContract extends BaseContract {
    interface SubscriptionView extends View {

        void showPaymentConfig(ApiResponse<ChannelData> response);

        void showProducts(ApiResponse<ArrayList<SubscriptionProduct>> response);

        void showPayUrl(ApiResponse<PaypalOrder> response);

        void showLoading();

        void hideLoading();

        void showLoadError();

        void showEmpty();
    }

    interface SubscriptionPresenter extends BaseContract.Presenter<SubscriptionView> {

        void loadPaymentConfig();

        void loadProducts(int type);

        void createOrder(String productId, int id);

    }

}
