/*
 * Pairs a user-info view with its presenter. Each loadUserInfo call ends in showUserInfo,
 * showEmpty or showError, and hides the loading indicator on every path while a view is attached.
 */
package com.zalnotix.live.ui.me.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.me.bean.UserDetail;

public interface UserInfoContract extends BaseContract {
    interface UserInfoContractView extends BaseContract.View {
        void showError();

        void showEmpty();

        void showUserInfo(ApiResponse<UserDetail> response);

        void hideLoading();
    }

    interface UserInfoContractPresenter extends BaseContract.Presenter<UserInfoContractView> {
        void loadUserInfo();
    }
}
