// Stand-in for AndPermission's entry point (AndPermission.with), under the name its callers use.
package com.yanzhenjie.permission;

import android.content.Context;

public class b_2 {

    public static c a(Context context) {
        return new c(new com.yanzhenjie.permission.e.b(context));
    }
}
