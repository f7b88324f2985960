/*
 * Shows the signed-in user's profile screen: a presenter loads the user's details, and
 * showUserInfo fills the views from them, updates the shared MeInfo singleton and AppSettings, and
 * rebuilds the banner carousel. Loads start on resume (at most one per 1.5 s of uptime) and on two
 * EventBus strings; one of those strings first sends MeInfo's fields to the server through
 * ApiManager. A Handler moves the banner pager one page every 2 s, and a row of indicator dots
 * follows the page index taken modulo the page count. A voice clip is played or stopped through
 * toggleVoicePlay, which flips on the isPlaying flag and drives the shared RecordPlayer.
 * onDestroyView stops the banner loop, releases the player and disposes any pending update,
 * because the handler and the callbacks touch the binding.
 */
package com.zalnotix.live.ui.home.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.IMClient;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.base.BasePresenterFragment;
import com.zalnotix.live.base.mvp.BasePresenter;
import com.zalnotix.live.databinding.UserProfileBaseBinding;
import com.zalnotix.live.util.DimenUtil;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.utils.LogUtils;
import com.cloud.im.ui.utils.SvgaUtils;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.utils.VoiceAnimator;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.adsgetcoin.ADGetCoinActivity;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.me.activity.CoinDateActivity;
import com.zalnotix.live.ui.me.activity.MeEditorActivity;
import com.zalnotix.live.ui.me.activity.SettingActivity;
import com.zalnotix.live.ui.me.adapter.BannerPagerAdapter;
import com.zalnotix.live.ui.me.bean.MeInfo;
import com.zalnotix.live.ui.me.bean.UserDetail;
import com.zalnotix.live.ui.me.contract.UserInfoContract;
import com.zalnotix.live.ui.me.presenter.UserInfoPresenter;
import com.zalnotix.live.ui.me.record.RecordActivity;
import com.zalnotix.live.ui.me.record.player.RecordPlayer;
import com.zalnotix.live.ui.message.ChatNameFormatter;
import com.zalnotix.live.ui.pay.PayActivity;
import com.zalnotix.live.ui.register.activity.RegisterPhotosActivity;
import com.zalnotix.live.ui.subscription.SubscriptionActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 我的界面
 */
public class MeFragment extends BasePresenterFragment implements UserInfoContract.UserInfoContractView, CustomAdapt {

    /**
     * Created in setupViewPager and filled in setupBanners, so setupViewPager must run first, as
     * it does in initView.
     */
    private BannerPagerAdapter bannerAdapter;
    /**
     * The pages currently shown. Its size is the modulus that maps pager positions to indicator
     * indexes, and it is empty when isVip() is none of 0, 1 or 2.
     */
    private ArrayList<View> bannerViews;
    /**
     * The pages used when isVip() is 1; otherwise the seven regular layouts are shown.
     */
    private List<View> vipBannerViews;
    /**
     * The in-flight updateInfo subscription. It is disposed when the update fails and in
     * onDestroyView.
     */
    private Disposable updateDisposable;
    private int registerStep = 3;
    /**
     * toggleVoicePlay starts playback when this is false and stops it when it is true. Callers set
     * it to true before calling when they want a stop.
     */
    private boolean isPlaying = false;
    /**
     * Clip duration in milliseconds from RecordPlayer.getDuration, used only for the length label.
     */
    private int recordLength;
    /**
     * Shared profile state. Other screens read it, showUserInfo refreshes it, and updateUserInfo
     * sends it to the server.
     */
    private MeInfo meInfo;
    private VoiceAnimator voiceAnimator;
    private String logTag = MeFragment.class.getSimpleName();
    /**
     * Uptime in milliseconds of the last load that ran. It starts at 0, so the first call loads
     * once uptime passes 1500 ms.
     */
    private long lastRefreshTime;

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(logTag, "Me-onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Uptime is used because it never jumps when the wall clock is changed. For example, a
        // load at 10000 followed by a call at 11200 gives a gap of 1200, which is not over 1500,
        // so the second call is skipped and lastRefreshTime stays 10000.
        long timeMillis = SystemClock.uptimeMillis();
        if (timeMillis - lastRefreshTime > 1500) {
            lastRefreshTime = timeMillis;
            ((UserInfoContract.UserInfoContractPresenter) presenter).loadUserInfo();
        }
    }

