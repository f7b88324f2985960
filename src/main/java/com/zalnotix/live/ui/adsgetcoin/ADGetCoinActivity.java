/*
 * Runs the free-coin screen: a paged list of coin offers, a rewarded-video button that is gated by
 * a server status and its countdown, and shortcuts to a video offer wall, subscription and
 * payment. The list is loaded page by page through the coin presenter, which calls back into the
 * view methods at the end of the class. Every refresh or first load also re-fetches the status,
 * and that status decides whether the countdown runs and whether the video row may be played.
 * Closing a rewarded video asks the server for the reward, shows it in a dialog, and after
 * confirmation reloads both status and list.
 */
package com.zalnotix.live.ui.adsgetcoin;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.ads.NativeAdLoader;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.base.common.util.NetworkUtil;
import com.zalnotix.live.base.recyclerview.view.EmptyView;
import com.zalnotix.live.base.recyclerview.view.ErrorView;
import com.zalnotix.live.databinding.GetCoinActivityBinding;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.adsgetcoin.adapter.CoinAdapter;
import com.zalnotix.live.ui.adsgetcoin.bean.CoinOffer;
import com.zalnotix.live.ui.adsgetcoin.bean.CoinStatus;
import com.zalnotix.live.ui.adsgetcoin.bean.RewardResult;
import com.zalnotix.live.ui.adsgetcoin.contract.CoinContract;
import com.zalnotix.live.ui.adsgetcoin.presenter.CoinPresenterImpl;
import com.zalnotix.live.ui.pay.PayActivity;
import com.zalnotix.live.ui.subscription.SubscriptionActivity;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.utils.fyber.FyberSdk;
import com.zalnotix.live.widget.CustomLinearLayoutManager;
import com.zalnotix.live.widget.LoadingDialog;
import com.zalnotix.live.widget.BaseLoadMoreView;
import com.zalnotix.live.widget.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.UUID;

public class ADGetCoinActivity extends BasePresenterActivity implements CoinContract.CoinView {
    @Override
    protected boolean useDefaultToolbar() {
        return true;
    }

    /**
     * Holds the offers; its item count decides between the list and the empty or error state in
     * the view callbacks below.
     */
    CoinAdapter coinAdapter;
    /**
     * Page number of the last list request; loadData resets it to 1 or advances it by one.
     */
    private int page = 1;
    CountDownTimer countDownTimer;
    Disposable rewardDisposable;
    Disposable statusDisposable;
    /**
     * Last status from the server; it stays null until the first response, and the video row
     * refuses to play until then.
     */
    CoinStatus coinStatus;
    LoadingDialog loadingDialog;

    /**
     * Uptime in milliseconds of the last reward request; onClosed uses it to allow at most one
     * reward request per 30 seconds.
     */
    private long lastRewardTime = 0L;

    @Override
    protected BaseContract.Presenter createPresenter() {
        return createCoinPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ADGetCoinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_coin_activity;
    }

    @Override
    protected void initView() {
        initToolbar();
        // Fyber
        FyberSdk.init(this, "YOUR_FYBER_APP_ID", "YOUR_FYBER_SECURITY_TOKEN");
        // Starts loading the rewarded video and registers its callbacks before the button state is
        // first drawn.
        initAds();

        // Sets the first loading or ready look of the video row; the state comes from the ad
        // loader, not from the argument.
        updateVideoButton(true);
        ((GetCoinActivityBinding) binding).rlFyberItem.setOnClickListener(this::onClick);
        ((GetCoinActivityBinding) binding).rlVideoItem.setOnClickListener(this::onClick);
        ((GetCoinActivityBinding) binding).imgBack.setOnClickListener(this::onClick);
        ((GetCoinActivityBinding) binding).rlGoBtn.setOnClickListener(this::onClick);
        // The adapter is built before the empty view so the first loadData call inside it finds
        // coinAdapter set.
        initAdapter();
        initEmptyView();
    }

