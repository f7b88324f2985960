/*
 * Contract for an ad backend: a context is set, the SDK is initialized, and then per-unit
 * listeners and callbacks are registered while interstitial or rewarded ads are loaded, checked
 * and shown by an app-level ad unit string.
 */
package com.zalnotix.live.ads;

import android.content.Context;

import com.mopub.nativeads.NativeAd;

public interface AdManager {

    void setContext(Context context);

    void initialize();

    void addInitListener(String adUnit, InitListener initListener);

    boolean isInitialized();

    void addAdCallback(String adUnit, NativeAdLoader.AdCallback callback);

    void loadInterstitial(String adUnit);

    void showInterstitial(String adUnit);

    void loadRewardedVideo(String adUnit);

    void showRewardedVideo(String adUnit);

    boolean hasRewardedVideo(String adUnit);

    boolean hasInterstitialReady(String adUnit);

    /**
     * Same as addInitListener.
     */
    default void registerCallback(String adUnit, InitListener initListener) {
        addInitListener(adUnit, initListener);
    }

    /**
     * The default reads the shared static native ad held by NativeAdLoader, so every
     * implementation returns the same ad.
     */
    default NativeAd getNativeAd() {
        return NativeAdLoader.getNativeAd();
    }

    /**
     * Registered per ad unit through addInitListener and called when SDK setup completes.
     */
    interface InitListener {
        void onInitialized();
    }
}
