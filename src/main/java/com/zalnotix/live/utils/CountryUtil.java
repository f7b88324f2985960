/*
 * Returns the SIM's country ISO code. It falls back to the default locale's country when there is
 * no telephony service or SIM code, and never returns null.
 */
package com.zalnotix.live.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryUtil {
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm != null ? tm.getSimCountryIso() : null;
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code;
    }
}
