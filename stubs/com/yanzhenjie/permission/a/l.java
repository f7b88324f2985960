// Stand-in for AndPermission's PermissionChecker.
package com.yanzhenjie.permission.a;

import android.content.Context;

public interface l {
    boolean a(Context context, String... permissions);
}
