// Stand-in for the MoPub SDK's native ad positioning.
package com.mopub.nativeads;

public class MoPubNativeAdPositioning {

    public static class MoPubServerPositioning {
    }
}
