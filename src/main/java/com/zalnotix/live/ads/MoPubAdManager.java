/*
 * Drives the MoPub SDK for the app. initialize starts AppLovin and MoPub, and the load and show
 * methods do nothing until the SDK's completion callback sets initialized. Callers name ads by an
 * app-level unit string, while the SDK is always asked for the fixed unit ids in AdUnitIds. One
 * shared rewarded listener, and one listener per interstitial, carry the caller's string so that
 * events reach the AdCallback registered under it. Listener and callback maps are keyed by that
 * caller string, and a later registration for the same key replaces the earlier one.
 */
package com.zalnotix.live.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.mopub.common.MediationSettings;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.zalnotix.live.R;
import com.zalnotix.live.widget.ToastHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MoPubAdManager implements AdManager {

    private Context context;
    /**
     * Keyed by the caller's unit string; a second put for the same key replaces the first
     * listener.
     */
    private Map<String, InitListener> initListeners;
    /**
     * App callbacks keyed by the caller's unit. Both the rewarded listener and the interstitial
     * listeners look them up here.
     */
    private Map<String, NativeAdLoader.AdCallback> rewardedCallbacks;
    /**
     * One interstitial per SDK unit id, created on first loadInterstitial and reused afterwards.
     */
    private Map<String, MoPubInterstitial> interstitials;
    /**
     * Listener paired with each interstitial under the same SDK unit key, so its target app unit
     * can be changed before showing.
     */
    private Map<String, InterstitialCallback> interstitialListeners;

    /**
     * Set only in onSdkInitialized; every load and show method returns early while it is false.
     */
    private boolean initialized;
    /**
     * Created on first use and shared by all rewarded units; its adUnit field names the app unit
     * currently being served.
     */
    private RewardedVideoCallback rewardedListener;

    /**
     * Package-private; instances are created by NativeAdLoader.getInstance.
     */
    MoPubAdManager(Context context) {
        this.context = context;
        initListeners = new HashMap<>();
        rewardedCallbacks = new HashMap<>();
        interstitials = new HashMap<>();
        interstitialListeners = new HashMap<>();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Init MoPub SDK
     */
    @Override
    public void initialize() {
        AppLovinSdk.initializeSdk(context);
        Bundle bundle = new Bundle();
        bundle.putString("npa", "1");

        Map<String, String> logIds = new HashMap<>();
        logIds.put("inmobi_temp", "temp");

        // NONE turns off SDK log output.
        MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.NONE;

        // The native unit doubles as the id that initializes the SDK.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(AdUnitIds.nativeAdUnit)
                .withMediationSettings(new MediationSettings() {})
                .withLogLevel(logLevel)
                .withLegitimateInterestAllowed(false)
                .build();
        // Setup is asynchronous, and onSdkInitialized runs later. Load or show calls made before
        // then return without doing anything.
        MoPub.initializeSdk(context, sdkConfiguration, this::onSdkInitialized);
    }

    /**
     * Sets initialized before notifying, so a listener that loads an ad straight away passes the
     * initialized check. Listeners added after this runs are never called.
     */
    private void onSdkInitialized() {
        AdLog.logInfo("MoPub SDK initialized");
        initialized = true;
        for (InitListener listener : initListeners.values()) {
            listener.onInitialized();
        }
    }

    /**
     * Builds the shared listener once. Its overrides use this.adUnit, the app unit set by
     * showRewardedVideo, rather than the SDK unit passed in, so events reach the caller's
     * AdCallback.
     */
    private RewardedVideoCallback getRewardedListener() {
        if (rewardedListener == null) {
            rewardedListener = new RewardedVideoCallback(context) {
                @Override
                public void onRewardedVideoLoadSuccess(@NonNull String adUnit) {
                    super.onRewardedVideoLoadSuccess(adUnit);
                    dispatchLoaded(rewardedCallbacks.get(this.adUnit), true);
                }

                @Override
                public void onRewardedVideoStarted(@NonNull String adUnit) {
                    super.onRewardedVideoStarted(adUnit);
                }

                @Override
                public void onRewardedVideoClosed(@NonNull String adUnit) {
                    super.onRewardedVideoClosed(adUnit);
                    // Requests the next rewarded video as soon as one closes, before notifying the
                    // caller.
                    loadRewardedVideo(this.adUnit);
                    // dispatchClosed fires only if the video completed, and passes whether it was
                    // clicked.
                    dispatchClosed(rewardedCallbacks.get(this.adUnit), clicked);
                }

                @Override
                public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                    super.onRewardedVideoCompleted(adUnitIds, reward);
                }

                @Override
                public void onRewardedVideoClicked(@NonNull String adUnit) {
                    super.onRewardedVideoClicked(adUnit);
                    NativeAdLoader.AdCallback callback = rewardedCallbacks.get(this.adUnit);
                    // clickReported is reset in onRewardedVideoStarted, which limits onClicked to
                    // once per playback even when the SDK reports several clicks.
                    if (callback != null && !clickReported) {
                        callback.onClicked();
                        clickReported = true;
                    }
                }
            };
        }
        return rewardedListener;
    }

    /**
     * When nothing is cached, the caller's callback first gets onLoaded(false) and then a load is
     * requested. A later success arrives through the shared listener as onLoaded(true).
     */
    @Override
    public void loadRewardedVideo(String adUnit) {
        if (!initialized) {
            return;
        }
        if (!hasRewardedVideo(adUnit)) {
            NativeAdLoader.AdCallback callback = rewardedCallbacks.get(adUnit);
            if (callback != null) {
                callback.onLoaded(false);
            }
        }

        // Set before requesting, so the load result reaches the shared listener.
        MoPubRewardedVideos.setRewardedVideoListener(getRewardedListener());
        for (int i = 0; i < 1; i++) {
            String adUnitId = AdUnitIds.rewardedAdUnit1;
            if (i == 1) {
                adUnitId = AdUnitIds.rewardedAdUnit2;
            }
            // Skips the request when a video for that unit is already cached.
            if (!MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                MoPubRewardedVideos.loadRewardedVideo(adUnitId);
            }
        }
    }

    /**
     * Like the rewarded path, this reports onLoaded(false) to the caller's callback when no
     * interstitial is ready, then creates or reuses the SDK interstitial and loads it.
     */
    @Override
    public void loadInterstitial(String adUnit) {
        if (!initialized) {
            return;
        }
        if (!hasInterstitialReady(adUnit)) {
            NativeAdLoader.AdCallback callback = rewardedCallbacks.get(adUnit);
            if (callback != null) {
                callback.onLoaded(false);
            }
        }

        for (int i = 0; i < 1; i++) {
            String adUnitId = AdUnitIds.interstitialAdUnit1;
            if (i == 1) {
                adUnitId = AdUnitIds.interstitialAdUnit2;
            }
            MoPubInterstitial interstitial = interstitials.get(adUnitId);
            // An existing interstitial is reused, and only its listener's target unit changes.
            if (interstitial != null) {
                // Only the first registered listener takes the new ad unit
                for (String key : interstitials.keySet()) {
                    InterstitialCallback callback = interstitialListeners.get(key);
                    if (callback != null) {
                        callback.setAdUnitId(adUnit);
                        break;
                    }
                }
            } else {
                // The cast requires the stored context to be an Activity; any other context throws
                // ClassCastException here.
                interstitial = new MoPubInterstitial((Activity) context, adUnitId);
                // Forwards load and dismiss to the AdCallback found under this.adUnitId, which
                // setAdUnitId below sets to the caller's unit.
                InterstitialCallback callback = new InterstitialCallback(context, adUnitId) {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        super.onInterstitialLoaded(interstitial);
                        NativeAdLoader.AdCallback callback = rewardedCallbacks.get(this.adUnitId);
                        if (callback != null) {
                            callback.onLoaded(true);
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        super.onInterstitialDismissed(interstitial);
                        NativeAdLoader.AdCallback callback = rewardedCallbacks.get(this.adUnitId);
                        if (callback != null) {
                            // Dismissal always reports clicked as false.
                            callback.onClosed(false);
                        }
                    }
                };
                interstitial.setInterstitialAdListener(callback);
                callback.setAdUnitId(adUnit);
                // Both maps are keyed by the SDK unit, so later calls find this pair again.
                interstitials.put(adUnitId, interstitial);
                interstitialListeners.put(adUnitId, callback);
            }
            // Avoids reloading an interstitial that is already ready to show.
            if (!interstitial.isReady()) {
                interstitial.load();
            }
        }
    }

    /**
     * Shows a cached video after pointing the shared listener at the caller's unit. Otherwise it
     * starts a load and shows a loading message.
     */
    @Override
    public void showRewardedVideo(String adUnit) {
        if (!initialized) {
            return;
        }
        for (int i = 0; i < 1; i++) {
            String adUnitId = getRewardedAdUnit();
            if (MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                // Must come before show so that start, click and close events route to the
                // caller's callback.
                getRewardedListener().setAdUnit(adUnit);
                MoPubRewardedVideos.showRewardedVideo(adUnitId);
                return;
            }
        }
        if (!hasRewardedVideo(adUnit)) {
            loadRewardedVideo(adUnit);
            ToastHelper.getInstance(context).show(context.getString(R.string.loading_wait), 2000);
        }
    }

    /**
     * Shows only when the interstitial exists, is ready and has a listener, and retargets that
     * listener to the caller first. Otherwise it requests a load without any user message.
     */
    @Override
    public void showInterstitial(String adUnit) {
        if (!initialized) {
            return;
        }
        for (int i = 0; i < 1; i++) {
            String adUnitId = getInterstitialAdUnit();
            MoPubInterstitial interstitial = interstitials.get(adUnitId);
            InterstitialCallback callback = interstitialListeners.get(adUnitId);
            if (interstitial != null && interstitial.isReady() && callback != null) {
                callback.setAdUnitId(adUnit);
                interstitial.show();
                return;
            }
        }
        if (!hasInterstitialReady(adUnit)) {
            loadInterstitial(adUnit);
        }
    }

    /**
     * The result depends only on the configured rewarded unit ids, not on the argument.
     */
    @Override
    public boolean hasRewardedVideo(String adUnits) {
        return MoPubRewardedVideos.hasRewardedVideo(AdUnitIds.rewardedAdUnit1)
                || MoPubRewardedVideos.hasRewardedVideo(AdUnitIds.rewardedAdUnit2);
    }

    /**
     * True if any created interstitial is ready, whatever unit is asked for. False until
     * loadInterstitial has created one.
     */
    @Override
    public boolean hasInterstitialReady(String adUnit) {
        for (MoPubInterstitial interstitial : interstitials.values()) {
            if (interstitial.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces any earlier callback for that unit; the same map serves rewarded and interstitial
     * events.
     */
    @Override
    public void addAdCallback(String adUnit, NativeAdLoader.AdCallback callback) {
        rewardedCallbacks.put(adUnit, callback);
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Only listeners added before the SDK finishes are notified, so later callers should check
     * isInitialized.
     */
    @Override
    public void addInitListener(String adUnit, InitListener listener) {
        initListeners.put(adUnit, listener);
    }

    /**
     * Always the first configured rewarded unit.
     */
    private String getRewardedAdUnit() {
        return AdUnitIds.rewardedAdUnit1;
    }

    /**
     * Always the first configured interstitial unit.
     */
    private String getInterstitialAdUnit() {
        return AdUnitIds.interstitialAdUnit1;
    }
}
