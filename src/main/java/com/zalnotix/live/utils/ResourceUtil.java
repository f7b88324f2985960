/*
 * Chooses the external cache directory, falling back to internal storage when it is unavailable.
 * It also reports a file's length, throwing FileNotFoundException for a missing file rather than
 * returning 0.
 */
package com.zalnotix.live.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

public class ResourceUtil {
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }
}
