// Stand-in for the MoPub SDK's rewarded videos: no video is ever filled, a load reports NO_FILL.
package com.mopub.mobileads;

public class MoPubRewardedVideos {

    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideos.listener = listener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        if (listener != null) {
            listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
        }
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return false;
    }

    public static void showRewardedVideo(String adUnitId) {
    }
}