    @Override
    protected void initView(View mRoot) {

        ((UserProfileBaseBinding) binding).imgEdt.setOnClickListener(this::onViewClicked);
        ((UserProfileBaseBinding) binding).imgSetting.setOnClickListener(this::onViewClicked);
        ((UserProfileBaseBinding) binding).imgPhotoIcon.setOnClickListener(this::onViewClicked);
        ((UserProfileBaseBinding) binding).layoutVipItem.setOnClickListener(this::onViewClicked);
        ((UserProfileBaseBinding) binding).imgHeaderIcon.setOnClickListener(this::onViewClicked);
        ((UserProfileBaseBinding) binding).imgRecordIcon.setOnClickListener(this::onViewClicked);
        ((UserProfileBaseBinding) binding).rlVip.setOnClickListener(this::onViewClicked);
        ((UserProfileBaseBinding) binding).llVoice.setOnClickListener(this::onViewClicked);
        ((UserProfileBaseBinding) binding).rlDiamond.setOnClickListener(this::onViewClicked);
        ((UserProfileBaseBinding) binding).rlCoin.setOnClickListener(this::onViewClicked);

        // Must be set before setupBanners, which reads isVip() to choose the page set.
        meInfo = MeInfo.getInstance();
        setupViewPager();
        setupBanners();
        // The first page turn comes after 2 s; each handled message then posts the next one.
        bannerHandler.sendEmptyMessageDelayed(0, 2000);
        // Created after the binding exists; toggleVoicePlay and its callbacks start and stop it.
        voiceAnimator = new VoiceAnimator(((UserProfileBaseBinding) binding).tvVoiceLength, ((UserProfileBaseBinding) binding).imgVoice);
    }

    @Override
    protected void initData() {
        super.initData();
        LogUtils.d("initData", "Me-initData");
    }

    private void updateUserInfo() {
        // Sends MeInfo's photos string, name and birthday, with null as the third argument, a new
        // random UUID and the current wall time on each call. The request runs on the io scheduler
        // and the result arrives on the main thread.
        updateDisposable = ApiManager.getInstance().updateInfo(meInfo.getImgStr(), meInfo.getUserName(), null, meInfo.getBirthday(), UUID.randomUUID().toString(), System.currentTimeMillis()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateInfoResult, this::onUpdateFailed);
    }

    private void onUpdateInfoResult(ApiResponse infoResult) throws Exception {
        // Only a 200 code reloads the profile. The analytics events fire only when getUpdateType()
        // returns 3.
        if (infoResult.getCode() == 200) {

            if (meInfo.getUpdateType() == 3) {
                MobclickAgent.onEvent(context, "login_photo_continue_succ");
            }

            ((UserInfoContract.UserInfoContractPresenter) presenter).loadUserInfo();
        } else {
            if (meInfo.getUpdateType() == 3) {
                MobclickAgent.onEvent(context, "login_photo_continue_fail");
            }
        }
    }

    /**
     * A failure says so and disposes the subscription; the profile is not reloaded.
     */
    private void onUpdateFailed(Throwable t) throws Exception {
        ToastUtils.show(false, getString(R.string.update_userinfo_error), R.drawable.icon_new_error);

        DisposableUtils.dispose(updateDisposable);
    }

    @Override
    public void onMessageEvent(String event) {
        // String event dispatch; unknown strings are ignored. EVENT_ME_UPDATE_IMGS reloads only
        // after a successful update, while EVENT_ME_UPDATE_USER_INFO reloads right away, bypassing
        // the 1.5 s throttle.
        switch (event) {
            case "EVENT_ME_UPDATE_IMGS":
                updateUserInfo();
                break;
            case "EVENT_ME_UPDATE_USER_INFO":
                ((UserInfoContract.UserInfoContractPresenter) presenter).loadUserInfo();
                break;

            default:
                break;
        }
    }

