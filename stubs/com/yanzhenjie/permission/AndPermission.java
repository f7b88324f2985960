// Stand-in for AndPermission's entry point under its own name; the same requests as b_2.
package com.yanzhenjie.permission;

import android.content.Context;

public class AndPermission {

    public static c with(Context context) {
        return b_2.a(context);
    }
}
