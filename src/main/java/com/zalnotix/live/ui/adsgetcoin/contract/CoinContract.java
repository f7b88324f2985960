/*
 * Declares the view and presenter sides of a paged coin-offer list. The presenter loads one page
 * at a time and reports back by replacing or appending the list data, or by signalling an empty or
 * failed load.
 */
package com.zalnotix.live.ui.adsgetcoin.contract;

import android.content.Context;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.adsgetcoin.bean.CoinOffer;

import java.util.ArrayList;

public interface CoinContract extends BaseContract {
    interface CoinView extends BaseContract.View {
        void hideLoading();

        void showError();

        void showEmpty();

        void setData(ApiResponse<ArrayList<CoinOffer>> response);

        void appendData(ApiResponse<ArrayList<CoinOffer>> response);

        Context getViewContext();
    }

    interface CoinPresenter extends BaseContract.Presenter<CoinView> {
        /**
         * CoinPresenterImpl uses refresh to choose between setData and appendData for the loaded
         * page.
         */
        void loadCoins(int page, int size, boolean refresh);
    }
}
