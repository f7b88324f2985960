/*
 * Report menu for one user. Four fixed reasons each send an addReport request with their type code
 * and no text, while the other-reason entry only forwards its tap to a listener set by the caller.
 * A 200 response closes the dialog and shows a confirmation toast. Any other code is logged and an
 * error is dropped, and in both cases the dialog stays open for another choice. The subscription
 * is disposed after each answer and in onDestroy.
 */
package com.zalnotix.live.ui.details.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseDialog;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.databinding.ReportDialogBaseBinding;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.utils.ToastUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ReportSelectDialog extends BaseDialog<ReportDialogBaseBinding> {

  private View.OnClickListener otherReasonListener;
  /**
   * Read from the USER_ID argument in onViewCreated; it stays 0 without arguments.
   */
  private long userId;
  private Disposable disposable;

  public static ReportSelectDialog newInstance(FragmentManager fragmentManager, long uid) {
    ReportSelectDialog dialog = new ReportSelectDialog();
    dialog.attachManager(fragmentManager);
    Bundle args = new Bundle();
    args.putLong("USER_ID", uid);
    dialog.setArguments(args);
    return dialog;
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_report_select;
  }

  public ReportSelectDialog show() {
    show(fragmentManager);
    return this;
  }

  public void setOtherReasonListener(View.OnClickListener listener) {
    otherReasonListener = listener;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle bundle) {
    super.onViewCreated(view, bundle);
    Bundle args = getArguments();
    if (null != args) {
      userId = args.getLong("USER_ID");
    }

    binding.tvPornography.setOnClickListener(this::onPornographyClick);
    binding.tvViolence.setOnClickListener(this::onViolenceClick);
    binding.tvAdvertising.setOnClickListener(this::onAdvertisingClick);
    binding.tvUnderage.setOnClickListener(this::onUnderageClick);
    binding.tvOther.setOnClickListener(this::onOtherClick);
  }

  private void onPornographyClick(View v) {
    // Each entry has a fixed type code: 0 to 3 for the four listed reasons, in the order they are
    // wired up.
    sendReport(userId, 0);
  }

  private void onViolenceClick(View v) {
    sendReport(userId, 1);
  }

  private void onAdvertisingClick(View v) {
    sendReport(userId, 2);
  }

  private void onUnderageClick(View v) {
    sendReport(userId, 3);
  }

  private void onOtherClick(View v) {
    // No report is sent for this entry here; the dialog stays open unless the listener closes it.
    if (null != otherReasonListener) {
      otherReasonListener.onClick(v);
    }
  }

  private void sendReport(long userId, int type) {
    // Passes null as the reason text, and each call also sends a fresh random UUID and the current
    // time in milliseconds.
    disposable =
            ApiManager.getInstance().addReport(userId, null, type, UUID.randomUUID().toString(), System.currentTimeMillis())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleReportResult, this::handleError);
  }

  private void handleReportResult(ApiResponse response) throws Exception {
    if (ObjectUtils.isValid(response)) {
      if (response.getCode() == 200) {
        // Only a 200 code closes the dialog, and dismissAllowingStateLoss is used because the
        // answer arrives asynchronously.
        dismissAllowingStateLoss();
        ToastUtils.showToast(false, AppContext.getContext().getString(R.string.toast_report_completed)
                , R.drawable.icon_new_correct);
      } else {
        LogUtils.e("error", response.toString());
      }
    }
    DisposableUtils.dispose(disposable);
  }

  private void handleError(Throwable throwable) throws Exception {
    // A network failure leaves the dialog open with no message.
    DisposableUtils.dispose(disposable);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Disposing here stops a pending reply from reaching handleReportResult once the dialog is
    // destroyed.
    DisposableUtils.dispose(disposable);
  }
}
