/*
 * Declares the view and presenter pair for reporting a user. The presenter sends a report with a
 * type and a reason, and the view shows the result, loading or error.
 */
package com.zalnotix.live.ui.details.contract;

import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.network.responses.ApiResponse;

public interface ReportContract extends BaseContract {

    interface ReportView extends View {
        void showResult(ApiResponse<String> data);
        void showLoading();
        void hideLoading();
        void showError();
    }

    interface ReportPresenter extends Presenter<ReportView> {
        void sendReport(long uid, int type, String reason);
    }
}
