/*
 * Builds every toast from a custom view on the application context: a rounded translucent dark box
 * with an optional icon, white text and an optional tinted action label, centred on screen. The
 * short forms route to the full show. The code forms map a numeric code to a string resource and
 * show a short toast without an icon. The remaining public names are aliases.
 */
package com.zalnotix.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnotix.live.R;

public class ToastUtils {
    public static void show(boolean isLong, String text, int iconRes) {
        show(isLong, text, null, iconRes, null);
    }

    public static void show(boolean isLong, String text, String action, int iconRes, View.OnClickListener listener) {
        Context context = AppContext.get();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with density: at density 2 the padding is 24 px, the icon 48 px and the
        // corner radius 16 px, and the int cast truncates fractions.
        int pad = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        // An icon resource of 0 means no icon, which the code forms rely on.
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            int size = (int) (24 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half the padding separates the icon from the text.
            lp.rightMargin = pad / 2;
            layout.addView(icon, lp);
        }
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        layout.addView(textView);
        // A null action adds no label, and the listener then goes unused.
        if (action != null) {
            TextView actionView = new TextView(context);
            actionView.setTextColor(0xFFFFC107);
            actionView.setText(action);
            actionView.setPadding(pad, 0, 0, 0);
            actionView.setOnClickListener(listener);
            layout.addView(actionView);
        }

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(int code) {
        int textRes;
        // Codes 1001 to 1004 pick specific messages; any other code, including 0 or a negative
        // one, shows the generic request-failed text.
        switch (code) {
            case 1001:
                textRes = R.string.base_toast_need_vip;
                break;
            case 1002:
                textRes = R.string.base_toast_balance_low;
                break;
            case 1003:
                textRes = R.string.base_toast_play_failed;
                break;
            case 1004:
                textRes = R.string.base_toast_call_ended;
                break;
            default:
                textRes = R.string.base_toast_request_failed;
                break;
        }
        show(false, AppContext.get().getString(textRes), 0);
    }

    public static void showToast(boolean isLong, String text, int iconRes) {
        show(isLong, text, iconRes);
    }

    public static void showIconToast(boolean isLong, String text, int iconRes) {
        show(isLong, text, iconRes);
    }

    public static void showActionToast(boolean isLong, String text, String action, int iconRes, View.OnClickListener listener) {
        show(isLong, text, action, iconRes, listener);
    }

    public static void showToast(int code) {
        show(code);
    }

    public static void showErrorToast(int code) {
        show(code);
    }

    public static void showCode(int code) {
        show(code);
    }
}
