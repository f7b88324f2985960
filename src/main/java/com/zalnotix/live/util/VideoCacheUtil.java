/*
 * Maps a uid to <cache dir>/video/<uid>.mp4 and checks whether that file exists. The cache dir is
 * external when available and internal otherwise.
 */
package com.zalnotix.live.util;

import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.utils.ResourceUtil;

import java.io.File;

public class VideoCacheUtil {
    public static boolean isCached(String uid) {
        return new File(getCachedPath(uid)).exists();
    }

    public static String getCachedPath(String uid) {
        return new File(ResourceUtil.getCacheDir(SocialApplication.getAppContext()), "video/" + uid + ".mp4").getPath();
    }
}
