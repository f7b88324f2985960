// Stand-in for the MoPub SDK's native ad request: no ad is ever filled, a request reports NETWORK_NO_FILL.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public class MoPubNative {

    private final MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
    }

    public void setLocalExtras(Map<String, Object> localExtras) {
    }

    public void makeRequest() {
        listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
    }

    public interface MoPubNativeNetworkListener {

        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
