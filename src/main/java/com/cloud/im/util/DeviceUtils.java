/*
 * Reports device and environment facts as strings: the OS release, the model, a fixed platform
 * name, the current network kind and the default locale's language.
 */
package com.cloud.im.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

public class DeviceUtils {

    public static String getOsVersion() {
        // String.valueOf turns a null field into the text "null" instead of returning null.
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getDeviceModel() {
        return String.valueOf(Build.MODEL);
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // No connectivity service, no active network, or a network that is not connected all
        // report "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Only Wi-Fi is singled out; any other connected type, cellular or not, reports "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
