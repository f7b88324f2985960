/*
 * Callbacks the feed presenter drives: a successful page goes to showFeed or appendFeed, a refused
 * one to showEmpty, a failure or lost network to showError, and refused likes to onFailed.
 */
package com.zalnotix.live.ui.home.contract.feed;

import android.content.Context;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.HomeListData;

/**
 * The home feed: a first page replaces the list, a later page is appended.
 */
public interface HomeView extends BaseContract.View {
    void showFeed(ApiResponse<HomeListData> response);

    void appendFeed(ApiResponse<HomeListData> response);

    void showEmpty();

    void showContent();

    void showError();

    /**
     * Called after each feed outcome.
     */
    void hideLoading();

    /**
     * A like or unlike the server refused.
     */
    void onFailed(ApiResponse<String> result);

    Context getAppContext();
}
