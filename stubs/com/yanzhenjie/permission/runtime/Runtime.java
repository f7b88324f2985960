// Stand-in for AndPermission's Runtime: picks the request kind by Android version.
package com.yanzhenjie.permission.runtime;

import android.os.Build;

import com.yanzhenjie.permission.source.Source;

public class Runtime {
    private final Source source;

    public Runtime(Source source) {
        this.source = source;
    }

    public PermissionRequest permission(String... permissions) {
        PermissionRequest request = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new MRequest(source) : new LRequest(source);
        return request.permission(permissions);
    }
}
