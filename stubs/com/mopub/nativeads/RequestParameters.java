// Stand-in for the MoPub SDK's native ad request parameters.
package com.mopub.nativeads;

import android.location.Location;

import java.util.EnumSet;

public class RequestParameters {

    public enum NativeAdAsset {
        TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT
    }

    private RequestParameters() {
    }

    public static class Builder {

        public Builder location(Location location) {
            return this;
        }

        public Builder keywords(String keywords) {
            return this;
        }

        public Builder userDataKeywords(String keywords) {
            return this;
        }

        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) {
            return this;
        }

        /**
         * Location, keywords and assets are all dropped; the library sends them with the request.
         */
        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
