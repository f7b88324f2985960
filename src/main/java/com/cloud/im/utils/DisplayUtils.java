/*
 * Converts dp to pixels and reads the default locale's language and country.
 */
package com.cloud.im.utils;

import android.content.res.Resources;

import java.util.Locale;

public class DisplayUtils {

    public static float dp2px(float dp) {
        // Uses the system display density, not a context's; at density 3, 80dp gives 240px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
