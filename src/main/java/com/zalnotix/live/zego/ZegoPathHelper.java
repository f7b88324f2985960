/*
 * Gives directory paths for the call SDK: the app's external files directory, or the internal
 * files directory when getExternalFilesDir returns null because external storage is unavailable,
 * and the IM application's internal files directory.
 */
package com.zalnotix.live.zego;

import android.content.Context;

import com.cloud.im.IMSApplication;

import java.io.File;

public class ZegoPathHelper {

    public static String getExternalFileDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir.getPath() : context.getFilesDir().getPath();
    }

    public static String getInternalFileDir() {
        return IMSApplication.getContext().getFilesDir().getPath();
    }
}
