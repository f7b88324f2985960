package com.zalnotix.live.ui.me.record.audio;

import android.media.MediaPlayer;

/**
 * Plays a local recording, one at a time.
 */
public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer player;

    public interface PlayCallback {
        void onStart();

        void onStop();

        void onComplete();
    }

    public interface PrepareCallback {
        void onPrepared();
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /** Length of the clip in milliseconds, 0 when it cannot be read. */
    public static int getDuration(String path) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            return mp.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            mp.release();
        }
    }

    public void play(String path, PlayCallback playCallback, PrepareCallback prepareCallback) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(mp -> {
                prepareCallback.onPrepared();
                mp.start();
                playCallback.onStart();
            });
            player.setOnCompletionListener(mp -> playCallback.onComplete());
            player.prepareAsync();
        } catch (Exception e) {
            stop();
            playCallback.onStop();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
