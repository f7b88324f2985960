/*
 * Shows the launch screen, starts native ad loading, and two seconds later routes the user. A
 * stored non-empty token sends them to the splash ad screen, passing along the incoming "content"
 * extra; otherwise they go to login. Either way this screen then finishes.
 */
package com.zalnotix.live.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.ads.NativeAdLoader;
import com.zalnotix.live.base.BaseActivity;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.login.activity.LoginActivity;

public class SplashActivity extends BaseActivity {
    @Override
    protected void init() {
        applyWindowStyle();

        // Routing runs after a fixed 2000 ms delay, whatever the ad loading below is doing, unless
        // the user has left the screen by then.
        new Handler().postDelayed(() -> {
            if (!isFinishing()) navigateNext();
        }, 2000);
    }

    private void navigateNext() {
        // An empty or null token counts as logged out.
        if (!TextUtils.isEmpty(AppSettings.getInstance().getToken())) {
            startActivity(new Intent(this, SplashAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("content", getIntent().getStringExtra("content")));

            finish();
        } else {
            LoginActivity.launch(this);
            finish();
        }
    }

    @Override
    protected boolean showsActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initAds() {
        // The splash callback is registered under this class's simple name before initialize() is
        // called on the loader.
        NativeAdLoader.getInstance(this).getNativeAd();
        NativeAdLoader.getInstance(this).registerCallback(SplashActivity.class.getSimpleName(), () -> requestSplashAd());
        NativeAdLoader.getInstance(this).initialize();
    }

    private void requestSplashAd() {
        // Runs only when the loader fires the callback registered in initAds.
        NativeAdLoader.loadNativeAd(this);

        MobclickAgent.onEvent(this, "splash_ad_load_request");
    }
}
