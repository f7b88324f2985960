/*
 * Gift picker shown for one chat user. onViewCreated reads the ChatUser from the arguments and
 * requests the gift catalog to fill the input view's gift panel. It also seeds the panel with the
 * stored diamond balance and the user's avatar and name. A gift tap runs an eligibility check and
 * a balance check, then either asks for confirmation or sends the gift at once. sendGift sends
 * through MessageManager and lowers the local balance. The catalog subscription is disposed once
 * the catalog request answers or fails, and again on dismissal.
 */
package com.zalnotix.live.ui.details.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.type.CallScene;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.ui.widget.input.InputCallbacks;
import com.cloud.im.utils.CheckUtil;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.BaseDialog;
import com.zalnotix.live.base.common.utils.ObjectUtils;
import com.zalnotix.live.databinding.DialogGiftBinding;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.message.dialog.GiftConfirmDialog;
import com.zalnotix.live.ui.pay.PayActivity;
import com.zalnotix.live.ui.subscription.SubscriptionActivity;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GiftDialog extends BaseDialog<DialogGiftBinding> {

  private ChatUser targetUser;
  /**
   * Copied from the ChatUser so sendGift can pass it along with the user; it stays 0 if the
   * arguments carry no user.
   */
  private long receiverId;
  private Disposable disposable;
  /**
   * Local copy of the diamond balance. It starts from the stored user info, and only sendGift
   * changes it afterwards, by lowering it.
   */
  private int balance;

  public static GiftDialog newInstance(FragmentManager fragmentManager, ChatUser imUser) {
    GiftDialog dialog = new GiftDialog();
    dialog.attachManager(fragmentManager);
    Bundle args = new Bundle();
    args.putSerializable("im_user", imUser);
    dialog.setArguments(args);
    return dialog;
  }

  @Override public int getLayoutId() {
    return R.layout.dialog_gift;
  }

  public GiftDialog show() {
    show(fragmentManager);
    return this;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle bundle) {
    super.onViewCreated(view, bundle);
    Bundle args = getArguments();
    if (null != args) {
      targetUser = (ChatUser) args.getSerializable("im_user");
      if (null != targetUser) {
        receiverId = targetUser.getUid();
      }
    }

    // The catalog loads asynchronously while setupGiftPanel runs straight after, so the panel
    // shows its title and balance before the gifts arrive.
    loadGiftList();

    setupGiftPanel();
  }

  private void loadGiftList() {
    disposable = ApiManager.getInstance()
            .requestGiftAllList(UUID.randomUUID().toString(), System.currentTimeMillis())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleGiftList, this::handleError);
  }

  private void handleGiftList(ApiResponse<IMGiftList> response) throws Exception{
    // Only a valid response fills the panel; otherwise the panel gets no gifts and the user sees
    // no message.
    if (ObjectUtils.isValid(response)) {
      binding.inputView.setGifts(getChildFragmentManager(),
              response.getData().getGiftList());
    }
    DisposableUtils.dispose(disposable);
  }

  private void handleError(Throwable throwable) throws Exception {
    throwable.printStackTrace();
    DisposableUtils.dispose(disposable);
  }

  private void setupGiftPanel() {
    binding.inputView.setGiftCallback(new InputCallbacks.GiftCallback() {
      // Tapping the balance opens the payment screen.
      @Override public void onClickBalance(View v) {
        PayActivity.start(SocialApplication.getAppContext());
      }

      @Override public void onGiftClick(int pos, IMGiftBean imGiftBean, int num) {
        onGiftSelected(imGiftBean);
        HashMap<String, String> map = new HashMap<>();
        map.put("giftItemId", imGiftBean.getId());
        // The analytics event is sent after the selection is handled and carries the gift id under
        // giftItemId.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "chat_message_gift", map);
      }
    });

    if (CheckUtil.isValid(AppSettings.getInstance().getUserInfo())) {
      balance = AppSettings.getInstance().getUserInfo().getDiamond();
      binding.inputView.setGiftBalance(balance);
    }
    binding.inputView.setInputType(IMInputView.InputType.GIFT);
    // targetUser is dereferenced here, so newInstance must be given a non-null ChatUser.
    binding.inputView.setGiftTitle(targetUser.getAvatar(), targetUser.getNickname());
  }

  private void onGiftSelected(IMGiftBean giftBean) {
    // The checks run in this order: eligibility first (toast 1001 and the subscription screen),
    // then balance (toast 1002 and the payment screen), then the confirmation setting.
    if (canAffordGift()) {
      // With a balance of 100, a 30-diamond gift passes; with a balance of 20, the same gift leads
      // to the payment screen.
      if (balance >= giftBean.getDiamond()) {
        if (AppSettings.getInstance().isGiftDialog()) {
          GiftConfirmDialog dialog =
                  GiftConfirmDialog.newInstance(getChildFragmentManager(), giftBean.getImage(), giftBean.getDiamond());
          dialog.showDialog();
          // The confirm tap sends the gift and dismisses only the confirmation dialog, leaving
          // this dialog open for more gifts.
          dialog.setConfirmListener(v -> confirmGift(giftBean, dialog, v));
        } else {
          sendGift(giftBean);
        }
      } else {
        ToastUtils.showToast(1002);
        PayActivity.start(SocialApplication.getAppContext());
      }
    } else {
      ToastUtils.showToast(1001);
      SubscriptionActivity.start(SocialApplication.getAppContext(), 1);
    }
  }

  private void confirmGift(IMGiftBean giftBean, GiftConfirmDialog dialog, View v) {
    sendGift(giftBean);
    dialog.dismiss();
  }

  public void sendGift(IMGiftBean gift) {
    // When MessageManager reports the user missing, the method returns silently, without sending
    // anything or changing the balance.
    if (MessageManager.getInstance().isUserMissing()) return;
    MessageManager.getInstance()
            .sendGiftMessage(receiverId, targetUser, gift, CallScene.NORMAL);

    balance -= gift.getDiamond();
    // 100 minus a 30-diamond gift leaves 70, and the panel shows 70. A result below zero instead
    // posts EVENT_ME_UPDATE_USER_INFO on EventBus and leaves the panel unchanged.
    if (balance >= 0) {
      binding.inputView.setGiftBalance(balance);
    } else {
      EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
    }
    ToastUtils.showToast(false, AppContext.getString(R.string.tv_send_gift, targetUser.getNickname()), R.drawable.icon_toast_gift);
  }

  private boolean canAffordGift() {

    if (CheckUtil.isInvalid(AppSettings.getInstance().getUserInfo())) return false;
    int myVipType =
            AppSettings.getInstance().getUserInfo().getMembership();
    // This checks eligibility, not the balance: the result is true when the stored membership
    // value is 1 or the target user's gender value is 2, and false without valid user info.
    return myVipType == 1 || targetUser.getGender() == 2;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Stops a pending catalog request from calling back into a dismissed dialog.
    DisposableUtils.dispose(disposable);
  }
}
