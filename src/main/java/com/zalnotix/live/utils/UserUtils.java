/*
 * Computes an age in whole years from a yyyyMMdd birthday, and strips digits from names.
 */
package com.zalnotix.live.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UserUtils {
    public static int getAge(String birthday) throws ParseException {
        Calendar birth = Calendar.getInstance();
        // An unparseable birthday throws ParseException to the caller.
        birth.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(birthday));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when this year's birthday is still ahead: for someone born in June and
        // checked in May, the year difference is one too high.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    public static String filterName(String name) {
        // Only the ASCII digits 0 to 9 are removed, so "anna99" becomes "anna".
        return name.replaceAll("[0-9]", "");
    }
}
