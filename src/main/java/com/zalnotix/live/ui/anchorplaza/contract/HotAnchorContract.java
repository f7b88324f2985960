/*
 * Declares the view and presenter sides of the hot anchor grid. The presenter loads one page,
 * filtered by a sex type and a country code, and answers through the view. The view shows loading,
 * then either data, an empty state or an error, and is told to hide loading at the end.
 */
package com.zalnotix.live.ui.anchorplaza.contract;

import android.content.Context;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.anchorplaza.bean.HotAnchorItem;

import java.util.ArrayList;

/**
 * The hot anchor grid: a first page replaces the list, a later page is appended.
 */
public interface HotAnchorContract extends BaseContract {
    interface HotAnchorView extends BaseContract.View {
        void showLoading();

        /**
         * Called after each outcome, including the offline case.
         */
        void hideLoading();

        void showError();

        void showEmpty();

        void setData(ApiResponse<ArrayList<HotAnchorItem>> response);

        void appendData(ApiResponse<ArrayList<HotAnchorItem>> response);

        Context getViewContext();
    }

    interface HotAnchorPresenterBase extends BaseContract.Presenter<HotAnchorView> {
        /**
         * countryCode is a nation code: GLOBAL, IN, ID, ARABIC or US.
         */
        void loadData(int page, int size, int sexType, String countryCode, boolean refresh);
    }
}
