/*
 * The static instance and isPlaying fields are shared by all players. play first stops whichever
 * player was last started and still playing, then claims both fields. It resolves a source for the
 * message's VoiceMessage and plays it with a fresh MediaPlayer, selecting the icon. stop, called
 * on completion, on error or by the next player, releases the MediaPlayer and deselects the icon.
 */
package com.cloud.im.ui.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.cloud.im.IMConfig;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.VoiceMessage;
import com.cloud.im.util.Logger;

import java.io.File;

/**
 * Plays one voice message; starting a player stops the one playing before. The icon is selected
 * while playing.
 */
public class VoicePlayer {

    /**
     * The player most recently started, kept so the next play can stop it.
     */
    public static VoicePlayer instance;
    public static boolean isPlaying;

    private final ChatMessage message;
    private final ImageView iconView;
    private MediaPlayer mediaPlayer;

    public VoicePlayer(Context context, ChatMessage message, ImageView iconView) {
        this.message = message;
        this.iconView = iconView;
    }

    public void play() {
        // The previous player is stopped even when this message then turns out not to be a voice
        // message.
        if (instance != null && isPlaying) {
            instance.stop();
        }
        if (!(message.extensionData instanceof VoiceMessage)) {
            return;
        }
        VoiceMessage voice = (VoiceMessage) message.extensionData;
        // Sources are tried in this order: the local file if it exists, then fId if it already
        // starts with http, otherwise fId appended to IMConfig.audioUrl.
        String source = voice.localPath != null && new File(voice.localPath).exists() ? voice.localPath
                : voice.fId != null && voice.fId.startsWith("http") ? voice.fId : IMConfig.audioUrl + voice.fId;

        instance = this;
        isPlaying = true;
        if (iconView != null) {
            iconView.setSelected(true);
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        try {
            mediaPlayer.setDataSource(source);
            // prepare is synchronous, so a remote source is loaded on the calling thread before
            // start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Logger.log("im voice", "play failed " + e);
            // On failure, stop undoes the isPlaying flag and the icon selection set above, and
            // releases the player.
            stop();
        }
    }

    /**
     * instance is left set after stop; play checks isPlaying as well, so a stopped player is not
     * stopped a second time.
     */
    public void stop() {
        isPlaying = false;
        if (iconView != null) {
            iconView.setSelected(false);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
