/*
 * Defines the two halves of the gem purchase screen. The presenter loads products for a source
 * type and creates orders. It pushes products, a pay url, and loading, empty and error states back
 * to the view.
 */
package com.zalnotix.live.ui.pay.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.InBuyProduct;
import com.zalnotix.live.network.responses.PaypalOrder;

import java.util.ArrayList;

public interface GemContract extends BaseContract {
    interface GemView extends View {

        void hideLoading();

        void showProducts(ApiResponse<ArrayList<InBuyProduct>> response);

        void showPayUrl(ApiResponse<PaypalOrder> response);

        void showEmpty();

        void showLoading();

        void showLoadError();
    }

    interface GemPresenter extends BaseContract.Presenter<GemView> {

        void loadProducts(int fromType);

        void createOrder(String productId, int amount);
    }

}
