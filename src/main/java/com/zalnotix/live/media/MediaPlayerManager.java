/*
 * Process-wide holder of one MediaPlayer that list screens pause or release; both calls do nothing
 * while no player is held.
 */
package com.zalnotix.live.media;

import android.media.MediaPlayer;

/**
 * The one player shared by the lists' inline videos.
 */
public class MediaPlayerManager {
    private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();

    private MediaPlayer player;

    public static MediaPlayerManager getInstance() {
        return INSTANCE;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Clearing the reference turns later pause and release calls into no-ops instead of
            // calls on a released player.
            player = null;
        }
    }
}
