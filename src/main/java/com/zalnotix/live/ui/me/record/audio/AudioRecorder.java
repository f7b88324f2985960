/*
 * Single shared microphone recorder: callers set an output path, then start, then stop. Because
 * start always ends the previous recording first, at most one MediaRecorder is held.
 */
package com.zalnotix.live.ui.me.record.audio;

import android.media.MediaRecorder;

/**
 * Records the microphone to an AMR file, one recording at a time.
 */
public class AudioRecorder {
    private static AudioRecorder instance;
    private MediaRecorder recorder;
    private String outputFile;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void setOutputFile(String path) {
        outputFile = path;
    }

    /**
     * The setter order (source, format, encoder, file, prepare, start) is the one MediaRecorder
     * requires; if prepare or start throws, the recorder stays held and the next stop() releases
     * it.
     */
    public void start() throws Exception {
        stop();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(outputFile);
        recorder.prepare();
        recorder.start();
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio was captured
            }
            recorder.release();
            recorder = null;
        }
    }
}