    /**
     * One handler serves every clickable view registered in initView, chosen by view id.
     */
    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_edt:
                startActivity(new Intent(getActivity(), MeEditorActivity.class));
                MobclickAgent.onEvent(context, "");
                break;
            case R.id.img_header_icon:
                MobclickAgent.onEvent(context, "me_preview");
                DetailsActivity.start(getActivity(), meInfo.getUserId(), 1);
                break;
            case R.id.img_photo_icon:
                MobclickAgent.onEvent(context, "me_photo_edit");
                RegisterPhotosActivity.start(getActivity(), 1);
                break;
            case R.id.img_record_icon:
                MobclickAgent.onEvent(context, "me_voice_record");
                startActivity(new Intent(getActivity(), RecordActivity.class));
                // Forcing isPlaying to true makes toggleVoicePlay take its stop branch, so any
                // clip that is playing is stopped and the player released when the record screen
                // opens.
                isPlaying = true;
                toggleVoicePlay();
                break;
            case R.id.img_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // 免费获取钻石
            case R.id.layout_vip_item:
                MobclickAgent.onEvent(context, "free_gem");
                ADGetCoinActivity.start(context);
                break;
            case R.id.ll_voice:
                MobclickAgent.onEvent(context, "me_voice_play");
                // The progress spinner is visible from the start of playback until onLoadSuc, so
                // taps while the clip is loading are ignored.
                if (((UserProfileBaseBinding) binding).progressVoice.getVisibility() != View.VISIBLE)
                    toggleVoicePlay();
                break;
            case R.id.rl_coin:
                CoinDateActivity.start(getContext());
                break;
            case R.id.rl_diamond:
                MobclickAgent.onEvent(context, "me_item_gem");
                // VIP status 1, or a stored user type of 5, opens the payment screen; every other
                // case opens subscriptions with the argument "10".
                if (meInfo.isVip() == 1 || AppSettings.getInstance().getUserInfo().getType() == 5)
                    PayActivity.start(context);
                else
                    SubscriptionActivity.start(context, "10");
                break;
            case R.id.rl_vip:
                MobclickAgent.onEvent(context, "me_item_vip");
                // 如果是VIP用户，提示
                if (meInfo.isVip() == 1) {
                    ToastUtils.show(false, getString(R.string.toast_membership_me_vip), R.drawable.icon_new_correct);
                } else {
                    SubscriptionActivity.start(context);
                }
                break;
            default:
                break;
        }
    }

    private void toggleVoicePlay() {
        // Start branch: hides the static icon and animation, shows the spinner, sets the length
        // label, then asks the shared player to load and play the clip.
        if (!isPlaying) {
            ((UserProfileBaseBinding) binding).svgaVoice.setVisibility(View.INVISIBLE);
            ((UserProfileBaseBinding) binding).imgVoice.setVisibility(View.INVISIBLE);
            ((UserProfileBaseBinding) binding).progressVoice.setVisibility(View.VISIBLE);
            recordLength = RecordPlayer.getDuration(meInfo.getRecordUrl());
            // The label shows whole seconds from integer division, with 1 added at 29 s or more.
            // For example, 12800 ms shows 12'' and 29500 ms shows 30''.
            if (recordLength / 1000 >= 29) {
                ((UserProfileBaseBinding) binding).tvVoiceLength.setText(String.format("%s''", recordLength / 1000 + 1));
            } else {
                ((UserProfileBaseBinding) binding).tvVoiceLength.setText(String.format("%s''", recordLength / 1000));
            }
            // Set before play() so a tap during playback, once loading is done, takes the stop
            // branch.
            isPlaying = true;
            RecordPlayer.getInstance().play(meInfo.getRecordUrl(), new RecordPlayer.PlayCallback() {
                @Override
                public void onStart() {
                    LogUtils.d("onStart ", "onStart");
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onPlayCompleted() {
                    // On completion the flag is forced to true and the method calls itself, so the
                    // stop branch resets the views and releases the player.
                    voiceAnimator.stop();
                    isPlaying = true;
                    toggleVoicePlay();
                }
            }, new RecordPlayer.PrepareCallback() {
                @Override
                public void onLoadSuc() {
                    LogUtils.d("onStart ", "PreparedPlay");
                    // Loading has finished, so the spinner is replaced by the length label and the
                    // SVGA playback animation.
                    voiceAnimator.start();
                    ((UserProfileBaseBinding) binding).progressVoice.setVisibility(View.GONE);
                    ((UserProfileBaseBinding) binding).svgaVoice.setVisibility(View.VISIBLE);
                    ((UserProfileBaseBinding) binding).imgVoice.setVisibility(View.INVISIBLE);
                    ((UserProfileBaseBinding) binding).tvVoiceLength.setVisibility(View.VISIBLE);
                    SvgaUtils.play("record_play.svga", ((UserProfileBaseBinding) binding).svgaVoice);
                }
            });
        } else {
            // Stop branch: restores the static voice icon, hides the label and animation, clears
            // the flag and releases the shared player.
            voiceAnimator.stop();
            ((UserProfileBaseBinding) binding).tvVoiceLength.setVisibility(View.GONE);
            ((UserProfileBaseBinding) binding).svgaVoice.stopAnimation();
            ((UserProfileBaseBinding) binding).svgaVoice.setVisibility(View.GONE);
            ((UserProfileBaseBinding) binding).imgVoice.setVisibility(View.VISIBLE);
            isPlaying = false;
            RecordPlayer.getInstance().release();
        }
    }

    /**
     * Inflates both page sets fresh on each call, because showUserInfo calls it again whenever the
     * membership may have changed.
     */
    private void setupBanners() {
        bannerViews = new ArrayList();
        List<View> views = new ArrayList();
        views.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item, null, false));
        views.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item1, null, false));
        views.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item2, null, false));
        views.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item3, null, false));
        views.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item9, null, false));
        views.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item10, null, false));
        views.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item11, null, false));
        vipBannerViews = new ArrayList();
        vipBannerViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item5, null, false));
        vipBannerViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item6, null, false));
        vipBannerViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item7, null, false));
        vipBannerViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.banner_item8, null, false));

        // 0 or 2 selects the seven regular pages and 1 selects the four VIP pages. Any other value
        // leaves the new list empty, so the adapter gets no pages and no dots are drawn.
        if (meInfo.isVip() == 0 || meInfo.isVip() == 2) {
            bannerViews.clear();
            bannerViews.addAll(views);
        } else if (meInfo.isVip() == 1) {
            bannerViews.clear();
            bannerViews.addAll(vipBannerViews);
        }
        // The adapter and the indicator row are both refreshed from the same list, so the dot
        // count always equals the page count.
        bannerAdapter.setItems(getActivity(), bannerViews);
        updateIndicators();
    }

    private void setupViewPager() {
        bannerAdapter = new BannerPagerAdapter();
        ((UserProfileBaseBinding) binding).viewPager.setAdapter(bannerAdapter);
        ((UserProfileBaseBinding) binding).viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
        ((UserProfileBaseBinding) binding).viewPager.setClipChildren(false);
        // Clicks go to onBannerClick with the position the adapter reports.
        bannerAdapter.setOnItemClickListener((view, position) -> onBannerClick(view, position));
        ((UserProfileBaseBinding) binding).viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards the modulo against a zero page count when no page set was chosen.
                if (bannerViews.size() > 0) {
                    updateIndicatorSelection(position % bannerViews.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 每 2 秒自动翻到下一页
    @SuppressLint("HandlerLeak")
    private Handler bannerHandler = new Handler() {
        // Each message advances the pager by one and posts the next message 2 s later, so the loop
        // runs until onDestroyView removes pending messages. It reads the binding, which is why it
        // must not outlive the view.
        @Override
        public void handleMessage(Message msg) {
            int mCurrentItem = ((UserProfileBaseBinding) binding).viewPager.getCurrentItem();
            ((UserProfileBaseBinding) binding).viewPager.setCurrentItem(mCurrentItem + 1);
            bannerHandler.sendEmptyMessageDelayed(0, 2000);
        }
    };

    private void onBannerClick(View v, int position) {
        // Non-VIP states 0 and 2 go to subscriptions and VIP state 1 goes to payment, each passing
        // the clicked position; any other state does nothing.
        if (meInfo.isVip() == 0 || meInfo.isVip() == 2) {
            MobclickAgent.onEvent(context, "me_banner_vip");
            SubscriptionActivity.start(context, position);
        } else if (meInfo.isVip() == 1) {
            MobclickAgent.onEvent(context, "me_banner_gem");
            PayActivity.start(context, position);
        }
    }

    /**
     * Rebuilds one dot per page. The current dot wraps its content and takes its size from the
     * background drawable, the others are 4 dp squares, and every dot has a 4 dp right margin.
     */
    private void updateIndicators() {
        ((UserProfileBaseBinding) binding).bannerIndicator.removeAllViews();
        int size = this.bannerViews.size();
        int currentPos = ((UserProfileBaseBinding) binding).viewPager.getCurrentItem();
        for (int i = 0; i < size; ++i) {
            ImageView img = new ImageView(getActivity());
            int margin = DimenUtil.dp2px(4);
            img.setBackgroundResource(R.drawable.banner_tab);
            LinearLayout.LayoutParams params;
            // Computed inside the loop, so it never runs with a size of 0.
            int currentIndex = currentPos % size;
            if (currentIndex == i) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(margin, margin);
            }
            params.rightMargin = margin;
            ((UserProfileBaseBinding) binding).bannerIndicator.addView(img, params);
            img.setSelected(currentIndex == i);
        }
    }

    /**
     * Resizes the existing dots in place, using the same rule as updateIndicators. The cast to
     * LinearLayout.LayoutParams holds because updateIndicators added every dot with such params.
     */
    private void updateIndicatorSelection(int selectedIndex) {
        int childCount = ((UserProfileBaseBinding) binding).bannerIndicator.getChildCount();
        // No dots means no page set is shown, so there is nothing to update.
        if (childCount <= 0) return;
        for (int i = 0; i < childCount; ++i) {
            View child = ((UserProfileBaseBinding) binding).bannerIndicator.getChildAt(i);
            int margin = DimenUtil.dp2px(4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (selectedIndex == i) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = margin;
                params.height = margin;
            }
            child.setLayoutParams(params);
            child.setSelected(selectedIndex == i);
        }
    }

    /**
     * createPresenter returns whatever this builds, so overriding it changes the presenter behind
     * every loadUserInfo cast in this class.
     */
    protected UserInfoContract.UserInfoContractPresenter buildPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {
        // Shown when the presenter reports a failed request.
        ToastUtils.show(false, getString(R.string.get_userinfo_error), R.drawable.icon_new_error);
    }

    @Override
    public void showEmpty() {
        // Shown when the presenter reports an empty result.
        ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
    }

    @Override
    public void showUserInfo(ApiResponse<UserDetail> userInfo) {
        // Only code 200 updates anything; any other code just shows the error toast.
        if (userInfo.getCode() == 200) {
            // Keeps the IM client's copy of the user in step with the new profile.
            IMClient.getInstance().updateUser(ChatNameFormatter.format(userInfo.getData()));

            ((UserProfileBaseBinding) binding).tvCoin.setText(String.valueOf(userInfo.getData().getCoin()));
            ((UserProfileBaseBinding) binding).tvName.setText(userInfo.getData().getUserName());
            ((UserProfileBaseBinding) binding).tvAge.setText(String.valueOf(userInfo.getData().getAge()));

            // An empty head picture skips loading. Using the current drawable as the placeholder
            // keeps the old avatar on screen while the new one loads.
            if (!TextUtils.isEmpty(userInfo.getData().getHeadPic())) {
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(((UserProfileBaseBinding) binding).imgHeaderIcon.getDrawable())
                        .skipMemoryCache(false);
                Glide.with(this).load(userInfo.getData().getHeadPic()).apply(requestOptions).into(((UserProfileBaseBinding) binding).imgHeaderIcon);
            }

            // Stored before the event is posted so listeners read the new data. The type checks
            // further down read back this same stored user.
            AppSettings.getInstance().setUserInfo(userInfo.getData());
            EventBus.getDefault().post("EVENT_USER_INFO_UPDATED");

            meInfo.clearTagIds();
            meInfo.setSex(userInfo.getData().getSex());
            // Updated before setupBanners, which runs near the end of this method, so the banner
            // set matches the new membership.
            meInfo.setVip(userInfo.getData().getMembership());

            // Membership 0 shows inactive and hides the date; 1 shows active with the date; any
            // other value shows expired. In the last two cases a stored type of 5 swaps the VIP
            // row for the coin row.
            if (userInfo.getData().getMembership() == 0) {
                ((UserProfileBaseBinding) binding).tvVipStatus.setText(getString(R.string.inactive));
                ((UserProfileBaseBinding) binding).tvVipDate.setVisibility(View.GONE);
            } else if (userInfo.getData().getMembership() == 1) {
                ((UserProfileBaseBinding) binding).tvVipStatus.setText(getString(R.string.actived));
                ((UserProfileBaseBinding) binding).tvVipDate.setVisibility(View.VISIBLE);
                ((UserProfileBaseBinding) binding).tvVipStatus.setTextColor(getResources().getColor(R.color.colorRegisterEdtTextColor));

                if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                    ((UserProfileBaseBinding) binding).rlVip.setVisibility(View.GONE);
                    ((UserProfileBaseBinding) binding).rlCoin.setVisibility(View.VISIBLE);
                } else {
                    ((UserProfileBaseBinding) binding).rlVip.setVisibility(View.VISIBLE);
                    ((UserProfileBaseBinding) binding).rlCoin.setVisibility(View.GONE);
                }
            } else {
                ((UserProfileBaseBinding) binding).tvVipStatus.setText(getString(R.string.expired));
                ((UserProfileBaseBinding) binding).tvVipDate.setVisibility(View.GONE);
                ((UserProfileBaseBinding) binding).tvVipStatus.setTextColor(getResources().getColor(R.color.colorMeVIP));

                if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                    ((UserProfileBaseBinding) binding).rlVip.setVisibility(View.GONE);
                    ((UserProfileBaseBinding) binding).rlCoin.setVisibility(View.VISIBLE);
                } else {
                    ((UserProfileBaseBinding) binding).rlVip.setVisibility(View.VISIBLE);
                    ((UserProfileBaseBinding) binding).rlCoin.setVisibility(View.GONE);
                }
            }

            // A zero diamond balance is drawn in a different color from a non-zero one.
            if (userInfo.getData().getDiamond() == 0) {
                ((UserProfileBaseBinding) binding).tvDiamond.setTextColor(getResources().getColor(R.color.colorProgressStart));
            } else {
                ((UserProfileBaseBinding) binding).tvDiamond.setTextColor(getResources().getColor(R.color.colorRegisterTitle));
            }
            ((UserProfileBaseBinding) binding).tvDiamond.setText(String.valueOf(userInfo.getData().getDiamond()));

            meInfo.setBirthday(userInfo.getData().getBirthday());
            meInfo.setUserName(userInfo.getData().getUserName());
            meInfo.setUserName(userInfo.getData().getUserName());
            // The existing album list is cleared before the new album is set.
            meInfo.getImgsUrl().clear();
            meInfo.setImgsUrl(userInfo.getData().getAlbum());
            meInfo.setUserId(userInfo.getData().getUserId());

            meInfo.setRecordUrl(userInfo.getData().getVoiceUrl());
            // With no voice URL the play row is hidden, so the play handler cannot run without a
            // clip.
            if (TextUtils.isEmpty(userInfo.getData().getVoiceUrl())) {
                ((UserProfileBaseBinding) binding).llVoice.setVisibility(View.GONE);
            } else {
                ((UserProfileBaseBinding) binding).llVoice.setVisibility(View.VISIBLE);
            }

            // Rebuilding the banners also rebuilds the indicator dots for the new page count.
            setupBanners();
            // Posted after clearTagIds, so listeners rebuild tags from an empty set.
            EventBus.getDefault().post("EVENT_ME_UPDATE_TAGS");
        } else {
            ToastUtils.show(false, getString(R.string.get_userinfo_error), R.drawable.icon_new_error);
        }
    }

    @Override
    protected void onTabSelected() {
        super.onTabSelected();
        // Uses the application context, so the analytics event does not depend on the fragment's
        // context.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "tab_me");
    }

    @Override
    public Context getAppContext() {
        // Returns the context field supplied by the base fragment.
        return context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner turning, releases the shared player and drops a pending profile update,
        // so none outlives this view.
        bannerHandler.removeCallbacksAndMessages(null);
        RecordPlayer.getInstance().release();
        DisposableUtils.dispose(updateDisposable);
    }

    @Override
    public boolean isBaseOnWidth() {
        // With AutoSize's CustomAdapt, false scales this screen by height rather than width.
        return false;
    }

    @Override
    public float getSizeInDp() {
        // The design size in dp for the height-based scaling chosen above.
        return 667;
    }
}
