/*
 * Declares the registration screen's view callbacks and presenter operations. It keeps a general
 * error, a registration error and a service error separate from the loading state and from the
 * upload and register results.
 */
package com.zalnotix.live.ui.register.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.register.bean.RegisterResult;

/**
 * Contract for registration. uploadPhoto uploads one photo, then register submits the collected
 * profile, with gender and birthday as strings.
 */
public interface RegisterContract extends BaseContract {

    interface View extends BaseContract.View {

        void showUploadResult(ApiResponse<String> response);

        void showRegisterResult(ApiResponse<RegisterResult> response);

        void showLoading();

        void hideLoading();

        void showError();

        void showRegistrationError();

        void showServiceError();

        void hideUploadStatusDummy();
    }

    interface Presenter extends BaseContract.Presenter<View> {

        void uploadPhoto(String filePath);

        /**
         * All ten values are strings, including photos, which is a single String rather than a
         * list.
         */
        void register(String nickname,String gender,String birthday,String afChannel,String afMediaSource, String afCampaign, String country, String language, String deviceId, String photos);

    }

}
