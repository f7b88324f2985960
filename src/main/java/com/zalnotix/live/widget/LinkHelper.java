/*
 * Opens a link: web addresses go to the in-app web screen with an empty title, and any other
 * scheme is offered to this app's own activities through a view intent.
 */
package com.zalnotix.live.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnotix.live.base.common.web.WebViewActivity;

public class LinkHelper {
    public static void openLink(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // The scheme is compared exactly, so only lower-case http and https take the web-screen
        // path. An empty or null url has already returned above.
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            WebViewActivity.start(activity, url, "");
            return;
        }
        // setPackage limits the intent to this app. resolveActivity guards startActivity, which
        // throws ActivityNotFoundException when nothing matches, so such links are dropped without
        // a message.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
