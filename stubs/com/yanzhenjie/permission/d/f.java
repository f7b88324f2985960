// Stand-in for AndPermission's Runtime: picks the request kind by Android version.
package com.yanzhenjie.permission.d;

import android.os.Build;

import com.yanzhenjie.permission.e.b;

public class f {
    private final b source;

    public f(b source) {
        this.source = source;
    }

    public e a(String... permissions) {
        e request = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new c(source) : new a_2(source);
        return request.a(permissions);
    }

    public e permission(String... permissions) {
        return a(permissions);
    }
}
