/*
 * Action menu for a user profile that offers cancel, report and a block toggle. onViewCreated
 * reads the user id and current blocked state from the arguments, and the blocked state decides
 * the toggle label. Tapping the toggle sends one pullBlack request whose flag is 1 when the user
 * is currently blocked and 0 otherwise. The same blocked value later picks the toast and whether
 * the IM client unblocks or blocks the user. The request subscription is disposed on result, on
 * error and on dismissal.
 */
package com.zalnotix.live.ui.details.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cloud.im.IMClient;
import com.zalnotix.live.R;
import com.zalnotix.live.base.BaseDialog;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.databinding.PullBlackMenuBaseBinding;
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

/**
 * 用户个人资料条目操作框
 */

public class BlacklistDialog extends BaseDialog<PullBlackMenuBaseBinding> {


  private boolean blocked;
  private View.OnClickListener reportListener;
  private long userId;
  private Disposable disposable;

  /**
   * Without arguments, userId stays 0 and blocked stays false.
   */
  public static BlacklistDialog newInstance(FragmentManager fragmentManager) {
    BlacklistDialog dialog = new BlacklistDialog();
    dialog.attachManager(fragmentManager);
    return dialog;
  }

  public static BlacklistDialog newInstance(FragmentManager fragmentManager, long userId, boolean blocked) {
    BlacklistDialog dialog = new BlacklistDialog();
    dialog.attachManager(fragmentManager);
    Bundle args = new Bundle();
    args.putLong("user_id", userId);
    args.putBoolean("pull_black", blocked);
    dialog.setArguments(args);
    return dialog;
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_report;
  }

  public BlacklistDialog show() {
    show(fragmentManager);
    return this;
  }

  public void setReportListener(View.OnClickListener listener) {
    reportListener = listener;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle bundle) {
    super.onViewCreated(view, bundle);
    binding.tvCancel.setOnClickListener(this::onCancelClick);
    binding.tvReport.setOnClickListener(this::onReportClick);
    Bundle args = getArguments();
    if (null != args) {
      userId = args.getLong("user_id");
      blocked = args.getBoolean("pull_black");
    }

    // The state is read only once; the label is never refreshed, because the dialog closes after
    // the request answers.
    binding.tvPullBlack.setText(blocked ? R.string.tv_unpull_black : R.string.tv_pull_black);
    binding.tvPullBlack.setOnClickListener(this::onPullClick);
  }

  private void onCancelClick(View v) {
    dismiss();
  }

  private void onReportClick(View v) {
    // Report only forwards the tap; the dialog stays open unless the listener closes it.
    if (null != reportListener) {
      reportListener.onClick(v);
    }
  }

  private void onPullClick(View v) {
    togglePullBlack();
  }

  private void togglePullBlack() {
    // Each request carries a fresh random UUID and the current time in milliseconds, alongside the
    // user id and the flag.
    disposable =
            ApiManager.getInstance().pullBlack(UUID.randomUUID().toString(), System.currentTimeMillis(), userId
                    , blocked ? 1 : 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleResult, this::handleError);
  }

  /**
   * The IM block or unblock call follows only a 200 code, and other codes are just logged. The
   * dialog closes on every outcome, including errors.
   */
  private void handleResult(ApiResponse response) throws Exception {
    if (ObjectUtils.isValid(response)) {
      if (response.getCode() == 200) {
        ToastUtils.showToast(false, AppContext.getContext().getString(
                blocked ? R.string.toast_unpull_black_completed : R.string.toast_pull_black_completed
        )
                , R.drawable.icon_new_correct);
        if (blocked) {
          // The IM call uses the blocked value from before the request, so a user who was blocked
          // is unblocked locally, and the reverse.
          IMClient.getInstance().unblockUid(userId);
        } else {
          IMClient.getInstance().blockUid(userId);
        }
      } else {
        LogUtils.e("error", response.toString());
      }
    }
    DisposableUtils.dispose(disposable);
    // dismissAllowingStateLoss is used because the result arrives asynchronously, possibly after
    // the host has saved its state.
    dismissAllowingStateLoss();
  }

  private void handleError(Throwable throwable) throws Exception {
    // The error itself is dropped: nothing is shown or logged, and only cleanup and closing
    // happen.
    DisposableUtils.dispose(disposable);
    dismissAllowingStateLoss();
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Disposing here stops a pending response from reaching handleResult after the dialog is gone.
    DisposableUtils.dispose(disposable);
  }
}
