/*
 * handleTouch drives a single press-and-release gesture on the speaker button and switches that
 * button's text and the overlay hint. On ACTION_DOWN it calls startRecording, which opens a
 * MediaRecorder writing AMR to a new file in the cache directory and sets the shared
 * IMInputView.recording flag. On release or cancel, stopRecording returns the elapsed whole
 * seconds. The gesture then either hands the file to the callback or deletes it and resets the
 * button. voicePath, startTime and recorder carry state from the down event to the up event.
 */
package com.cloud.im.ui.voice;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cloud.im.ui.R;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.Logger;

import java.io.File;

/**
 * Hold-to-talk overlay. It records AMR while the speaker is pressed; releasing above the speaker
 * cancels, a clip under one second is dropped.
 */
public class IMVoiceRecorderView extends FrameLayout {

    private TextView hintText;
    private MediaRecorder recorder;
    /**
     * Absolute path of the current clip. startRecording sets it and the release branch reads it.
     */
    private String voicePath;
    /**
     * Wall-clock start of the press. stopRecording measures the length from this, not from the
     * recorder.
     */
    private long startTime;

    public IMVoiceRecorderView(Context context) {
        super(context);
        initView(context);
    }

    public IMVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.im_voice_recorder_view, this);
        hintText = view.findViewById(R.id.im_voice_recorder_hint);
        setVisibility(GONE);
    }

    /**
     * getY is relative to the view the event was sent to. When the speaker's own events are passed
     * in, a negative Y means the finger is above the speaker. Returning true for down, move, up
     * and cancel keeps the rest of the gesture coming.
     */
    public boolean handleTouch(View speakerLayout, TextView speakerText, MotionEvent event, VoiceRecordCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                speakerLayout.setPressed(true);
                speakerText.setText(R.string.release_to_send);
                hintText.setText(R.string.move_up_to_cancel);
                setVisibility(VISIBLE);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() < 0) {
                    speakerText.setText(R.string.release_to_cancel);
                    hintText.setText(R.string.release_to_cancel);
                } else {
                    speakerText.setText(R.string.release_to_send);
                    hintText.setText(R.string.move_up_to_cancel);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setVisibility(GONE);
                int seconds = stopRecording();
                // Only a real release at or below the speaker's top edge with at least one whole
                // second is sent. For example, a 900 ms hold gives 0 seconds, so its file is
                // deleted. A cancel is always discarded.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() >= 0 && seconds > 0) {
                    callback.onRecorded(voicePath, seconds);
                } else {
                    // The result of delete is ignored; if no file was written, nothing happens.
                    new File(voicePath).delete();
                    // Only this discard branch clears the recording flag and restores the button;
                    // the send branch leaves them for the callback side.
                    IMInputView.recording = false;
                    speakerLayout.setPressed(false);
                    speakerText.setText(R.string.hold_to_talk);
                }
                return true;
            default:
                return false;
        }
    }

    private void startRecording() {
        // The flag is set before anything can fail, so it stays true after a failed start until a
        // discard clears it.
        IMInputView.recording = true;
        // The file is named by the current time in milliseconds, so each press gets its own clip.
        voicePath = new File(FileUtils.getCacheDir(), System.currentTimeMillis() + ".amr").getAbsolutePath();
        startTime = System.currentTimeMillis();
        recorder = new MediaRecorder();
        // The calls follow the order MediaRecorder requires: source, output format, encoder, file,
        // prepare, then start. A failure is only logged, and recorder stays non-null, so
        // stopRecording still releases it.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voicePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Logger.log("im voice", "record failed " + e);
        }
    }

    /**
     * Returns the whole seconds recorded.
     */
    private int stopRecording() {
        if (recorder != null) {
            try {
                // stop throws when no valid audio was captured, for example on an immediate
                // release or a failed start. The catch lets release still run.
                recorder.stop();
            } catch (Exception e) {
                Logger.log("im voice", "stop failed " + e);
            }
            recorder.release();
            recorder = null;
        }
        // The result is truncated: a 1999 ms press gives 1 second, and anything under 1000 ms
        // gives 0.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }
}
