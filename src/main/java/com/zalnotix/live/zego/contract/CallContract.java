/*
 * The MVP contract of the call screen: the presenter fetches call info for a peer, and the view
 * receives the loaded response, a request failure or a low-balance notice.
 */
package com.zalnotix.live.zego.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.AccountInfo;
import com.zalnotix.live.network.responses.ApiResponse;

public interface CallContract {

    interface View extends BaseContract.View {
        void onRequestFailed();

        void onBalanceNotEnough();

        void onCallInfoLoaded(ApiResponse<AccountInfo> response);

        /**
         * Empty defaults let call views ignore the loading and empty states they do not show.
         */
        default void showLoading() {
        }

        default void hideLoading() {
        }

        default void showEmpty() {
        }
    }

    interface Presenter extends BaseContract.Presenter<View> {
        /** Asks the server for the call info (room id, prepared video, whether the user may call) with the peer. */
        void requestCallInfo(long peerId);
    }
}
