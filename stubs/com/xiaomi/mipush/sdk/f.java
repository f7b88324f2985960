// Stand-in for the Xiaomi push SDK's logger setup, under the name its callers use: no logging.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class f {

    public static void a(Context context, com.xiaomi.a.a.a.a logger) {
    }
}
