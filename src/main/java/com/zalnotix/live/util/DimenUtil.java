/*
 * Static helpers for pixel sizes, screen class, string lookup by name and device details. The size
 * and screen checks read system resources rather than the app's.
 */
package com.zalnotix.live.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;

import com.zalnotix.live.SocialApplication;

public class DimenUtil {
    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isTablet() {
        // A smallest width of 600 dp or more counts as a tablet in either orientation. The next
        // three methods return this same test.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen() {
        return isTablet();
    }

    public static boolean shouldShowAvatar() {
        return isTablet();
    }

    public static boolean shouldPassHeadPic() {
        return isTablet();
    }

    public static String getValue(String key) {
        Context context = SocialApplication.getAppContext();
        // getIdentifier returns 0 for an unknown name, so a missing string gives null instead of
        // an exception.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null; an absent id becomes an empty string.
        return id == null ? "" : id;
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
