/*
 * Callbacks the nearby presenter drives: a response goes to showList on a refresh and to
 * appendList otherwise, a null response to onEmpty, and a failure or missing network to showError.
 */
package com.zalnotix.live.ui.home.contract.nearby;

import android.content.Context;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.NearbyItem;

import java.util.ArrayList;

/**
 * The nearby grid: a first page replaces the list, a later page is appended.
 */
public interface NearbyView extends BaseContract.View {
    void showList(ApiResponse<ArrayList<NearbyItem>> response);

    void appendList(ApiResponse<ArrayList<NearbyItem>> response);

    void onEmpty();

    void showError();

    /**
     * Called after each outcome.
     */
    void hideLoading();

    Context getAppContext();
}
