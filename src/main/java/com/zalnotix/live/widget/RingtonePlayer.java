/*
 * Holds one MediaPlayer per raw sound, addressed by its position in the array given to init or
 * setup. init first releases any earlier set; play restarts a sound from the beginning, stop
 * pauses it, and release frees every player and leaves an empty array.
 */
package com.zalnotix.live.widget;

import android.content.Context;
import android.media.MediaPlayer;

public class RingtonePlayer {
    /**
     * Starts empty so that release and a new init work before any sounds are loaded. Indexing
     * before init throws ArrayIndexOutOfBoundsException.
     */
    private MediaPlayer[] players = new MediaPlayer[0];

    public void init(Context context, int[] rawIds) {
        release();
        players = new MediaPlayer[rawIds.length];
        for (int i = 0; i < rawIds.length; i++) {
            // MediaPlayer.create returns null when the resource cannot be prepared; that slot
            // stays null, and play and stop skip it.
            players[i] = MediaPlayer.create(context, rawIds[i]);
        }
    }

    public void setup(Context context, int[] rawIds) {
        init(context, rawIds);
    }

    public void play(int index) {
        play(index, false);
    }

    public void play(int index, boolean loop) {
        MediaPlayer player = players[index];
        if (player != null) {
            player.setLooping(loop);
            // Rewinding first makes every play start from the beginning, also after stop, which
            // only pauses.
            player.seekTo(0);
            player.start();
        }
    }

    public void stop(int index) {
        MediaPlayer player = players[index];
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void playRing(int index) {
        play(index);
    }

    public void playRing(int index, boolean loop) {
        play(index, loop);
    }

    public void stopRing(int index) {
        stop(index);
    }

    public void release() {
        for (MediaPlayer player : players) {
            if (player != null) {
                player.release();
            }
        }
        players = new MediaPlayer[0];
    }
}
