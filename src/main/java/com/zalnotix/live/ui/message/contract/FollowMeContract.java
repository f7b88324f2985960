/*
 * Paging contract for the follow-me list: the presenter loads a page and answers with onDataLoaded
 * when refresh is true, onMoreDataLoaded otherwise, then onLoadComplete.
 */
package com.zalnotix.live.ui.message.contract;

import android.content.Context;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.FollowMeItem;

public interface FollowMeContract {
    interface View extends BaseContract.View {
        /**
         * FollowMePresenter sends this after every request it answers, failures included.
         */
        void onLoadComplete();

        void onDataLoaded(ApiResponse<FollowMeItem> response);

        void onMoreDataLoaded(ApiResponse<FollowMeItem> response);

        Context getContext();

        void onShow();

        void onHide();
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void loadPage(int page, int size, boolean refresh);
    }
}
