// Stand-in for the MoPub Google mediation native ad renderer.
package com.mopub.nativeads;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer {

    /**
     * The binder is ignored here; nothing is rendered.
     */
    public GooglePlayServicesAdRenderer(MediaViewBinder viewBinder) {
    }
}
