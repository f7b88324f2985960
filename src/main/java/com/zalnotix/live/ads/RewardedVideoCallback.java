/*
 * Base rewarded-video listener that logs SDK events and tracks the state of one playback. A start
 * resets the flags, completion and clicks set them, and the dispatch helpers let subclasses
 * forward results to an AdCallback. adUnit holds the app-level unit to report, separate from the
 * SDK unit passed to each event.
 */
package com.zalnotix.live.ads;

import android.content.Context;
import android.support.annotation.NonNull;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.Set;

public class RewardedVideoCallback implements MoPubRewardedVideoListener {

    protected Context context;
    /**
     * Set by onRewardedVideoClicked and reset at each start; passed to onClosed.
     */
    protected boolean clicked;
    protected boolean completed;
    /**
     * Reset at each start and set by a subclass once it reports a click, so one playback reports
     * at most one click.
     */
    protected boolean clickReported;
    /**
     * App-level key set through setAdUnit before showing; null until then.
     */
    protected String adUnit;

    public RewardedVideoCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnit) {
        AdLog.logInfo("onRewardedVideoLoadSuccess ad type = " + this.adUnit + " adId = " + adUnit);
        adUnit.hashCode();
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnit) {
        AdLog.logInfo("onRewardedVideoStarted ad type = " + adUnit);
        // Clearing these at start keeps a previous playback's flags from affecting the next close.
        completed = false;
        clicked = false;
        clickReported = false;
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> set, @NonNull MoPubReward moPubReward) {
        AdLog.logInfo("onRewardedVideoCompleted ad type = " + set);
        completed = true;
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnit) {
        AdLog.logInfo("onRewardedVideoClosed ad type = " + adUnit);
        adUnit.hashCode();
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnit, @NonNull MoPubErrorCode moPubErrorCode) {
        AdLog.logInfo("onRewardedVideoLoadFailure  ad type = " + adUnit + "code = " + moPubErrorCode);
        adUnit.hashCode();
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnit, @NonNull MoPubErrorCode moPubErrorCode) {
        AdLog.logInfo("onRewardedVideoPlaybackError ad type = " + adUnit);
        adUnit.hashCode();
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnit) {
        AdLog.logInfo("onRewardedVideoClicked ad type = " + adUnit);
        clicked = true;
    }

    /**
     * Forwards only when a callback is registered; a unit with none is ignored.
     */
    void dispatchLoaded(NativeAdLoader.AdCallback callback, boolean success) {
        if (callback != null) {
            callback.onLoaded(success);
        }
    }

    /**
     * Forwards the close only for completed videos, so an AdCallback hears onClosed only after a
     * full view. A skipped video produces no close callback.
     */
    void dispatchClosed(NativeAdLoader.AdCallback callback, boolean clicked) {
        if (callback != null && completed) {
            callback.onClosed(clicked);
        }
    }

    void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }
}
