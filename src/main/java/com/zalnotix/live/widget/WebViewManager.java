/*
 * Opens the in-app web screen by passing the URL and title straight to WebViewActivity.start.
 */
package com.zalnotix.live.widget;

import android.content.Context;

import com.zalnotix.live.base.common.web.WebViewActivity;

public class WebViewManager {
    public static void open(Context context, String url, String title) {
        WebViewActivity.start(context, url, title);
    }
}
