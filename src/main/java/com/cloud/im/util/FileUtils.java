/*
 * File helpers: the name and size behind a path, the app's cache directory, and a filesystem path
 * for a file or content Uri.
 */
package com.cloud.im.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cloud.im.IMSApplication;

import java.io.File;

public class FileUtils {

    public static String getFileId(String path) {
        // The id is just the last path segment, so "/a/b/c.jpg" gives "c.jpg", and files with the
        // same name in different folders get the same id.
        return new File(path).getName();
    }

    public static long getFileSize(String path) {
        // File.length gives 0 for a file that does not exist.
        return new File(path).length();
    }

    public static String getCacheDir() {
        File dir = IMSApplication.getContext().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache is used instead.
        if (dir == null) {
            dir = IMSApplication.getContext().getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor. A null cursor or a query with no first row leads
        // to the null below.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider does not expose the DATA column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
