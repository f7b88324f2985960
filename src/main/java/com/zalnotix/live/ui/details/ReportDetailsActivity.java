/*
 * Free-text report form. The submit button hands the trimmed text to ReportPresenterImpl as report
 * type 4 for the user from the intent. The presenter's loading callbacks enable and disable the
 * button. showResult closes the screen with a toast on a 200 reply; otherwise it keeps the form
 * open with the generic error toast.
 */
package com.zalnotix.live.ui.details;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.databinding.ActivityReportDetailsBindingBase;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.ui.details.contract.ReportContract;
import com.zalnotix.live.ui.details.presenter.ReportPresenterImpl;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.utils.ToastUtils;

/**
 * Reports a user for a reason the user writes ("other", report type 4).
 */
public class ReportDetailsActivity extends BasePresenterActivity implements ReportContract.ReportView {

    private long userId;

    public static void start(Activity activity, long uid) {
        activity.startActivity(new Intent(activity, ReportDetailsActivity.class).putExtra("user_id", uid));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_details;
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return new ReportPresenterImpl();
    }

    @Override
    protected void initViews() {
        // The id defaults to 0 when the extra is missing.
        userId = getIntent().getLongExtra("user_id", 0);
        ActivityReportDetailsBindingBase views = (ActivityReportDetailsBindingBase) binding;
        views.imgBack.setOnClickListener(v -> finish());
        views.tvSubmit.setOnClickListener(v -> {
            // String.valueOf never yields null here. trim makes a reason of only spaces count as
            // empty, and an empty reason sends nothing and shows no message.
            String reason = String.valueOf(views.edit.getText()).trim();
            if (!TextUtils.isEmpty(reason)) {
                ((ReportContract.ReportPresenter) presenter).sendReport(userId, 4, reason);
            }
        });
    }

    @Override
    public void showResult(ApiResponse<String> data) {
        // A null reply or any code other than 200 keeps the screen open, so the user can submit
        // again.
        if (data != null && data.getCode() == 200) {
            ToastUtils.showToast(false, AppContext.getString(R.string.toast_report_completed), R.drawable.icon_new_correct);
            finish();
        } else {
            ToastUtils.showToast(1000);
        }
    }

    @Override
    public void showLoading() {
        ((ActivityReportDetailsBindingBase) binding).tvSubmit.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        ((ActivityReportDetailsBindingBase) binding).tvSubmit.setEnabled(true);
    }

    @Override
    public void showError() {
        ToastUtils.showToast(1000);
    }
}
