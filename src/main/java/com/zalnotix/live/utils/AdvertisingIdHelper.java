/*
 * Returns the device's advertising id from Play services and passes on any exception the client
 * throws.
 */
package com.zalnotix.live.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdHelper {

    /**
     * Blocking; call it off the main thread.
     */
    public static String getAdvertisingId(Context context) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
