/*
 * Hides the soft keyboard, and checks or masks the words of the base_filtered_words resource
 * array, which is read again on every call.
 */
package com.zalnotix.live.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalnotix.live.R;

public class InputUtils {
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view or an input service there is no window token to hide, so nothing
        // happens.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static boolean containsFiltered(String upperText, int level) {
        for (String word : filteredWords()) {
            // Matching here is a plain case-sensitive substring test, unlike replaceFiltered.
            if (upperText.contains(word)) {
                return true;
            }
        }
        return false;
    }

    public static String replaceFiltered(String text, String mask, int level) {
        String result = text;
        for (String word : filteredWords()) {
            StringBuilder masked = new StringBuilder();
            for (int i = 0; i < word.length(); i++) {
                masked.append(mask);
            }
            // Pattern.quote makes the word match literally, and (?i) ignores case. Each character
            // becomes one mask, so "abc" with mask "*" turns into "***".
            result = result.replaceAll("(?i)" + java.util.regex.Pattern.quote(word), masked.toString());
        }
        return result;
    }

    private static String[] filteredWords() {
        return AppContext.get().getResources().getStringArray(R.array.base_filtered_words);
    }
}
