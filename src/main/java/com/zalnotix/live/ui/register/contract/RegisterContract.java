package com.zalnotix.live.ui.register.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.register.bean.RegisterResult;

/**
 * Contract for phone registration. sendVerifyCode runs first, then register submits the collected
 * profile, with gender as an int and birthday as a string.
 */
public interface RegisterContract extends BaseContract {

    interface View2 extends BaseContract.View2 {

        void showVerifyCodeResult(ApiResponse<String> response);

        void showRegisterResult(ApiResponse<RegisterResult> response);

        void showLoading();

        void hideLoading();

        void showError();

        void showPhoneError();

        void showPasswordError();

        void showSuccess();
    }

    interface Presenter extends BaseContract.Presenter<View2> {

        void sendVerifyCode(String phone);

        void register(String phone,int gender,String birthday,String verifycode,String firstName, String lastName, String pwd, String deviceId, String cid, String avatar);

    }

}
