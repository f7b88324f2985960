// Stand-in for AndPermission's PermissionChecker.
package com.yanzhenjie.permission.checker;

import android.content.Context;

/**
 * Declares one permission check on a context and permission names.
 */
public interface PermissionChecker {
    boolean hasPermission(Context context, String... permissions);
}
