/*
 * Records a voice clip from the microphone into one fixed file in the external cache, lets the
 * user play it back, and uploads it as the profile's voice recording. A click counter, state,
 * drives updateState, which switches the views and starts or stops recording or playback. mode
 * tells whether the running timer is timing a recording or a playback. A java.util.Timer ticks
 * once a second on its own thread and posts each tick to the main Handler, which updates the
 * seconds shown and stops at 30 s of recording or at the clip's length. A successful upload chains
 * into a profile update that stores the returned URL in the shared MeInfo, then posts an EventBus
 * event and closes the screen.
 */
package com.zalnotix.live.ui.me.record;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.analytics.EventTracker;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.header.RequestHeader;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.me.bean.MeInfo;
import com.zalnotix.live.ui.me.record.player.RecordPlayer;
import com.zalnotix.live.ui.me.record.audio.AudioRecorder;
import com.zalnotix.live.ui.me.record.permission.PermissionUtils;
import com.zalnotix.live.ui.me.record.view.CircleProgressView;
import com.zalnotix.live.ui.me.record.view.LineWaveVoiceView;
import com.zalnotix.live.ui.register.bean.UploadProgress;
import com.zalnotix.live.ui.register.upload.ProgressCallback;
import com.zalnotix.live.ui.register.upload.ProgressRequestBody;
import com.zalnotix.live.utils.DisposableUtils;
import com.zalnotix.live.utils.LogUtils;
import com.zalnotix.live.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

//录音页面
public class RecordActivity extends FragmentActivity {

    private TextView titleView;
    private TextView bottomText;
    private LineWaveVoiceView waveView;
    private ImageView recordButton;
    FrameLayout progressLayout;
    CircleProgressView progressView;
    private LinearLayout bottomButtons;
    private RelativeLayout reRecordLayout;
    private RelativeLayout sendLayout;

    private View emptyLayout;

    /**
     * initTimer rebuilds timer and timerTask for each recording and each playback, because a
     * cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    /**
     * Clip length in milliseconds from RecordPlayer.getDuration, used as the point where playback
     * stops.
     */
    int maxDuration;
    /**
     * Milliseconds counted by timer ticks, reset to 0 at the start of each recording and each
     * playback.
     */
    private long recordedMillis;

    private String filePath;
    /**
     * Either "startRecord" or "recordPlay". It picks which limit a tick checks and whether the
     * short-clip check in state 2 applies.
     */
    private String mode;
    /**
     * 0 is idle, 1 is recording or playing, 2 is stopped with a clip, 3 is playback requested.
     * Each record-button click raises it by one.
     */
    private int state = 0;
    /**
     * Recording cap: a tick stops the recording when the count reaches 30 s.
     */
    private long maxStartDuration = 30000L;
    private long minDuration = 2000L;


