/*
 * Pairs a wallet view with its presenter, which loads a page of bills and the coin statistics as
 * two separate requests.
 */
package com.zalnotix.live.ui.me.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.me.bean.CoinStats;
import com.zalnotix.live.ui.me.bean.WalletBill;

import java.util.ArrayList;

public interface WalletContract extends BaseContract {
    interface WalletContractView extends BaseContract.View {
        void showError();

        void showEmpty();

        void showBills(ApiResponse<ArrayList<WalletBill>> response);

        void appendBills(ApiResponse<ArrayList<WalletBill>> response);

        void showInfo(ApiResponse<CoinStats> response);

        void hideLoading();
    }

    interface WalletContractPresenter extends BaseContract.Presenter<WalletContractView> {
        /**
         * When refresh is true, the page replaces the shown bills through showBills; when false,
         * it is added through appendBills. page and pageSize pass straight into the request.
         */
        void loadBills(int page, int pageSize, boolean refresh);

        void loadInfo();
    }
}
