// Stand-in for the MoPub SDK's native ad request: once the SDK is initialised every request fills with a placeholder ad.
package com.mopub.nativeads;

import android.content.Context;

import com.mopub.common.MoPub;

import java.util.Map;

public class MoPubNative {

    private final MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; no renderer is kept, unlike the library.
     */
    public void registerAdRenderer(MoPubAdRenderer renderer) {
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
    }

    public void makeRequest() {
        makeRequest(null);
    }

    public void makeRequest(RequestParameters parameters) {
        // Answers inside the call; the library reports the result later.
        if (MoPub.isSdkInitialized()) {
            listener.onNativeLoad(new NativeAd());
        } else {
            listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
        }
    }

    public interface MoPubNativeNetworkListener {

        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