    private AudioRecorder recorder;
    Disposable uploadDisposable;
    /**
     * The shared MeInfo instance; the upload writes the returned URL into it.
     */
    MeInfo meInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_activity);
        recorder = AudioRecorder.getInstance();
        handler =new Handler();
        meInfo = MeInfo.getInstance();

        initViews();
    }

    private void initViews() {
        titleView = this.findViewById(R.id.tv_title);
        waveView = this.findViewById(R.id.horvoiceview);
        recordButton = this.findViewById(R.id.img_record_btn);
        bottomText = this.findViewById(R.id.tv_bottom_text);
        bottomButtons = this.findViewById(R.id.ll_bottom_btn);
        reRecordLayout = this.findViewById(R.id.rl_rerecord);
        sendLayout = this.findViewById(R.id.rl_send);
        emptyLayout = this.findViewById(R.id.audio_empty_layout);
        progressView= findViewById(R.id.circle_progress);
        progressLayout= findViewById(R.id.fg_progress);
        progressView.setDurationSecondsCurrent(0);//秒数
        recordButton.setOnClickListener(view -> onClick(view));
        reRecordLayout.setOnClickListener(view -> onClick(view));
        sendLayout.setOnClickListener(view -> onClick(view));
        emptyLayout.setOnClickListener(view -> onClick(view));
        updateState(state);
    }

    /**
     * Callers set this.state before calling. The method changes it only when it rejects a short
     * clip, or through startPlayback or a failed startRecording, so that the click cycle stays
     * consistent.
     */
    private void updateState(int state) {
        if (state == 0) {
            recordButton.setBackgroundResource(R.drawable.record_start);
            titleView.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
            waveView.setVisibility(View.INVISIBLE);
            bottomButtons.setVisibility(View.INVISIBLE);
            progressLayout.setVisibility(View.INVISIBLE);
        } else if (state == 1) {
            recordButton.setBackgroundResource(R.drawable.record_stop);
            titleView.setVisibility(View.INVISIBLE);
            waveView.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
            bottomButtons.setVisibility(View.INVISIBLE);
            progressLayout.setVisibility(View.INVISIBLE);
            mode = "startRecord";
            startRecording();
        } else if (state == 2) {
            // Rejects a short recording. 3000 ms gives 3, which is rejected; 4000 gives 4, which
            // is accepted. The state goes back to 1 and recording keeps going. Only a recording is
            // checked: after a playback the count is the playback's ticks.
            if (recordedMillis / 1000 <= 3 && TextUtils.equals(mode, "startRecord")) {
                this.state = 1;
                ToastUtils.show(false, getString(R.string.recording_time_short),R.drawable.icon_new_fault);
            } else {
                recordButton.setBackgroundResource(R.drawable.record_play);
                titleView.setVisibility(View.INVISIBLE);
                bottomText.setVisibility(View.INVISIBLE);
                waveView.setVisibility(View.VISIBLE);
                bottomButtons.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);
                // releasePlayer stops the player, and stopRecording cancels the timer and stops
                // the recorder. This way state 2 ends both recording and playback.
                releasePlayer();
                stopRecording();
                waveView.stop();
                progressView.stop();

            }
        } else if (state == 3) {
            recordButton.setBackgroundResource(R.drawable.record_stop);
            titleView.setVisibility(View.INVISIBLE);
            waveView.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.INVISIBLE);
            bottomButtons.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            startPlayback();
        }
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_record_btn:
                // Each click moves the cycle on: 0 to 1 starts recording, 1 to 2 stops it, 2 to 3
                // plays, and during playback 1 to 2 stops again.
                this.state++;
                updateState(this.state);
                break;
            case R.id.rl_rerecord:
                this.state = 0;
                updateState(this.state);
                // reset runs after the idle layout is shown. It stops the recorder, timer and
                // player and deletes the clip, so the next recording starts clean.
                reset();
                break;
            case R.id.rl_send:
                // Send reuses the state-2 path to stop recording or playback before the upload
                // starts; a recording it rejects as too short is not uploaded.
                this.state = 2;
                updateState(this.state);
                if (this.state == 2) {
                    uploadRecord();
                }
                break;
            case R.id.audio_empty_layout:
                // Leaving discards the clip: reset deletes the file before the screen closes.
                releasePlayer();
                reset();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Without the audio permission nothing starts here. onRequestPermissionsResult runs the state
     * again once permission is granted. If start fails, reset cleans up the timer and the file,
     * and the screen says so and goes back to idle.
     */
    private void startRecording() throws RuntimeException {
        if (checkRecordPermission()) {
            // createRecordFile starts the timer and the wave animation before recorder.start, so a
            // failing start is undone by reset in the catch.
            createRecordFile();
            try {
                recorder.setOutputFile(filePath);
                recorder.start();
            } catch (Exception e) {
                reset();
                ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
                this.state = 0;
                updateState(this.state);
            }
        }
    }

    private void startPlayback() {
        // Setting state to 1 means the next record click gives 2, which ends playback through
        // updateState. A state of 3 would reach no branch on the next click, because 4 matches
        // none.
        this.state = 1;
        recordedMillis = 0;
        mode = "recordPlay";
        // Read before the first tick, which compares the count with it at 0 ms.
        maxDuration = RecordPlayer.getDuration(filePath);
        initTimer();
        // The first tick runs at 0 ms. For a 5400 ms clip, maxDuration/1000 is 5, so the tick at
        // about 5 s moves to state 2 even if the player has not yet reported completion.
        timer.schedule(timerTask, 0, 1000);
        RecordPlayer.getInstance().play(filePath, new RecordPlayer.PlayCallback() {
            @Override
            public void onStart() {
                waveView.startPlay();
                // The duration is read again once the player reports that it has started, and the
                // circle's maximum is set from it in whole seconds.
                maxDuration = RecordPlayer.getDuration(filePath);
                progressView.start();
                progressView.setDurationSecondsMax(maxDuration/1000);
                // A circle left finished by an earlier playback is rewound to 0 seconds.
                if (progressView.isFinished()) {
                    progressView.setDurationSecondsCurrent(0);
                }
                progressView.setOnProgressListener(new CircleProgressView.OnProgressListener() {//进度条更新秒数
                    @Override
                    public void onProgressChanged(float progress) {
                    }

                    @Override
                    public void onProgressFinished(float progress) {
                    }
                });
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onPlayCompleted() {
                // Completion moves to state 2 just as a stop click does, which ends the timer and
                // the player.
                RecordActivity.this.state = 2;
                updateState(RecordActivity.this.state);
            }
        }, () -> {

        });
    }

    public boolean stopRecording() {
        if (timer != null) {
            timer.cancel();
        }
        recorder.stop();
        return false;
    }

    /**
     * Deletes the recorded file as well, so call it only once the clip is no longer needed. A
     * recording still running is stopped, so the microphone is let go.
     */
    public boolean reset() {
        if (timer != null) {
            timer.cancel();
        }
        recorder.stop();
        releasePlayer();
        waveView.reset();

        deleteRecordFile();
        return false;
    }

    /**
     * Does nothing before any recording has started, because filePath is still null then.
     */
    private void deleteRecordFile() {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Request code 2 links this permission dialog to the check in onRequestPermissionsResult.
     */
    public boolean checkRecordPermission() {
        if (!PermissionUtils.hasPermission(this, "android.permission.RECORD_AUDIO")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 2);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // state still holds the value set by the click, normally 1, so a grant re-enters
        // updateState and starts recording. A denial returns to idle.
        if (requestCode == 2) {
            // reset runs first in both cases, clearing any timer and clip left from earlier.
            reset();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateState(this.state);
            } else {
                this.state = 0;
                updateState(this.state);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void releasePlayer() {
         RecordPlayer.getInstance().release();
    }


    /**
     * The file name is fixed, so every recording overwrites the previous clip in the external
     * cache directory.
     */
    public String createRecordFile() {
        recordedMillis = 0;
        initTimer();
        timer.schedule(timerTask, 0, 1000);
        filePath = SocialApplication.getAppContext().getExternalCacheDir() + File.separator + getRecordFileName();
        waveView.startRecord();
        return filePath;
    }

    /**
     * Builds a new timer for each run. The caller must schedule timerTask, and both callers do so
     * at 0 ms and then every 1000 ms.
     */
    private void initTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                // The timer thread hands each tick to the main-thread handler because tick updates
                // views; once onDestroy has cleared the handler, a last tick is dropped.
                Handler mainHandler = handler;
                if (mainHandler != null) {
                    mainHandler.post(() -> tick());
                }
            }

            // The seconds are shown before the count is raised, so after each tick recordedMillis
            // is one second ahead of the display. For example, the ticks at 0, 1 and 2 s leave it
            // at 3000.
            private void tick() {
                updateTimerText();
                recordedMillis += 1000;
            }
        };
    }

    /**
     * Pads values below 10: 7 s shows as " 07'' " and 12 s as " 12'' ".
     */
    private void updateTimerText() {
        if (recordedMillis / 1000 < 10) {
            waveView.setText(String.format(" 0%s'' ", recordedMillis / 1000));
        } else {
            waveView.setText(String.format(" %s'' ", recordedMillis / 1000));
        }
        if (TextUtils.equals(this.mode, "startRecord")) {
            // The 30 s cap is reached by the tick at about 30 s of wall time, whose count before
            // raising is 30000.
            if (recordedMillis / 1000 == maxStartDuration / 1000) {
                this.state = 2;
                updateState(this.state);
            }
        } else {
            // A clip shorter than 1000 ms gives 0, so the very first tick at 0 ms already stops
            // playback.
            if (recordedMillis / 1000 == maxDuration / 1000) {
                this.state = 2;
                updateState(this.state);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset below also deletes the clip, so a recording that has not been uploaded is gone
        // once the screen closes.
        if(this.handler!=null){
            this.handler=null;
        }
        releasePlayer();
        reset();
        // Disposing uploadDisposable cancels whichever of the upload or the profile update was
        // started last.
        DisposableUtils.dispose(uploadDisposable);
    }

    public String getRecordFileName() {
        return "user_record.amr";
    }

    /**
     * 开始上传
     */
    private void uploadRecord() {
        // If filePath is empty, as before any recording, send does nothing and shows no message.
        if(!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // The file is sent as a multipart part named "file" under its own name. It is wrapped
            // in ProgressRequestBody with a callback whose only active method, onNext, logs the
            // progress.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ProgressCallback<UploadProgress> callback = createUploadCallback();
            ProgressRequestBody callbackRequestBody = new ProgressRequestBody<>(requestFile, callback);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), callbackRequestBody);
            // The header name and value built from the stored token are passed both to withHeader
            // and as call arguments.
            RequestHeader header = RequestHeader.fromToken(AppSettings.getInstance().getToken());
            uploadDisposable = ApiManager.withHeader(header).uploadAudio(header.headerKey, header.headerValue, body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                                handleUploadResponse(response);
                            },
                            e -> handleUploadError(e));
        }
    }

    private void handleUploadResponse(ApiResponse<String> response) throws Exception {
        // Only code 200 counts as success. The data is the uploaded file's URL string.
        if (response.getCode() == 200) {
            ToastUtils.show(false, getString(R.string.audio_uploaded_suc), R.drawable.icon_new_correct);
            // The URL is stored in the shared MeInfo before the profile update, which reads it
            // back from there.
            meInfo.setRecordUrl(response.getData());
            updateUserInfo();
        } else ToastUtils.show(false, getString(R.string.service_error),R.drawable.icon_new_fault);

    }

    private void handleUploadError(Throwable e) throws Exception {
        e.printStackTrace();
        ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
        DisposableUtils.dispose(uploadDisposable);
    }

    private ProgressCallback<UploadProgress> createUploadCallback() {
        return new ProgressCallback<UploadProgress>() {
            @Override
            public void onNext(UploadProgress progress) {
                LogUtils.debug("RxProgressObserver", progress.getProgress());
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(Throwable e) {
            }
        };
    }

    /**
     * Reuses uploadDisposable, so from here on onDestroy cancels this update rather than the
     * finished upload. Only the recording URL is passed; the other profile arguments are null.
     */
    private void updateUserInfo() {
        uploadDisposable = ApiManager.getInstance().updateInfo(null, null, meInfo.getRecordUrl(), null, UUID.randomUUID().toString(),System.currentTimeMillis()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    onUpdateInfoResult(response);
                },
                e -> onUpdateInfoError(e));
    }

    private void onUpdateInfoResult(ApiResponse response) throws Exception {
        // On success the screen tracks the event, posts the string "EVENT_ME_UPDATE_USER_INFO" on
        // the default EventBus, and closes. Any other code leaves the screen open and shows no
        // message.
        if (response.getCode() == 200) {
            EventTracker.getInstance().trackEvent("record_voice");
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            finish();
        }
    }

    private void onUpdateInfoError(Throwable e) throws Exception {
        // A failed update shows the generic service error, and the uploaded file's URL stays in
        // MeInfo.
        ToastUtils.show(false, getString(R.string.service_error), R.drawable.icon_new_fault);
        DisposableUtils.dispose(uploadDisposable);
    }
}
