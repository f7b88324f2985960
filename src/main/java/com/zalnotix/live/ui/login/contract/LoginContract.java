/*
 * Login MVP contract: the presenter starts a third-party login from a provider id and login type,
 * and the view receives the result or an error.
 */
package com.zalnotix.live.ui.login.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.register.bean.RegisterResult;

public interface LoginContract extends BaseContract {

    interface LoginView extends View {

        void showError();

        void onLoginResult(ApiResponse<RegisterResult> response);

        void onLoginStart();

        void onLoginEnd();

    }

    interface LoginPresenter extends Presenter<LoginView> {

        void loginThirdParty(String openId, int type);

    }
}
