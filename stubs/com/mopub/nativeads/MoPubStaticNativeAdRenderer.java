// Stand-in for the MoPub SDK's static native ad renderer.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer {

    /**
     * The binder is ignored here; nothing is rendered.
     */
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
