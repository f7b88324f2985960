/*
 * Interstitial listener that logs each lifecycle event tagged with a replaceable ad unit string.
 * Subclasses read adUnitId to route load and dismiss events to the app's callbacks.
 */
package com.zalnotix.live.ads;

import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialCallback implements MoPubInterstitial.InterstitialAdListener {

    protected Context context;
    /**
     * Starts as the SDK unit id. setAdUnitId can replace it with the caller's unit, so log lines
     * and subclass lookups then use the caller's key.
     */
    protected String adUnitId;

    public InterstitialCallback(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        AdLog.logInfo("onInterstitialLoaded ad type = " + adUnitId);
        adUnitId.hashCode();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        AdLog.logInfo("onInterstitialShown ad type = " + adUnitId);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        AdLog.logInfo("onInterstitialDismissed ad type = " + adUnitId);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        AdLog.logInfo("onInterstitialFailed ad type = " + adUnitId + " code = " + errorCode);
        adUnitId.hashCode();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        AdLog.logInfo("onInterstitialClicked ad type = " + adUnitId);
        adUnitId.hashCode();
    }

    /**
     * Package-private, so only code in this package can retarget which app unit an existing
     * interstitial reports to.
     */
    void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
