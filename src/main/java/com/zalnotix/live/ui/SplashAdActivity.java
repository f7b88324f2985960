/*
 * Counts down from five while trying to show a native ad, then opens the home screen and forwards
 * the incoming "content" extra. A Handler ticks every 1200 ms. The loader's listener draws the ad
 * only if this screen is not yet finishing. The finished flag, set in the finish override, is
 * shared by the ad listener and goHome.
 */
package com.zalnotix.live.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.ads.AdLog;
import com.zalnotix.live.ads.NativeAdLoader;
import com.zalnotix.live.base.BaseActivity;
import com.zalnotix.live.ui.home.activity.HomeActivity;

public class SplashAdActivity extends BaseActivity {
    private ViewGroup adContainer;
    private TextView countdownText;
    /**
     * Set only in finish(), so it turns true as soon as this screen starts closing.
     */
    private boolean finished;

    /**
     * Seconds shown to the user; the Handler lowers it by one per tick.
     */
    private int countdown = 5;

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace from 5: ticks at 1200, 2400, 3600, 4800 and 6000 ms show 4s, 3s, 2s, 1s and
            // 0s, and the 0 tick calls goHome.
            countdown--;
            countdownText.setText(countdown + "s");

            if (countdown > 0) {
                countdownHandler.sendEmptyMessageDelayed(0, 1200);
            } else {
                goHome();
            }
        }
    };

    @Override
    protected void init() {
        applyWindowStyle();

        countdownText = (TextView) findViewById(R.id.time);
        adContainer = (ViewGroup) findViewById(R.id.adLayout);

        findViewById(R.id.skipLayout).setOnClickListener(this::onSkipClicked);

        NativeAdLoader.setNativeListener(new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                MobclickAgent.onEvent(SplashAdActivity.this, "splash_ad_load_success");

                // A load that arrives after skip or countdown has started finishing is counted as
                // loaded but never drawn.
                if (!finished) {
                    showNativeAd(nativeAd);
                    // Marks the loader as disabled once this ad is on screen.
                    NativeAdLoader.setNativeAdDisabled(true);
                    MobclickAgent.onEvent(SplashAdActivity.this, "splash_ad_show_success");
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                // A failed load only logs an event; the countdown keeps running and still leads
                // home.
                MobclickAgent.onEvent(SplashAdActivity.this, "splash_ad_load_failed");
            }
        });

        countdownText.setText(countdown + "s");
        // Starts the chain; each tick schedules the next until the count reaches zero.
        countdownHandler.sendEmptyMessageDelayed(0, 1200);
    }

    @Override
    protected boolean showsActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_ad_activity;
    }

    @Override
    protected void initAds() {

    }

    @Override
    public void onSplashEnded() {

    }

    private void onSkipClicked(View v) {
        goHome();
    }

    private void showNativeAd(NativeAd nativeAd) {
        AdapterHelper adapterHelper = new AdapterHelper(this, 0, 3);
        ViewBinder viewBinder = new ViewBinder.Builder(0).build();
        // The ad view is built against adContainer as its parent and then added to it.
        View adView = adapterHelper.getAdView(null, adContainer, nativeAd, viewBinder);

        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);

        // prepare and renderAdView receive the same container the ad view was just added to.
        nativeAd.prepare(adContainer);
        nativeAd.renderAdView(adContainer);
        nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                AdLog.logInfo("MoPub native splash onImpression");
            }

            @Override
            public void onClick(View view) {
                AdLog.logInfo("MoPub native splash onClick");
            }
        });
    }

    /**
     * Reached from the skip button and from the countdown. Either can trigger it first, and it
     * forwards the same "content" extra; once the screen is finishing, later calls do nothing.
     */
    private void goHome() {
        if (finished) {
            return;
        }
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("content", getIntent().getStringExtra("content")));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any queued tick, so the countdown cannot call goHome or touch views after
        // destruction.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        // Set before super.finish() so the ad listener and goHome see the change right away.
        finished = true;

        super.finish();
    }
}
