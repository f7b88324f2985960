// Stand-in for AndPermission's Permission: the permission group its callers name.
package com.yanzhenjie.permission;

import android.Manifest;

public class d_2 {

    public static final class a {
        public static final String[] d = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
