// Stand-in for AndPermission's Permission: the permission group its callers name.
package com.yanzhenjie.permission;

import android.Manifest;

public class Permission {

    public static final class Group {
        public static final String[] LOCATION = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
