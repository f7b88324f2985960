// Stand-in for the MoPub SDK's native ad: a prepared view reports one impression once shown and a click per tap.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

    private MoPubNativeEventListener listener;

    public void prepare(View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
        });
        // The impression fires one post later, without the library's visibility check.
        view.post(() -> {
            if (listener != null) {
                listener.onImpression(view);
            }
        });
    }

    public void renderAdView(View view) {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public interface MoPubNativeEventListener {

        void onImpression(View view);

        void onClick(View view);
    }
}
