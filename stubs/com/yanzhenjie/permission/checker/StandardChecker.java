// Stand-in for AndPermission's StandardChecker: asks the system whether each permission is granted.
package com.yanzhenjie.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class StandardChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            // The library's checker also asks app-ops; here checkPermission alone decides.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
