// Stand-in for AndPermission's StandardChecker: asks the system whether each permission is granted.
package com.yanzhenjie.permission.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class s implements l {

    @Override
    public boolean a(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
