/*
 * Pairs the conversation screen's view with a presenter whose loadData() fetches active users and
 * reports back through onDataLoaded or onError.
 */
package com.zalnotix.live.ui.message.contract;

import android.content.Context;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ActiveUser;
import com.zalnotix.live.network.responses.ApiResponse;

import java.util.ArrayList;

public interface ConversationContract {
    interface View extends BaseContract.View {
        void loadData();

        Context getContext();

        void onShow();

        void onHide();

        void onError();

        /**
         * ConversationPresenter calls this after either result, success or error.
         */
        void onFirstShown();

        void onDataLoaded(ApiResponse<ArrayList<ActiveUser>> response);
    }

    interface Presenter extends BaseContract.Presenter<View> {
        void loadData();
    }
}