    private void initAdapter() {
        coinAdapter = new CoinAdapter();
        // Load-more fires loadData(false) near the list end, while pull-to-refresh fires
        // loadData(true).
        coinAdapter.setEnableLoadMore(true);
        coinAdapter.setLoadMoreView(new BaseLoadMoreView());
        ((GetCoinActivityBinding) binding).recyclerView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        ((GetCoinActivityBinding) binding).recyclerView.setAdapter(coinAdapter);
        coinAdapter.setOnLoadMoreListener(() -> {
            loadMoreCoins();
        }, ((GetCoinActivityBinding) binding).recyclerView);
        ((GetCoinActivityBinding) binding).refreshLayout.setOnRefreshListener(() -> {
            refreshCoins();
        });
        loadData(true);
    }

    private void loadMoreCoins() {
        loadData(false);
    }

    private void refreshCoins() {
        loadData(true);
    }


    /**
     * A refresh or an empty list starts over at page 1 and also re-fetches the status; otherwise
     * the next page is requested with 20 items per page. For example, after two load-mores page is
     * 3, and a pull-to-refresh sets it back to 1. The refresh flag tells the presenter whether to
     * replace or append.
     */
    private void loadData(boolean refresh) {
        if (refresh || coinAdapter.getData().size() == 0) {
            page = 1;
            requestStatus();
        } else {
            page += 1;
        }
        ((CoinContract.CoinPresenter) presenter).loadCoins(page, 20, refresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Membership value 1 hides the video row and switches the button text; this runs on every
        // resume so it follows changes made on other screens.
        if (AppSettings.getInstance().getUserInfo().getMembership() == 1) {
            ((GetCoinActivityBinding) binding).rlVideoItem.setVisibility(View.GONE);
            ((GetCoinActivityBinding) binding).tvGoText.setText(getString(R.string.get_more_gems));
        } else {
            ((GetCoinActivityBinding) binding).rlVideoItem.setVisibility(View.VISIBLE);
            ((GetCoinActivityBinding) binding).tvGoText.setText(getString(R.string.redeem_gaga_vip));
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown and the pending requests end with the screen, so none writes to its views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        DisposableUtils.dispose(statusDisposable);
        DisposableUtils.dispose(rewardDisposable);
        super.onDestroy();
    }

    /**
     * Shows the cached coin balance at once, then fetches the status on the io scheduler and
     * handles it on the main thread.
     */
    private void requestStatus() {
        ((GetCoinActivityBinding) binding).tvCoins.setText(String.valueOf(AppSettings.getInstance().getUserInfo().getCoin()));
        statusDisposable = ApiManager.getInstance().getStatus(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onStatusLoaded(response);
                }, error -> {
                    onStatusError(error);
                });

    }

    /**
     * Status 1 hides the countdown and allows the video; any other status shows the countdown and
     * starts it with the server's remaining milliseconds.
     */
    private void onStatusLoaded(ApiResponse<CoinStatus> response) throws Exception {
        coinStatus = response.getData();
        if (response.getData().getStatus() == 1) {
            ((GetCoinActivityBinding) binding).tvCountdown.setVisibility(View.GONE);
        } else {
            ((GetCoinActivityBinding) binding).tvCountdown.setVisibility(View.VISIBLE);
            startCountdown(response.getData().getCountdownMillis());
        }
        // The subscription has delivered its result, so it is disposed here; onDestroy disposes it
        // as well if the screen closes first.
        DisposableUtils.dispose(statusDisposable);
    }

    private void onStatusError(Throwable error) throws Exception {
        error.printStackTrace();
        DisposableUtils.dispose(statusDisposable);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_go_btn:
                MobclickAgent.onEvent(context, "free_gem_redeem");

                // Any membership value other than 1 leads to the subscription screen, and value 1
                // leads to payment.
                if (AppSettings.getInstance().getUserInfo().getMembership() != 1) {
                    SubscriptionActivity.start(this, "10");

                } else {
                    PayActivity.start(this.getApplicationContext());
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_video_item:
                // Plays the video only when a status has arrived and it equals 1; otherwise a
                // failure toast is shown.
                if (coinStatus == null || coinStatus.getStatus() != 1) {
                    ToastUtils.show(false, getString(R.string.show_ads_no), R.drawable.icon_new_fault);

                } else {
                    showVideoAd();
                    MobclickAgent.onEvent(context, "free_gem_video");

                }

                break;
            case R.id.rl_fyber_item:
                FyberSdk.show(this);
                MobclickAgent.onEvent(context, "free_gem_fyber");
                break;
            default:
                break;
        }
    }

    private void initEmptyView() {
        // Multi-state index 2 holds the empty view and index 1 the error view; when the empty view
        // is missing, the method returns before the error retry is attached.
        EmptyView emptyView = (EmptyView) ((GetCoinActivityBinding) binding).multiStateView.getView(2);
        if (null == emptyView) return;
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(() -> {
            onEmptyRetry();
        });
        ErrorView errorView = (ErrorView) ((GetCoinActivityBinding) binding).multiStateView.getView(1);
        errorView.setOnRetryListener(this::onErrorRetry);
    }

    private void onEmptyRetry() {
        // Retry does nothing while offline, so the empty or error view stays on screen.
        if (NetworkUtil.isConnected(getApplicationContext())) {
            loadData(true);
        }
    }

    private void onErrorRetry() {
        if (NetworkUtil.isConnected(getApplicationContext())) {
            loadData(true);
        }
    }

    private void initAds() {
        NativeAdLoader.getInstance(this).loadRewardedVideo("PLACEMENT_INTER_USER_ADS_VIDEO");
        // Callbacks for the same placement id that initAds loads and showVideoAd plays.
        NativeAdLoader.getInstance(this).addAdCallback("PLACEMENT_INTER_USER_ADS_VIDEO", new NativeAdLoader.AdCallback() {
            @Override
            public void onLoaded(boolean isPreload) {
                LogUtils.log("GETADS onLoadingStatedChanged", isPreload);
                // The row is redrawn from the loader's current state each time a load finishes.
                updateVideoButton(isPreload);
            }

            @Override
            public void onClosed(boolean isClick) {
                LogUtils.log("GETADS onClosedAndCompleted", isClick);
                // Requests the reward on every close, whatever isClick says, but only when more
                // than 30 seconds of uptime have passed. For example, closes at 100000 ms and then
                // at 120000 ms differ by 20000, so the second close is ignored. With
                // lastRewardTime at 0, a close within the first 30 seconds after boot is ignored
                // too.
                long now = SystemClock.uptimeMillis();
                if (now - lastRewardTime > 30 * 1000L) {
                    lastRewardTime = now;
                    // A blocking loading dialog covers the request; both the success and error
                    // paths dismiss it.
                    loadingDialog = LoadingDialog.newInstance(getSupportFragmentManager());
                    loadingDialog.show();

                    rewardDisposable = ApiManager.getInstance().getAdReward(UUID.randomUUID().toString(), System.currentTimeMillis())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                onRewardLoaded(response);
                            }, error -> {
                                onRewardError(error);
                            });
                }
            }

            // 数据加载
            private void onRewardLoaded(ApiResponse<RewardResult> response) throws Exception {
                loadingDialog.dismissAllowingStateLoss();
                // Posts the user-info update event so other screens pick up the new coin balance,
                // then shows the reward dialog with the offer the server returned.
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                RewardDialog rewardDialog = RewardDialog.newInstance(getSupportFragmentManager(), false, getString(R.string.register_first_text_continue), response.getData().getOffer());
                rewardDialog.show();
                rewardDialog.setConfirmListener(view -> {
                    onRewardConfirm(rewardDialog, view);

                });
                DisposableUtils.dispose(rewardDisposable);
            }

            // Confirming refreshes the status, which may restart the countdown, and reloads the
            // list from page 1 before closing the dialog.
            private void onRewardConfirm(RewardDialog rewardDialog, View view) {
                requestStatus();
                reloadAfterReward();
                rewardDialog.dismiss();
            }

            private void onRewardError(Throwable error) throws Exception {
                loadingDialog.dismissAllowingStateLoss();
                error.printStackTrace();
                DisposableUtils.dispose(rewardDisposable);
            }
        });
    }

    public void showVideoAd() {
        NativeAdLoader.getInstance(context).showRewardedVideo("PLACEMENT_INTER_USER_ADS_VIDEO");
    }

    /**
     * Shows the loading view while the loader has no rewarded video for the placement and the
     * ready view once it has one; the isPreload flag is only passed in.
     */
    private void updateVideoButton(boolean isPreload) {
        LogUtils.logWithTag("GET_COIN_ADS", "changeWatchVideoState :");
        if (((GetCoinActivityBinding) binding).videoLoadingView == null) return;
        if (NativeAdLoader.getInstance(context).hasRewardedVideo("PLACEMENT_INTER_USER_ADS_VIDEO")) {
            ((GetCoinActivityBinding) binding).videoLoadingView.setVisibility(View.GONE);
            ((GetCoinActivityBinding) binding).videoReadyView.setVisibility(View.VISIBLE);
        } else {
            ((GetCoinActivityBinding) binding).videoLoadingView.setVisibility(View.VISIBLE);
            ((GetCoinActivityBinding) binding).videoReadyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Cancels any running timer first so that a second status response does not leave two timers
     * writing to the same text.
     */
    private void startCountdown(long countdownMillis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into parts; for example 3725000 ms gives 0 days, 1
                // hour (3600000), 2 minutes (120000) and 5 seconds. Only minutes and seconds,
                // zero-padded to "02" and "05", go into the text.
                long days = millisUntilFinished / (24 * 60 * 60 * 1000);// 总时长减去天的毫秒数 = 小时、分钟、秒数毫秒数
                long hours = (millisUntilFinished - days * (1000 * 60 * 24 * 60)) / (60 * 60 * 1000);

                long minutes = (millisUntilFinished - days * (1000 * 60 * 24 * 60) - hours * (1000 * 60 * 60)) / (60 * 1000);

                long seconds = (millisUntilFinished - days * (1000 * 60 * 24 * 60) - hours * (1000 * 60 * 60) - minutes * (
                        1000 * 60)) / 1000;

                String minuteText, secondText;
                if (minutes < 10) {
                    minuteText = "0" + minutes;
                } else {
                    minuteText = minutes + "";
                }
                if (seconds < 10) {
                    secondText = "0" + seconds;
                } else {
                    secondText = seconds + "";
                }

                ((GetCoinActivityBinding) binding).tvCountdown.setText(String.format(
                        getString(R.string.cd_time_s_s), minuteText, secondText));
            }

            @Override
            public void onFinish() {
                // At zero the text is set to 00:00 and the status is fetched again, which either
                // unlocks the video or starts a new countdown.
                ToastHelper.getInstance(context).show("倒计时完成", 2000);
                ((GetCoinActivityBinding) binding).tvCountdown.setText(String.format(getString(R.string.cd_time_s_s), "00", "00"));
                requestStatus();
            }
        };
        countDownTimer.start();
    }

    private void reloadAfterReward() {
        loadData(true);
    }

    protected CoinContract.CoinPresenter createCoinPresenter() {
        return new CoinPresenterImpl();

    }

    /**
     * Ends both the pull-to-refresh and the load-more spinners, then shows state 0 when there are
     * items and the empty view (index 2) when there are none.
     */
    @Override
    public void hideLoading() {
        ((GetCoinActivityBinding) binding).refreshLayout.setRefreshing(false);
        if (coinAdapter != null) {
            coinAdapter.loadMoreComplete();
        }
        if (coinAdapter.getItemCount() > 0) {
            ((GetCoinActivityBinding) binding).multiStateView.setViewState(0);
        } else {
            ((GetCoinActivityBinding) binding).multiStateView.setViewState(2);
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showError() {
        // Errors keep the list on screen when it has items, and show the error view (index 1) only
        // for an empty list.
        if (coinAdapter.getItemCount() > 0) {
            ((GetCoinActivityBinding) binding).multiStateView.setViewState(0);
        } else {
            ((GetCoinActivityBinding) binding).multiStateView.setViewState(1);
        }
    }

    @Override
    public void showEmpty() {
        if (coinAdapter.getItemCount() > 0) {
            ((GetCoinActivityBinding) binding).multiStateView.setViewState(0);
        } else {
            ((GetCoinActivityBinding) binding).multiStateView.setViewState(2);
        }
    }

    @Override
    public void setData(ApiResponse<ArrayList<CoinOffer>> response) {
        // A refresh replaces all items and scrolls back to the first one.
        coinAdapter.setNewData(response.getData());
        ((GetCoinActivityBinding) binding).recyclerView.scrollToPosition(0);
    }

    @Override
    public void appendData(ApiResponse<ArrayList<CoinOffer>> response) {
        ArrayList<CoinOffer> list = response.getData();
        // A null or empty page marks the end of the list, so the adapter stops firing load-more.
        if (list != null && list.size() > 0) {
            coinAdapter.addData(response.getData());
        } else {
            coinAdapter.loadMoreEnd();
        }
    }
}
