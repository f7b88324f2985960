package com.zalnotix.live.ads;

import android.content.Context;

/**
 * Ad backend contract. The adUnit strings are caller keys used to route callbacks, not necessarily
 * network ids.
 */
public interface AdManager {

    void setContext(Context context);

    void initialize();

    /**
     * One listener per key; the same key replaces the earlier listener.
     */
    void addInitListener(String adUnit, InitListener initListener);

    boolean isInitialized();

    void addAdCallback(String adUnit, NativeAdLoader.AdCallback callback);

    void loadInterstitial(String adUnit);

    void showInterstitial(String adUnit);

    void loadRewardedVideo(String adUnit);

    void showRewardedVideo(String adUnit);

    boolean hasRewardedVideo(String adUnit);

    boolean hasInterstitialReady(String adUnit);

    interface InitListener {
        void onInitialized();
    }
}
