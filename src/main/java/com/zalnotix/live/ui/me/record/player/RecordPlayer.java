/*
 * Single shared MediaPlayer for voice clips: play() drops any current player and prepares the new
 * URL asynchronously, then reports through PlayCallback, and release() frees it. getDuration()
 * uses its own short-lived player and never touches the shared one.
 */
package com.zalnotix.live.ui.me.record.player;

import android.media.MediaPlayer;

/**
 * Plays a voice clip from its URL, one at a time.
 */
public class RecordPlayer {
    private static RecordPlayer instance;
    private MediaPlayer player;

    public interface PlayCallback {
        void onStart();

        void onPause();

        void onPlayCompleted();
    }

    public interface PrepareCallback {
        void onLoadSuc();
    }

    public static synchronized RecordPlayer getInstance() {
        if (instance == null) {
            instance = new RecordPlayer();
        }
        return instance;
    }

    /** Length of the clip in milliseconds, 0 when it cannot be read. */
    public static int getDuration(String url) {
        // prepare() here is synchronous, so the caller waits until the source is read; finally
        // releases the player on every path, after the return value is taken.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(url);
            mp.prepare();
            return mp.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            mp.release();
        }
    }

    /**
     * Both callbacks must be non-null. A bad URL, a thrown setup call or a playback error each end
     * in onPlayCompleted.
     */
    public void play(String url, PlayCallback playCallback, PrepareCallback prepareCallback) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                mp.start();
                prepareCallback.onLoadSuc();
                playCallback.onStart();
            });
            player.setOnCompletionListener(mp -> playCallback.onPlayCompleted());
            player.setOnErrorListener((mp, what, extra) -> {
                playCallback.onPlayCompleted();
                // Returning true marks the error handled, so MediaPlayer does not also fire the
                // completion listener and onPlayCompleted arrives once.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            playCallback.onPlayCompleted();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
