// Stand-in for the Xiaomi push client's register call, under the name its callers use: no push.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class g {

    public static void a(Context context, String appId, String appKey) {
    }
}
