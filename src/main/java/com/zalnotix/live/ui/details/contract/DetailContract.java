/*
 * Declares the view and presenter pair for the user detail screen. The presenter loads details,
 * tags and history by user id, and the view receives the API responses and the loading or error
 * states.
 */
package com.zalnotix.live.ui.details.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.UserDetails;

public interface DetailContract extends BaseContract {

    interface DetailView extends View {
        void showDetail(ApiResponse<UserDetails> data);
        void showTags(ApiResponse<String> data);
        void showLoading();
        void hideLoading();
        void showError();
    }

    interface DetailPresenter extends Presenter<DetailView> {
        void loadDetail(long uid);
        void loadTags(long uid);
        void loadHistory(long uid);
    }
}
