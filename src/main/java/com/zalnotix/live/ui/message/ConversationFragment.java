/*
 * Runs the conversation tab: the conversation list with its open/close items, a grid of
 * recommended active users with a refresh button, a notification tip bar and dialog, a rank button
 * and one native ad slot in the list. initListeners wires the list and touch callbacks, starts the
 * ad request once NativeAdLoader is initialized and calls loadData; active users arrive in
 * onDataLoaded, which fills a five-column grid. The refresh icon spins in refreshAnimator from a
 * refresh tap until stopRefreshAnimation runs, one second after onFirstShown or in onDestroyExtra.
 * Item taps and touches on the notify and recommend areas first close any open item through
 * closeOpenItem, and isVip decides whether the ad and rank button appear.
 */
package com.zalnotix.live.ui.message;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cloud.im.db.cache.ConversationCache;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.chat.CallSignal;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.util.Logger;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.ads.AdLog;
import com.zalnotix.live.ads.AdUnitIds;
import com.zalnotix.live.ads.NativeAdLoader;
import com.zalnotix.live.ads.mopub.nativeads.InMobiAdRenderer;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.base.BasePresenterFragment;
import com.zalnotix.live.databinding.ConversationListBinding;
import com.zalnotix.live.network.responses.ActiveUser;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.ConfirmDialog;
import com.zalnotix.live.ui.message.adapter.ActiveUserAdapter;
import com.zalnotix.live.ui.message.contract.ConversationContract;
import com.zalnotix.live.ui.message.presenter.ConversationPresenter;
import com.zalnotix.live.ui.rank.RankActivity;
import com.zalnotix.live.util.NotificationUtil;
import com.zalnotix.live.widget.CustomGridLayoutManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class ConversationFragment extends BasePresenterFragment implements ConversationContract.View {
    /**
     * Created on the first non-empty onDataLoaded and reused for every later load.
     */
    private ActiveUserAdapter adapter;

    /**
     * The arguments Bundle stays empty; the fragment takes no parameters.
     */
    public static ConversationFragment newInstance() {
        Bundle args = new Bundle();

        ConversationFragment fragment = new ConversationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_conv_list_fragment;
    }

    @Override
    protected BaseContract.Presenter getPresenter() {
        // Delegates to createPresenter so a subclass can supply another
        // ConversationContract.Presenter.
        return createPresenter();
    }

    protected ConversationContract.Presenter createPresenter() {
        return new ConversationPresenter();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners(View view) {
        ((ConversationListBinding) binding).conversationList.setItemClickCallback(
                (v, action, item, position) -> onItemAction(v, action, item, position))
        ;

        ((ConversationListBinding) binding).touchBlockNotifyView.setOnTouchListener((v, event) -> onNotifyBlockTouch(v, event));
        ((ConversationListBinding) binding).touchBlockRecommendView.setOnTouchListener((v, event) -> onRecommendBlockTouch(v, event));

        // Without an Activity no ad is requested; with one, the ad is requested now if the loader
        // is initialized, otherwise when its init callback fires, registered under this class's
        // simple name.
        if (getActivity() != null) {
            if (NativeAdLoader.getInstance(getActivity()).isInitialized()) {
                loadMopubAd();
            } else {
                NativeAdLoader.getInstance(getActivity()).addInitListener(ConversationFragment.class.getSimpleName(), () -> {
                    loadMopubAd();
                });
            }
        }

        // Reaches the presenter only when the membership and type conditions in loadData hold.
        loadData();

        ((ConversationListBinding) binding).recommendInclude.refreshButton.setOnClickListener(v -> onRefreshClick(v));

        // The rank button is shown to VIP users (see isVip) and to user types 5 and 3; for
        // everyone else it is hidden and gets no click listener.
        if (isVip() || AppSettings.getInstance().getUserInfo().getType() == 5 || AppSettings.getInstance().getUserInfo().getType() == 3) {
            ((ConversationListBinding) binding).rankImage.setVisibility(View.VISIBLE);
            ((ConversationListBinding) binding).rankImage.setOnClickListener(v -> onRankClick(v));
        } else {
            ((ConversationListBinding) binding).rankImage.setVisibility(View.GONE);
        }
    }
    /**
     * Dispatches the list's callback by action string; any other action string is ignored.
     */
    private void onItemAction(View view, String action, CallSignal item, int position) {
        switch (action) {
            case "ACTION_CLICK_ITEM":
                // While an item is open, a tap only closes it and does not open the chat.
                if (closeOpenItem()) {
                    return;
                }
                // The chat screen needs the cached ChatUser; when the cache has none for this
                // userId the tap is logged and dropped.
                ChatUser chatUser = ConversationCache.getInstance().getUser(item.userId);
                if (chatUser == null) {
                    Logger.logWarn("chat", "invalid user(user is null)");
                    return;
                }
                IMChatActivity.start(getActivity(), item.userId, chatUser);
                break;
            case "ACTION_CLICK_TOP":
                closeOpenItem();
                // Flips item.top; pinning also scrolls the list back to the top.
                if (item.top) {
                    item.top = false;
                    ((ConversationListBinding) binding).conversationList.unpinItem(item);
                } else {
                    item.top = true;
                    ((ConversationListBinding) binding).conversationList.pinItem(item);
                    ((ConversationListBinding) binding).scrollView.scrollTo(0, 0);
                }

                break;
            // Unlike the other two actions, delete does not close open items first.
            case "ACTION_CLICK_DELETE":
                ((ConversationListBinding) binding).conversationList.deleteItem(item);
                break;
        }
    }
    /**
     * Returns true, consuming the touch, only when an open item was just closed; otherwise the
     * touch is handled as usual.
     */
    private boolean onNotifyBlockTouch(View v, MotionEvent event) {
        return closeOpenItem();
    }
    private boolean onRecommendBlockTouch(View v, MotionEvent event) {
        return closeOpenItem();
    }
    /**
     * Logs an analytics event, spins the refresh icon and asks the presenter for a new active-user
     * list directly, without the membership and type conditions of loadData.
     */
    private void onRefreshClick(View v) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "active_user_refresh");
        startRefreshAnimation();
        ((ConversationContract.Presenter) presenter).loadData();
    }

    /**
     * Type 5 logs rank_im_vj, a VIP user of any type other than 5 or 3 logs rank_im_vip, type 3
     * logs nothing; every case then opens the rank screen.
     */
    private void onRankClick(View v) {
        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_im_vj");
        } else if (AppSettings.getInstance().getUserInfo().getType() != 5 && AppSettings.getInstance().getUserInfo().getType() != 3) {
            if (isVip()) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "rank_im_vip");
            }
        }

        RankActivity.start(getActivity());
    }


    /**
     * The null checks let this run before the view is bound or after it is gone.
     */
    public void finishRefresh() {
        if (binding == null || ((ConversationListBinding) binding).conversationList == null) {
            return;
        }
        ((ConversationListBinding) binding).conversationList.stopRefreshing();
    }

    /**
     * Non-null only while the refresh icon is spinning; stopRefreshAnimation sets it back to null.
     */
    private ValueAnimator refreshAnimator;

    private void startRefreshAnimation() {
        // Turns the refresh icon 0 to 360 degrees over 1000 ms and swings back, repeating without
        // end; only stopRefreshAnimation ends it, and a new tap ends the earlier one first.
        stopRefreshAnimation();
        refreshAnimator = ValueAnimator.ofFloat(0, 360);
        refreshAnimator.addUpdateListener(animation -> onAnimationUpdate(animation));
        refreshAnimator.setDuration(1000);
        refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
        refreshAnimator.setRepeatMode(ValueAnimator.REVERSE);
        refreshAnimator.setInterpolator(new LinearInterpolator());
        refreshAnimator.start();
    }
    /**
     * Each frame sets the icon's rotation to the animated angle, which runs 0 to 360 and back.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        float values = (float) animation.getAnimatedValue();
        ((ConversationListBinding) binding).recommendInclude.refreshIcon.setRotation(values);
    }
    /**
     * Runs on resume and on tab selection; with notifications enabled it only hides the tip bar.
     * The three-day window below is 3 * 24 * 3600 * 1000 = 259,200,000 ms, which still fits in an
     * int.
     */
    public void checkNotifyDialog() {
        if (!NotificationUtil.isNotifyEnabled(getActivity())) {
            // The dialog is built only while the stored flag is set; both of its buttons clear the
            // flag, so later checks skip the dialog.
            if (AppSettings.getInstance().isNotifyDialog()) {
                ConfirmDialog dialog = ConfirmDialog.newInstance(getChildFragmentManager(), true, false,
                        getString(R.string.notify_title),
                        getString(R.string.notify_content),
                        getString(R.string.common_ok),
                        getString(R.string.tv_cancel)
                );
                dialog.bindDefaults();
                dialog.setCancelListener((view) -> onNotifyCancel(dialog, view));
                dialog.setOkListener((view) -> onNotifyOk(dialog, view));
            }

            // show the notification tip again at most every three days
            if (System.currentTimeMillis() - AppSettings.getInstance().getNotifyTime() > 3 * 24 * 3600 * 1000) {
                ((ConversationListBinding) binding).notifyLayout.setVisibility(View.VISIBLE);
                ((ConversationListBinding) binding).notifyLayout.setOnClickListener((v) -> onTipClick(v));
                ((ConversationListBinding) binding).closeImage.setOnClickListener((v) -> onDismissTip(v));
            }
        } else {
            ((ConversationListBinding) binding).notifyLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Cancel only clears the dialog flag and leaves the tip bar as it is.
     */
    private static void onNotifyCancel(ConfirmDialog dialog, View view) {
        AppSettings.getInstance().setNotifyDialog(false);
        dialog.dismiss();
    }
    /**
     * OK also hides the tip bar but does not open the settings screen.
     */
    private void onNotifyOk(ConfirmDialog dialog, View view) {
        ((ConversationListBinding) binding).notifyLayout.setVisibility(View.GONE);
        AppSettings.getInstance().setNotifyDialog(false);
        dialog.dismiss();
    }
    /**
     * Opens the system notification settings and hides the bar without saving a time, so the bar
     * can show again on the next check if notifications are still off.
     */
    private void onTipClick(View view) {
        NotificationUtil.openNotificationSettings(getActivity());
        ((ConversationListBinding) binding).notifyLayout.setVisibility(View.GONE);
    }

    /**
     * Saving the dismiss time starts the three-day wait that checkNotifyDialog compares against.
     */
    private void onDismissTip(View view) {
        ((ConversationListBinding) binding).notifyLayout.setVisibility(View.GONE);
        AppSettings.getInstance().setNotifyTime(System.currentTimeMillis());
    }
    /**
     * Stops any running scroll of the conversation list; the null checks cover an unbound view.
     */
    public void stopList() {
        if (binding == null || ((ConversationListBinding) binding).conversationList == null) {
            return;
        }
        ((ConversationListBinding) binding).conversationList.stopScroll();
    }
    /**
     * The notification prompt is checked each time the tab comes into view: on the first visit
     * when the page resumes, later when the tab is selected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            checkNotifyDialog();
        }
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        checkNotifyDialog();
    }
    /**
     * Stopping the animator here keeps its endless repeat from touching the icon after the view is
     * destroyed.
     */
    @Override
    protected void onDestroyExtra() {
        super.onDestroyExtra();
        stopRefreshAnimation();
    }
    /**
     * Returns true when it closed open items, so callers can treat the tap or touch as used;
     * returns false when nothing was open or the view is not bound.
     */
    public boolean closeOpenItem() {
        if (binding == null || ((ConversationListBinding) binding).conversationList == null) {
            return false;
        }

        if (((ConversationListBinding) binding).conversationList.hasOpenItem()) {
            ((ConversationListBinding) binding).conversationList.closeItems();
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void loadData() {
        // Only users with membership 1 and type 1 trigger the presenter from here; others get
        // active users only through the refresh button.
        if (AppSettings.getInstance().getUserInfo().getMembership() == 1 &&
                AppSettings.getInstance().getUserInfo().getType() == 1) {
            ((ConversationContract.Presenter) presenter).loadData();
        }
    }
    /**
     * No context or a VIP user means no ad; otherwise every call builds and sends a new
     * MoPubNative request, including the call made after an ad click in bindAdView.
     */
    private void loadMopubAd() {
        if (context == null) {
            return;
        }

        if (isVip()) {
            return;
        }

        // A loaded ad is bound into the list; a failure is only logged and the ad slot stays as it
        // was.
        MoPubNative mMoPubNative = new MoPubNative(context, AdUnitIds.adUnitSlotF,
                new MoPubNative.MoPubNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(final NativeAd moPubNativeAd) {
                        AdLog.logInfo("MoPub native conv onNativeLoad");
                        bindAdView(moPubNativeAd);
                    }


                    @Override
                    public void onNativeFail(final NativeErrorCode errorCode) {
                        AdLog.logInfo("MoPub Native conv onNativeFail error: " + errorCode.toString());
                    }
                });

        // The four renderers bind the same view ids, except that the Google one uses a media
        // layout instead of a main image and the Facebook one also puts the advertiser name into
        // the title view.
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_conv_mopub)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build()
        );

        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_conv_facebook)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaViewId(R.id.native_main_image)
                        .adIconViewId(R.id.native_icon_image)
                        .adChoicesRelativeLayoutId(R.id.native_ad_choices_relative_layout)
                        .advertiserNameId(R.id.native_title)
                        .callToActionId(R.id.native_cta)
                        .build()
        );

        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.native_ad_conv_google)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build()
        );

        InMobiAdRenderer inMobiAdRenderer = new InMobiAdRenderer(
                new InMobiAdRenderer.InMobiViewBinder.Builder(R.layout.native_ad_conv_inmobi)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build()
        );

        //设置广告源渲染器
        mMoPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        mMoPubNative.registerAdRenderer(facebookAdRenderer);
        mMoPubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        mMoPubNative.registerAdRenderer(inMobiAdRenderer);

        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT
        );

        //请求参数设置
        RequestParameters mRequestParameters = new RequestParameters.Builder()
                .location(null)
                .keywords("")   //设置关键词
                .userDataKeywords("")
                .desiredAssets(desiredAssets)
                .build();

        //配置外部扩展信息
        Map<String, Object> localExtras = new HashMap<String, Object>();
        localExtras.put("native_banner", true);
        mMoPubNative.setLocalExtras(localExtras);

        //向广告源服务器请求广告
        mMoPubNative.makeRequest();


    }

    /**
     * Builds the ad view on the list's ad layout, hands it to the list, then prepares and renders
     * the ad on that same layout; without a context nothing is bound.
     */
    private void bindAdView(NativeAd moPubNativeAd) {
        if (context == null) {
            return;
        }

        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        View adView = adapterHelper.getAdView(null, ((ConversationListBinding) binding).conversationList.getAdLayout(), moPubNativeAd,
                new ViewBinder.Builder(0).build());
        ((ConversationListBinding) binding).conversationList.setAdView(adView);

        moPubNativeAd.prepare(((ConversationListBinding) binding).conversationList.getAdLayout());
        moPubNativeAd.renderAdView(((ConversationListBinding) binding).conversationList.getAdLayout());

        moPubNativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                AdLog.logEvent("MoPub native conv onImpression");
            }

            @Override
            public void onClick(View view) {
                AdLog.logEvent("MoPub native conv onClick");

                // A click requests a fresh ad, so the next onNativeLoad refills the slot.
                loadMopubAd();


            }
        });
    }


    /**
     * A banned user never counts as VIP, even with membership 1.
     */
    private boolean isVip() {
        if (CheckUtil.isBanned(AppSettings.getInstance().getUserInfo())) {
            return false;
        }
        return AppSettings.getInstance().getUserInfo().getMembership() == 1;
    }
    @Override
    public Context getContext() {
        // Returns the base class's context field rather than the fragment's host context.
        return context;
    }

    /**
     * onShow, onHide and onError do nothing on this screen.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onFirstShown() {
        ((ConversationListBinding) binding).recommendInclude.refreshButton.postDelayed(()->stopRefreshAnimation(), 1000);
    }
    /**
     * Listeners are removed before cancel so no late frame touches the icon; clearing the field
     * lets startRefreshAnimation build a fresh animator.
     */
    private void stopRefreshAnimation() {
        if (refreshAnimator != null) {
            refreshAnimator.removeAllUpdateListeners();
            refreshAnimator.cancel();
            refreshAnimator = null;
        }
    }
    @Override
    public void onDataLoaded(ApiResponse<ArrayList<ActiveUser>> response) {
        // A null response, null data or an empty list leaves the recommend area as it was; a
        // non-empty list shows it and replaces the adapter's data.
        if (response != null) {
            ArrayList<ActiveUser> activeUsers = response.getData();
            if (activeUsers != null && activeUsers.size() > 0) {
                ((ConversationListBinding) binding).recommendInclude.getRoot().setVisibility(View.VISIBLE);
                // The adapter and five-column grid layout manager are set up once; later loads
                // only call setNewData.
                if (adapter == null) {
                    adapter = new ActiveUserAdapter();
                    ((ConversationListBinding) binding).recommendInclude.recommendList.setLayoutManager(new CustomGridLayoutManager(SocialApplication.getAppContext(), 5));
                    adapter.bindToRecyclerView(((ConversationListBinding) binding).recommendInclude.recommendList);
                }
                adapter.setNewData(activeUsers);
            }
        }
    }
}
