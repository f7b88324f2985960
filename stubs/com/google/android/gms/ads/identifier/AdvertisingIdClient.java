// Stand-in for Google Play services' advertising id client: no Play services, so no id.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static class Info {

        /**
         * Always null here, unlike the library's device id.
         */
        public String getId() {
            return null;
        }
    }
}
