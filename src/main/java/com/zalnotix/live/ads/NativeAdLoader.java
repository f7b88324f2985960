/*
 * Holds process-wide ad state: an AdManager singleton created on first request and a single cached
 * native ad. loadNativeAd requests one native ad with renderers for several mediated networks. The
 * result is stored and forwarded to at most one pending listener, and setNativeListener either
 * replays a stored ad at once or waits for the next result. getNativeAd hands out the ad until
 * setNativeAdDisabled(true) hides it.
 */
package com.zalnotix.live.ads;

import android.content.Context;

import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.zalnotix.live.R;
import com.zalnotix.live.ads.mopub.nativeads.InMobiAdRenderer;

import java.util.EnumSet;

public class NativeAdLoader {
    /**
     * While this is nonzero, getInstance creates no manager and returns null if none exists yet.
     * Once a manager exists, it is returned regardless of this value.
     */
    public static int loadBlocked = 0;
    /**
     * Guards only creation of the manager; the native ad fields are read and written without it.
     */
    private static final Object lock = new Object();
    /**
     * Built with the first context passed in; later contexts must be applied through setContext.
     */
    private static AdManager adManager;
    /**
     * Single pending listener; a later setNativeListener call before the ad arrives replaces it.
     */
    private static MoPubNative.MoPubNativeNetworkListener nativeListener;
    private static NativeAd nativeAd;
    private static boolean nativeAdDisabled;

    /**
     * Under the lock, concurrent first calls cannot create two managers; every caller gets the
     * same instance.
     */
    public static AdManager getInstance(Context context) {
        synchronized (lock) {
            if (adManager == null && loadBlocked == 0) {
                adManager = new MoPubAdManager(context);
            }
            return adManager;
        }
    }

    public static void loadNativeAd(Context context) {
        // Each call builds a new request. The listener stores the ad before forwarding it, so
        // later setNativeListener calls can replay it.
        MoPubNative moPubNative = new MoPubNative(context, AdUnitIds.nativeAdUnit, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd moPubNativeAd) {
                AdLog.logInfo("MoPub native splash onNativeLoad");
                nativeAd = moPubNativeAd;
                // The pending listener is not cleared after delivery, so a second successful load
                // notifies it again.
                if (nativeListener != null) {
                    nativeListener.onNativeLoad(nativeAd);
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                AdLog.logInfo("MoPub Native splash onNativeFail error: " + errorCode.toString());
                // On failure, nativeAd keeps whatever an earlier successful load stored.
                if (nativeListener != null) {
                    nativeListener.onNativeFail(errorCode);
                }
            }
        });
        // Each renderer binds one network's ad format to its own layout, and the SDK uses the
        // registered renderer that supports the ad it returns.
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.native_ad_splash_mopub)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());
        // Title and advertiser name are both bound to the same title view.
        FacebookAdRenderer facebookAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_splash_facebook)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mediaViewId(R.id.native_main_image)
                        .adIconViewId(R.id.native_icon_image)
                        .adChoicesRelativeLayoutId(R.id.native_ad_choices_relative_layout)
                        .advertiserNameId(R.id.native_title)
                        .callToActionId(R.id.native_cta)
                        .build());
        GooglePlayServicesAdRenderer googlePlayServicesAdRenderer = new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.native_ad_splash_google)
                        .mediaLayoutId(R.id.native_media_layout)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());
        // InMobi uses a separate layout from the other three renderers.
        final InMobiAdRenderer inMobiAdRenderer = new InMobiAdRenderer(
                new InMobiAdRenderer.InMobiViewBinder.Builder(R.layout.native_ad_conv_inmobi)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build());
        moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        moPubNative.registerAdRenderer(facebookAdRenderer);
        moPubNative.registerAdRenderer(googlePlayServicesAdRenderer);
        moPubNative.registerAdRenderer(inMobiAdRenderer);
        // The requested assets match the fields the layouts bind: title, text, icon, main image
        // and call to action.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        // The request carries no location and empty keyword strings.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .location(null)
                .keywords("")
                .userDataKeywords("")
                .desiredAssets(desiredAssets)
                .build();
        moPubNative.makeRequest(requestParameters);
    }

    /**
     * If an ad is already cached, it is delivered at once and the listener is not stored.
     * Otherwise the listener waits for the next load result. This path ignores the disabled flag.
     */
    public static void setNativeListener(MoPubNative.MoPubNativeNetworkListener listener) {
        if (nativeAd != null) {
            listener.onNativeLoad(nativeAd);
        } else {
            nativeListener = listener;
        }
    }

    /**
     * Returns null after setNativeAdDisabled(true), even though the ad stays cached.
     */
    public static NativeAd getNativeAd() {
        return nativeAdDisabled ? null : nativeAd;
    }

    public static void setNativeAdDisabled(boolean disabled) {
        NativeAdLoader.nativeAdDisabled = disabled;
    }

    /**
     * Every method has an empty default, so subclasses override only the events they need.
     */
    public static abstract class AdCallback {
        public void onLoaded(boolean success) {
        }
        public void onClosed(boolean clicked) {
        }
        public void onClicked() {
        }
    }
}
