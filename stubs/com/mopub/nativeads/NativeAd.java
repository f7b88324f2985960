// Stand-in for the MoPub SDK's native ad; no ad is ever filled, so none is ever made.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

    public void prepare(View view) {
    }

    public void renderAdView(View view) {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
    }

    public interface MoPubNativeEventListener {

        void onImpression(View view);

        void onClick(View view);
    }
}
