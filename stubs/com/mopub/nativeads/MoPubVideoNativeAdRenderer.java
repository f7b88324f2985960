// Stand-in for the MoPub SDK's video native ad renderer.
package com.mopub.nativeads;

public class MoPubVideoNativeAdRenderer implements MoPubAdRenderer {

    /**
     * The binder is ignored here; nothing is rendered.
     */
    public MoPubVideoNativeAdRenderer(MediaViewBinder viewBinder) {
    }
}
