// Stand-in for AndPermission's PermissionActivity: asks the system for the permissions, then reports back and closes.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Asks the system for the permissions in its own activity, then calls the stored listener once and
 * finishes; below Android M, or without permissions, it reports at once.
 */
public class PermissionActivity extends Activity {
    private static RequestListener listener;

    public static void requestPermission(Context context, String[] permissions, RequestListener requestListener) {
        listener = requestListener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            report();
        } else {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        report();
    }

    private void report() {
        RequestListener requestListener = listener;
        listener = null;
        finish();
        if (requestListener != null) {
            requestListener.onRequestCallback();
        }
    }

    public interface RequestListener {
        void onRequestCallback();
    }
}
