/*
 * Tells whether the app holds the record-audio permission, without requesting it.
 */
package com.cloud.im.util;

import android.Manifest;
import android.content.pm.PackageManager;

import com.cloud.im.IMSApplication;

public class PermissionUtil {

    public static boolean hasRecordAudioPermission() {
        // Checked against the application context; checkCallingOrSelfPermission also counts the
        // app's own grant.
        return IMSApplication.getContext().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
