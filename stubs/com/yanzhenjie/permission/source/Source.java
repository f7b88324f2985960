// Stand-in for AndPermission's Source: the context a request runs from.
package com.yanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class Source {
    private final Context context;

    public Source(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Whether the system wants a rationale shown before asking for this permission again.
     */
    public boolean isShowRationalePermission(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context instanceof Activity
                && ((Activity) context).shouldShowRequestPermissionRationale(permission);
    }
}
