/*
 * Runs one side of a one-to-one video call, either as the caller or as the callee (passive), and
 * keeps the matching screen state up to date. startCall asks the presenter for account info, and
 * onCallInfoLoaded stores the video URL and call id, may schedule subscription or payment pages,
 * prepares a MediaPlayer when a prepared video exists, then logs into the room. A successful login
 * starts local publishing and registers playback callbacks, while IM media-call events start
 * remote playback or end the call. Each exit path goes through showToastThen, which stops ringing
 * and finishes the activity 1.5 seconds later. One Handler drives the dot tickers and the
 * one-second call timer, and the volatile flags below are shared by all these callbacks.
 */
package com.zalnotix.live.zego.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cloud.im.IMClient;
import com.cloud.im.MediaCallListener;
import com.cloud.im.listener.IMEventListener;
import com.cloud.im.util.Logger;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.mediacall.MediaCallAdapter;
import com.cloud.im.model.type.ChatEventType;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.GiftExtension;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.MediaCallErrorCode;
import com.cloud.im.model.mediacall.MediaCallEvent;
import com.cloud.im.model.mediacall.MediaCallType;
import com.umeng.analytics.MobclickAgent;
import com.zalnotix.live.R;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.analytics.EventTracker;
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.databinding.VideoLoadingBinding;
import com.zalnotix.live.util.DimenUtil;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.util.VideoCacheUtil;
import com.zalnotix.live.utils.ConfigUtil;
import com.zalnotix.live.utils.AppContext;
import com.cloud.im.ui.utils.SvgaUtils;
import com.zalnotix.live.network.responses.AccountInfo;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.CallUser;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.me.bean.MeInfo;
import com.zalnotix.live.ui.message.ChatNameFormatter;
import com.zalnotix.live.ui.pay.PayActivity;
import com.zalnotix.live.ui.subscription.SubscriptionActivity;
import com.zalnotix.live.widget.RingtonePlayer;
import com.zalnotix.live.widget.ToastHelper;
import com.zalnotix.live.zego.StreamView;
import com.zalnotix.live.zego.contract.CallContract;
import com.zalnotix.live.zego.manager.ZegoDeviceManager;
import com.zalnotix.live.zego.manager.ZegoPlayManager;
import com.zalnotix.live.zego.manager.ZegoPublishManager;
import com.zalnotix.live.zego.manager.ZegoRoomManager;
import com.zalnotix.live.zego.manager.ZegoViewManager;
import com.zalnotix.live.zego.log.ZegoLogger;
import com.zalnotix.live.zego.presenter.ZegoCallPresenter;
import com.zalnotix.live.ui.details.dialog.GiftDialog;
import com.zalnotix.live.zego.ui.gift.GiftPopup;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

/**
 * View side of CallContract whose presenter comes from createPresenter. It receives the
 * account-info reply, the IM call events, the room callbacks and EventBus string events, and turns
 * them into UI states and exit paths.
 */
public class VideoCallActivity extends BasePresenterActivity implements CallContract.View {
    /**
     * Set true in onCreate and false in onDestroy, so other code can test whether a call screen
     * currently exists; volatile because it is static and read without locking.
     */
    public static volatile boolean activeFlag;
    /**
     * Stays false until markConnecting runs; connectingTicker reads it to pick between the
     * connecting and the calling status text.
     */
    private volatile boolean connecting;
    /**
     * Grows by 3 dp on every frame of the avatar rise animation, and onAvatarRise subtracts it, so
     * each frame lifts the avatar further up.
     */
    private int translationOffset;
    private StreamView playStream;
    private StreamView publishStream;
    private SimpleDateFormat timeFormat;
    /**
     * Reused holder for formatting elapsedMillis with timeFormat, so the timer does not allocate a
     * new Date each tick.
     */
    private Date elapsedDate;
    /**
     * Call time in milliseconds. It counts up from 0 for a live call, or down from the prepared
     * video's length when countDown is set, and it is reported as the duration when the call ends.
     */
    private long elapsedMillis;
    /**
     * Wall-clock time of the accept tap in playVideoCall, used to report how many seconds the
     * video took to prepare.
     */
    private volatile long acceptTime;
    private boolean micEnabled;
    /**
     * Set only by playVideoCall, and makes callTimer subtract instead of add each second.
     */
    private volatile boolean countDown;
    /**
     * Set by the first callTimer run; showChattingUi and onVideoPrepared check it so a second,
     * parallel timer chain is never posted.
     */
    private volatile boolean timerStarted;
    /**
     * Set by showChattingUi; once true, every publish state update stops the ringtone instead of
     * restarting it.
     */
    private volatile boolean chattingUiShown;
    /**
     * Becomes true when the prepared video is ready; playVideoCall only reads it to choose an
     * analytics event.
     */
    private volatile boolean playable;
    /**
     * Guards startMediaCall so the caller's call record is sent at most once, even though publish
     * state updates can arrive again after a retry.
     */
    private volatile boolean callRecordSent;
    /**
     * Guards acceptMediaCall so the callee's accept record is sent at most once per activity,
     * however often playback reports success.
     */
    private volatile boolean playRecordSent;
    /**
     * Once stopRinging has run, the publish callback no longer restarts the looping ring.
     */
    private boolean ringStopped;
    /**
     * Delay in milliseconds from ConfigUtil, set in onCallInfoLoaded; it delays markConnecting
     * and, with 3000 ms added, the scheduled subscription and payment pages.
     */
    private volatile int ringDelayMillis;
    private ValueAnimator pulseAnimator;
    private Handler handler;
    /**
     * 30 entries, each filled with 1000 ms in initRingtone, and passed to vibrate with repeat
     * index 0, so vibration loops until cancel is called.
     */
    private long[] vibratePattern;
    private MediaPlayer mediaPlayer;
    /**
     * Status-text ticker for the caller's top bar; removed in showChattingUi and onDestroy.
     */
    private Runnable connectingTicker;
    private Runnable passiveTicker;
    /**
     * One-second tick that updates the timer text and checks the end conditions; it reposts itself
     * until a return path stops it.
     */
    private Runnable callTimer;
    /**
     * Kept as fields so the same Runnable instances posted with postDelayed can later be removed
     * in openSubscription and openPayPage.
     */
    private Runnable openSubscriptionTask;
    private Runnable openPayTask;
    /**
     * Id of the stream that reported successful playback, or null after a failure; onStreamUpdated
     * only acts on streams whose id matches it.
     */
    private String playStreamId;
    /**
     * Room id from the intent extra. For a caller it is replaced by the id in the account info,
     * and when a video exists but the id is empty it falls back to the user's own id as text.
     */
    private String callId;
    private long peerId;
    /**
     * Limit for callTimer, in milliseconds; 0 means no limit. It comes from the intent extra and
     * is overwritten by every onCallConnected event.
     */
    private long maxDuration;
    private long myUserId;
    /**
     * True when this side received the call; it selects the incoming panel, the accept flow and
     * the acceptMediaCall record.
     */
    private boolean passive;
    private CallUser peerUser;
    private AccountInfo callInfo;
    private MediaCallListener callListener;
    private IMEventListener eventListener;
    private volatile RingtonePlayer ringtonePlayer;
    private volatile Vibrator vibrator;
    /**
     * Last error code from onCallPermission; callTimer ends the call when it reads
     * INSUFFICIENT_BALANCE or MEDIA_CALL_END.
     */
    public MediaCallErrorCode callState;
    /**
     * Non-empty when the account info carries a prepared video. It changes the incoming buttons,
     * the decline analytics and whether isCallBlocked opens a page.
     */
    private volatile String videoUrl;

    public VideoCallActivity() {
        // Formats elapsedMillis as a duration rather than a clock time; onCreate sets UTC so that,
        // for example, 75000 ms prints as "01:15" without any local zone offset being added to the
        // minutes.
        this.timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        this.elapsedDate = new Date();
        this.micEnabled = true;
        this.handler = new Handler();
        // Only allocated here; initRingtone fills in the values.
        this.vibratePattern = new long[30];
        // Animates trailing dots every 500 ms by reposting itself. For example, tick 5 gives 5 % 4
        // = 1 and so a single ".".
        this.connectingTicker = new Runnable() {
            private int tick;

            @Override
            public void run() {
                String text;
                switch (this.tick % 4) {
                    case 0: {
                        text = "";
                        break;
                    }
                    case 1: {
                        text = ".";
                        break;
                    }
                    case 2: {
                        text = "..";
                        break;
                    }
                    default: {
                        text = "...";
                        break;
                    }
                }
                // Before markConnecting has run the text reads as calling, and after it as
                // connecting, with the same dot suffix.
                if (VideoCallActivity.this.connecting) {
                    text = VideoCallActivity.this.context.getString(R.string.tv_connecting, text);
                }
                else {
                    text = VideoCallActivity.this.context.getString(R.string.tv_calling, text);
                }
                ((VideoLoadingBinding)VideoCallActivity.this.binding).topBar.statusText.setText(text);
                // Reposts before incrementing, so the chain continues until removeCallbacks or
                // removeCallbacksAndMessages clears it.
                VideoCallActivity.this.handler.postDelayed(this, 500L);
                ++this.tick;
            }
        };
        // Same dot cycle for the callee's loading text in the incoming panel; removed in
        // showChattingUi and onDestroy.
        this.passiveTicker = new Runnable() {
            private int tick;

            @Override
            public void run() {
                String s;
                switch (this.tick % 4) {
                    case 0: {
                        s = "";
                        break;
                    }
                    case 1: {
                        s = ".";
                        break;
                    }
                    case 2: {
                        s = "..";
                        break;
                    }
                    default: {
                        s = "...";
                        break;
                    }
                }
                ((VideoLoadingBinding)VideoCallActivity.this.binding).incomingPanel.loadingText.setText(VideoCallActivity.this.context.getString(R.string.tv_passive_call_loading, s));
                VideoCallActivity.this.handler.postDelayed(this, 500L);
                ++this.tick;
            }
        };
        this.callTimer = new Runnable() {
            @Override
            public void run() {
                // Ends the call with code 1002 when a non-zero limit is passed or the balance
                // error arrived. With maxDuration 60000, the tick that sees 61000 ends it.
                // Returning without reposting stops the timer chain.
                if ((VideoCallActivity.this.maxDuration != 0L && VideoCallActivity.this.elapsedMillis > VideoCallActivity.this.maxDuration) || (VideoCallActivity.this.callState != null && VideoCallActivity.this.callState == MediaCallErrorCode.INSUFFICIENT_BALANCE)) {
                    VideoCallActivity.this.endCallWithCode(1002);
                    final int duration = (int)VideoCallActivity.this.elapsedMillis;
                    MessageManager.getInstance().endMediaCall(VideoCallActivity.this.peerUser.getUserId(), ChatNameFormatter.format(VideoCallActivity.this.peerUser), MediaCallType.VIDEO, duration, VideoCallActivity.this.callId);
                    return;
                }
                else if (VideoCallActivity.this.callState != null && VideoCallActivity.this.callState == MediaCallErrorCode.MEDIA_CALL_END) {
                    VideoCallActivity.this.endCallWithCode(1004);
                    final int duration = (int)VideoCallActivity.this.elapsedMillis;
                    MessageManager.getInstance().endMediaCall(VideoCallActivity.this.peerUser.getUserId(), ChatNameFormatter.format(VideoCallActivity.this.peerUser), MediaCallType.VIDEO, duration, VideoCallActivity.this.callId);
                    return;
                }
                else {
                    // Only reachable in countdown mode, after the value has passed zero. A 3500 ms
                    // video shows 3, 2, 1, 0, and the tick that sees -500 stops the chain.
                    if (VideoCallActivity.this.elapsedMillis < 0L) {
                        VideoCallActivity.this.handler.removeCallbacks(VideoCallActivity.this.callTimer);
                        return;
                    }
                    // The timer views are made visible on every tick, which is harmless once they
                    // are already shown.
                    VideoCallActivity.this.showTimerViews();
                    VideoCallActivity.this.timerStarted = true;
                    VideoCallActivity.this.elapsedDate.setTime(VideoCallActivity.this.elapsedMillis);
                    ((VideoLoadingBinding)VideoCallActivity.this.binding).controls.timerText.setText(VideoCallActivity.this.timeFormat.format(VideoCallActivity.this.elapsedDate));
                    // In countdown mode the shown value falls by one second per tick; otherwise it
                    // rises.
                    if (VideoCallActivity.this.countDown) {
                        VideoCallActivity.this.elapsedMillis -= 1000L;
                    }
                    else {
                        VideoCallActivity.this.elapsedMillis += 1000L;
                    }
                    VideoCallActivity.this.handler.postDelayed(VideoCallActivity.this.callTimer, 1000L);
                    // The duration is sent after the step, so MessageManager holds the value that
                    // the next tick will display.
                    MessageManager.getInstance().setCallDuration((int)VideoCallActivity.this.elapsedMillis);
                }
            }
        };
        // Method-reference style lambdas give stable Runnable objects, so removeCallbacks can
        // cancel a pending open posted by isCallBlocked.
        this.openSubscriptionTask = () -> this.openSubscription();
        this.openPayTask = () -> this.openPayPage();
    }

    @Override
    protected BaseContract.Presenter providePresenter() {
        return this.createPresenter();
    }

    /**
     * Builds the launch Intent with the extras that readIntentExtras reads back. SINGLE_TOP with
     * CLEAR_TOP reuses an existing instance at the top of the stack, and NEW_TASK is added because
     * Android requires it when starting an activity from a non-Activity context.
     */
    public static void start(final Context context, final CallUser callUser, final boolean passive, final long maxDuration) {
        final Intent intent = new Intent(context, VideoCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("USER", callUser);
        intent.putExtra("IS_PASSIVE", passive);
        intent.putExtra("DURATION", maxDuration);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        VideoCallActivity.activeFlag = true;
        // Must run before any timer text is formatted, so that the "mm:ss" output shows plain
        // elapsed time.
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void startCall() {
        this.initRingtone();
        ((CallContract.Presenter)this.presenter).requestCallInfo(this.peerId);
        ZegoDeviceManager.getInstance().enableCamera(true);
        ZegoDeviceManager.getInstance().enableSpeaker(true);
        ZegoDeviceManager.getInstance().enableEcho(true);
        this.onSetupFinished();
        this.setStatusBar(101);
        this.showInitialState();
        this.registerCallbacks();
        ((VideoLoadingBinding)this.binding).topBar.backgroundView.setBackgroundColor(AppContext.getInstance().getColor(R.color.black_70p_color));
    }

    private void initRingtone() {
        this.ringtonePlayer = new RingtonePlayer();
        // Index 0 is the looping call ring and index 1 is the hang-up sound, matching playRing(0,
        // true) and playRing(1) elsewhere.
        this.ringtonePlayer.setup(this, new int[] { R.raw.call, R.raw.hung_up });
        this.vibrator = (Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
        for (int i = 0; i < 30; ++i) {
            this.vibratePattern[i] = 1000L;
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        try {
            final Intent intent = this.getIntent();
            this.peerUser = (CallUser)intent.getSerializableExtra("USER");
            if (this.peerUser != null) {
                this.peerId = this.peerUser.getUserId();
                this.callId = this.peerUser.getRoomId();
                this.myUserId = AppSettings.getInstance().getUserInfo().getUserId();
            }
            this.passive = intent.getBooleanExtra("IS_PASSIVE", false);
            this.maxDuration = intent.getLongExtra("DURATION", 0L);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both listeners are registered with IMClient here and removed in onDestroy, so they live
     * exactly as long as this screen.
     */
    private void registerCallbacks() {
        this.callListener = new MediaCallAdapter() {
            // Shared by onCallConnected and onCallPermission so that playRemoteStream runs at most
            // once, whichever event arrives first.
            private boolean connectedHandled;

            @Override
            public void onCallConnected(final IMMediaCallConnectInfo imMediaCallConnectInfo) {
                // The limit is updated on every connect event, including repeated ones that no
                // longer start playback.
                VideoCallActivity.this.maxDuration = imMediaCallConnectInfo.duration;
                Logger.info("media chatting", "onConnected");
                if (!this.connectedHandled) {
                    this.connectedHandled = true;
                    VideoCallActivity.this.playRemoteStream();
                }
            }

            @Override
            public void onCallAccepted(final IMMediaCallAcceptedInfo imMediaCallAcceptedInfo) {
                Logger.info("media chatting", "onAccepted");
            }

            @Override
            public void onCallPermission(final IMMediaCallPermissionInfo imMediaCallPermissionInfo) {
                Logger.info("media chatting", "onPermission");
                VideoCallActivity.this.callState = imMediaCallPermissionInfo.errorCode;
                // For the caller only, a MEDIA_CALL_START permission code counts as a connect and
                // starts remote playback if it has not started yet.
                if (!VideoCallActivity.this.passive && !this.connectedHandled && VideoCallActivity.this.callState != null && VideoCallActivity.this.callState == MediaCallErrorCode.MEDIA_CALL_START) {
                    Logger.info("media chatting", "onConnected from permisssion");
                    this.connectedHandled = true;
                    VideoCallActivity.this.playRemoteStream();
                }
            }

            @Override
            public void onCallFinished(final IMMediaCallFinishInfo imMediaCallFinishInfo) {
                Logger.info("media chatting", "onFinished");
                // Decline and cancel events play the hang-up sound before the toast; any other
                // finish event only shows the ended toast. Every branch posts the user-info update
                // event afterwards.
                if (imMediaCallFinishInfo.event == MediaCallEvent.DECLINE_BY) {
                    VideoCallActivity.this.ringtonePlayer.playRing(1);
                    VideoCallActivity.this.showToastThen(() -> finishDeclined(), AppContext.getInstance().getString(R.string.toast_call_declined));
                }
                else if (imMediaCallFinishInfo.event == MediaCallEvent.CANCEL || imMediaCallFinishInfo.event == MediaCallEvent.CANCEL_BY) {
                    VideoCallActivity.this.ringtonePlayer.playRing(1);
                    VideoCallActivity.this.showToastThen(() -> finishCancelled(), AppContext.getInstance().getString(R.string.toast_call_canceled));
                }
                else {
                    VideoCallActivity.this.showToastThen(() -> finishEnded(), AppContext.getInstance().getString(R.string.toast_call_ended));
                }
                org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }

            private void finishDeclined() {
                VideoCallActivity.this.finish();
            }

            private void finishCancelled() {
                VideoCallActivity.this.finish();
            }

            private void finishEnded() {
                VideoCallActivity.this.finish();
            }

            @Override
            public void onCallError(final IMMediaCallErrorInfo imMediaCallErrorInfo) {
                Logger.info("media", "onError");
                // A busy peer gets its own toast and sound; any other error finishes after the
                // generic call-ended toast.
                if (imMediaCallErrorInfo.errorCode == MediaCallErrorCode.OTHER_BUSY) {
                    VideoCallActivity.this.ringtonePlayer.playRing(1);
                    VideoCallActivity.this.showToastThen(() -> finishBusy(), AppContext.getInstance().getString(R.string.toast_line_busy));
                }
                else {
                    VideoCallActivity.this.runAfterToast(() -> finishError());
                }
            }

            private void finishBusy() {
                VideoCallActivity.this.finish();
            }

            private void finishError() {
                VideoCallActivity.this.finish();
            }
        };
        this.eventListener = new IMEventListener() {
            @Override
            public void onEvent(final ChatEventType type, final Object o) {
                // A balance event only shows the coded toast here; ending the call is left to
                // callTimer through callState.
                if (type == ChatEventType.INSUFFICIENT_BALANCE) {
                    ToastUtils.showCode(1002);
                }
                else if (type == ChatEventType.GIFT_SENT_SUCCESS && o instanceof ChatMessage) {
                    final ChatMessage chatMessage = (ChatMessage)o;
                    // A popup is shown only when the sent message carries a GiftExtension. Sent
                    // gifts use 1000 and received gifts use 1001 as the popup's third argument.
                    if (chatMessage.extensionData instanceof GiftExtension) {
                        final GiftExtension giftExtension = (GiftExtension)chatMessage.extensionData;
                        GiftPopup.newInstance(VideoCallActivity.this.getSupportFragmentManager(), giftExtension.image, 1000).show();
                    }
                }
            }

            @Override
            public void onGift(final ChatMessage chatMessage, final GiftExtension giftExtension) {
                GiftPopup.newInstance(VideoCallActivity.this.getSupportFragmentManager(), giftExtension.image, 1001).show();
            }
        };
        IMClient.getInstance().addMediaCallListener(this.callListener);
        IMClient.getInstance().addChatListener(this.eventListener);
    }

    private void showInitialState() {
        // The callee gets the incoming panel (state 10005); the caller gets the calling top bar
        // (state 10000) and the dot ticker.
        if (this.passive) {
            ((VideoLoadingBinding)this.binding).incomingPanel.declineButton.setVisibility(View.INVISIBLE);
            ((VideoLoadingBinding)this.binding).incomingPanel.declineLabel.setVisibility(View.INVISIBLE);
            ((VideoLoadingBinding)this.binding).incomingPanel.acceptButton.setVisibility(View.INVISIBLE);
            ((VideoLoadingBinding)this.binding).incomingPanel.acceptLabel.setVisibility(View.INVISIBLE);
            this.showState(10005);
        }
        else {
            this.showState(10000);
            this.startCallingTicker();
        }
    }

    private void loginRoom() {
        // The call id doubles as the room id, so both sides must hold the same id for the login to
        // reach the same room.
        ZegoRoomManager.getInstance().loginRoom(this.callId, 1, (errorCode, streamInfos) -> this.onLoginRoomResult(errorCode, streamInfos));
    }

    private void onLoginRoomResult(final int errorCode, final ZegoStreamInfo[] streamInfos) {
        // On success, publishing is set up first and then the player callbacks. On failure, the
        // error code goes into an analytics event, the log and a toast, and no retry is made.
        if (errorCode == 0) {
            ZegoLogger.getInstance().log(ZegoPublishManager.class, "\u767b\u5f55\u623f\u95f4\u6210\u529f, errorCode : %s", errorCode);
            this.initPublisher();
            this.startPlay();
        }
        else {
            final HashMap<String, String> map = new HashMap<>();
            map.put("error_code", String.valueOf(errorCode));
            MobclickAgent.onEvent(SocialApplication.getContext(), "zego_loginroom_failed", map);
            ZegoLogger.getInstance().log(ZegoPublishManager.class, "\u767b\u5f55\u623f\u95f4\u5931\u8d25, errorCode : %s", errorCode);
            Toast.makeText(this, "\u767b\u5f55\u623f\u95f4\u5931\u8d25,code + " + errorCode, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the local preview, installs the publisher callback, wires the mic button and a room
     * callback that only logs disconnects, then starts publishing.
     */
    private void initPublisher() {
        ZegoPublishManager.getInstance().setPreviewView(((VideoLoadingBinding)this.binding).localVideoView);
        ZegoPublishManager.getInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(final int stateCode, final String streamId, final HashMap<String, Object> info) {
                // Until the chatting UI appears and while ringing has not been stopped, each
                // publish state update restarts the looping call ring.
                if (VideoCallActivity.this.chattingUiShown) {
                    VideoCallActivity.this.stopRinging();
                }
                else if (!VideoCallActivity.this.ringStopped) {
                    VideoCallActivity.this.ringtonePlayer.playRing(0, true);
                }
                if (stateCode == 0) {
                    Logger.info("media call", "\u63a8\u6d41\u6210\u529f, streamID: " + streamId);
                    ZegoLogger.getInstance().log(ZegoPublishManager.class, "\u63a8\u6d41\u6210\u529f, streamID : %s", streamId);
                    // On the caller side, isCallBlocked may schedule a subscription or payment
                    // page and then skip the call record. On the callee side the phone vibrates
                    // instead, when the setting allows it and stopRinging has not already cleared
                    // the vibrator.
                    if (!VideoCallActivity.this.passive) {
                        if (VideoCallActivity.this.isCallBlocked(VideoCallActivity.this.callInfo)) {
                            return;
                        }
                        if (!VideoCallActivity.this.callRecordSent) {
                            MessageManager.getInstance().startMediaCall(VideoCallActivity.this.peerUser.getUserId(), ChatNameFormatter.format(VideoCallActivity.this.peerUser), VideoCallActivity.this.callId, MediaCallType.VIDEO);
                            VideoCallActivity.this.callRecordSent = true;
                        }
                    }
                    else if (AppSettings.getInstance().isVibrate() && VideoCallActivity.this.vibrator != null) {
                        VideoCallActivity.this.vibrator.vibrate(VideoCallActivity.this.vibratePattern, 0);
                    }
                }
                else {
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("error_code", String.valueOf(stateCode));
                    MobclickAgent.onEvent(SocialApplication.getContext(), "zego_push_failed", map);
                    Logger.info("media call", "\u63a8\u6d41\u5931\u8d25, streamID: " + streamId + " errorCode: " + stateCode);
                    ZegoLogger.getInstance().log(ZegoPublishManager.class, "\u63a8\u6d41\u5931\u8d25, streamID : %s, errorCode : %d", streamId, stateCode);
                    // A failed publish retries right away through startPublishing, so each failing
                    // update triggers another attempt.
                    VideoCallActivity.this.startPublishing();
                }
            }

            @Override
            public AuxData onAuxCallback(final int dataLen) {
                // Returns no aux data; the remaining publisher callbacks are intentionally empty.
                return null;
            }

            @Override
            public void onCaptureAudioFirstFrame() {}

            @Override
            public void onCaptureVideoFirstFrame() {}

            @Override
            public void onCaptureVideoSizeChangedTo(final int width, final int height) {}

            @Override
            public void onJoinLiveRequest(final int seq, final String fromUserId, final String fromUserName, final String roomId) {}

            @Override
            public void onMixStreamConfigUpdate(final int stateCode, final String mixStreamId, final HashMap<String, Object> info) {}

            @Override
            public void onPublishQualityUpdate(final String streamId, final ZegoPublishStreamQuality quality) {}
        });
        ((VideoLoadingBinding)this.binding).controls.micButton.setOnClickListener(view -> this.onMicClick(view));
        ZegoRoomManager.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onDisconnect(final int errorCode, final String roomId) {
                ZegoLogger.getInstance().log(ZegoPublishManager.class, "\u623f\u95f4\u4e0eserver\u65ad\u5f00\u8fde\u63a5", roomId);
            }

            @Override
            public void onKickOut(final int reason, final String roomId, final String customReason) {}

            @Override
            public void onReconnect(final int errorCode, final String roomId) {}

            @Override
            public void onRecvCustomCommand(final String userId, final String userName, final String content, final String roomId) {}

            @Override
            public void onStreamExtraInfoUpdated(final ZegoStreamInfo[] streamInfos, final String roomId) {}

            @Override
            public void onStreamUpdated(final int type, final ZegoStreamInfo[] streamInfos, final String roomId) {}

            @Override
            public void onTempBroken(final int errorCode, final String roomId) {}
        });
        this.startPublishing();
    }

    private void onMicClick(final View view) {
        // XOR with true flips the flag; it starts true, so the first tap mutes the mic and the
        // next one unmutes it.
        this.micEnabled ^= true;
        ZegoDeviceManager.getInstance().enableMic(this.micEnabled);
    }

    private void startPlay() {
        ZegoPlayManager.getInstance().setPlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(final int stateCode, final String streamId) {
                // On success the callee sends its accept record once, the stream id is stored for
                // onStreamUpdated, the views swap, and state 10001 shows the chatting UI and
                // starts the timer.
                if (stateCode == 0) {
                    if (VideoCallActivity.this.passive && !VideoCallActivity.this.playRecordSent) {
                        MessageManager.getInstance().acceptMediaCall(VideoCallActivity.this.peerUser.getUserId(), VideoCallActivity.this.callId, MediaCallType.VIDEO);
                        VideoCallActivity.this.playRecordSent = true;
                    }
                    VideoCallActivity.this.playStreamId = streamId;
                    ZegoLogger.getInstance().log(ZegoPublishManager.class, "\u62c9\u6d41\u6210\u529f, streamID : %s", streamId);
                    VideoCallActivity.this.swapStreams();
                    VideoCallActivity.this.showState(10001);
                    ZegoDeviceManager.getInstance().setViewMode(1, VideoCallActivity.this.playStreamId);
                }
                else {
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("error_code", String.valueOf(stateCode));
                    MobclickAgent.onEvent(SocialApplication.getContext(), "zego_play_failed", map);
                    // Clearing the id means later stream updates for that stream are ignored by
                    // onStreamUpdated.
                    VideoCallActivity.this.playStreamId = null;
                    ZegoLogger.getInstance().log(ZegoPublishManager.class, "\u62c9\u6d41\u5931\u8d25, streamID : %s, errorCode : %d", streamId, stateCode);
                }
            }

            @Override
            public void onInviteJoinLiveRequest(final int seq, final String fromUserId, final String fromUserName, final String roomId) {}

            @Override
            public void onPlayQualityUpdate(final String streamId, final ZegoPlayStreamQuality quality) {}

            @Override
            public void onRecvEndJoinLiveCommand(final String fromUserId, final String fromUserName, final String roomId) {}

            @Override
            public void onVideoSizeChangedTo(final String streamId, final int width, final int height) {}
        });
        ZegoRoomManager.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onStreamUpdated(final int type, final ZegoStreamInfo[] streamInfos, final String roomId) {
                // Only updates for the current play stream are handled, and nothing matches while
                // playStreamId is still null. Type 2001, logged as "Added", restarts playback into
                // the remote view, and type 2002 stops it.
                for (final ZegoStreamInfo info : streamInfos) {
                    if (info.streamID.equals(VideoCallActivity.this.playStreamId)) {
                        if (type == 2001) {
                            ZegoLogger.getInstance().log(ZegoPublishManager.class, "Added" + VideoCallActivity.this.playStreamId);
                            ZegoPlayManager.getInstance().startPlaying(VideoCallActivity.this.playStreamId, ((VideoLoadingBinding)VideoCallActivity.this.binding).controls.remoteVideoView);
                        }
                        else if (type == 2002) {
                            ZegoPlayManager.getInstance().stopPlaying(VideoCallActivity.this.playStreamId);
                            ZegoLogger.getInstance().log(ZegoPublishManager.class, "\u505c\u6b62\u62c9\u6d41");
                        }
                    }
                }
            }

            @Override
            public void onDisconnect(final int errorCode, final String roomId) {}

            @Override
            public void onKickOut(final int reason, final String roomId, final String customReason) {}

            @Override
            public void onReconnect(final int errorCode, final String roomId) {}

            @Override
            public void onRecvCustomCommand(final String userId, final String userName, final String content, final String roomId) {}

            @Override
            public void onStreamExtraInfoUpdated(final ZegoStreamInfo[] streamInfos, final String roomId) {}

            @Override
            public void onTempBroken(final int errorCode, final String roomId) {}
        });
        // The StreamView objects exist only after a successful room login, so swapStreams does
        // nothing before then.
        this.setupStreamViews();
    }

    /**
     * The local view is flagged true and keyed by the user's own id; the remote view is keyed by
     * the peer's id. Both are registered with ZegoViewManager, and the switch button swaps them.
     */
    private void setupStreamViews() {
        final ArrayList<StreamView> list = new ArrayList<>();
        this.publishStream = new StreamView(((VideoLoadingBinding)this.binding).localVideoView, true, String.valueOf(this.myUserId));
        this.publishStream.setCallback(ZegoViewManager.getInstance().getCallback());
        this.playStream = new StreamView(((VideoLoadingBinding)this.binding).controls.remoteVideoView, false, String.valueOf(this.peerId));
        this.playStream.setCallback(ZegoViewManager.getInstance().getCallback());
        list.add(this.publishStream);
        list.add(this.playStream);
        ZegoViewManager.getInstance().setStreamViews(list);
        ((VideoLoadingBinding)this.binding).controls.switchButton.setOnClickListener(view -> this.onSwitchClick(view));
    }

    private void onSwitchClick(final View view) {
        this.swapStreams();
    }

    private void startPublishing() {
        // The stream is published under the user's own id, the same id the other side passes to
        // startPlaying. Failure to start is only logged here; failures reported later go through
        // the publish callback's retry.
        if (!ZegoPublishManager.getInstance().startPublishing(String.valueOf(this.myUserId), "", 0)) {
            ZegoLogger.getInstance().log(ZegoPublishManager.class, "\u63a8\u6d41\u5931\u8d25, streamID : %s", String.valueOf(this.myUserId));
        }
    }

    private void playRemoteStream() {
        // Plays the stream named by the peer's user id, following the naming used in
        // startPublishing. If playback cannot be started, the call ends with code 1003.
        if (!ZegoPlayManager.getInstance().startPlaying(String.valueOf(this.peerId), ((VideoLoadingBinding)this.binding).controls.remoteVideoView)) {
            ZegoLogger.getInstance().log(ZegoPublishManager.class, "\u62c9\u6d41\u5931\u8d25, streamID ");
            this.endCallWithCode(1003);
        }
    }

    private void showState(final int state) {
        // 10000 shows the caller bar; 10001 shows the live chatting controls and starts the timer;
        // 10004 runs the connecting animation; 10005 shows the incoming panel; 10006 shows the
        // controls without starting the timer, for the prepared video.
        switch (state) {
            case 10000:
                ((VideoLoadingBinding)this.binding).topBar.getRoot().setVisibility(View.VISIBLE);
                ((VideoLoadingBinding)this.binding).controls.getRoot().setVisibility(View.INVISIBLE);
                this.showCallingUi();
                break;
            case 10001:
                ((VideoLoadingBinding)this.binding).incomingPanel.getRoot().setVisibility(View.INVISIBLE);
                ((VideoLoadingBinding)this.binding).topBar.getRoot().setVisibility(View.INVISIBLE);
                ((VideoLoadingBinding)this.binding).controls.getRoot().setVisibility(View.VISIBLE);
                this.showChattingUi(true);
                break;
            case 10004:
                this.startConnectingAnimation();
                break;
            case 10005:
                this.setupIncomingButtons();
                ((VideoLoadingBinding)this.binding).incomingPanel.getRoot().setVisibility(View.VISIBLE);
                ((VideoLoadingBinding)this.binding).controls.getRoot().setVisibility(View.INVISIBLE);
                this.showIncomingUi();
                break;
            case 10006:
                ((VideoLoadingBinding)this.binding).incomingPanel.getRoot().setVisibility(View.INVISIBLE);
                ((VideoLoadingBinding)this.binding).topBar.getRoot().setVisibility(View.INVISIBLE);
                ((VideoLoadingBinding)this.binding).controls.getRoot().setVisibility(View.VISIBLE);
                this.showChattingUi(false);
                break;
            default:
                break;
        }
    }

    private void setupIncomingButtons() {
        // A first-time callee with a video can only accept. Decline is hidden and accept is raised
        // to the centre.
        if (!TextUtils.isEmpty(this.videoUrl) && AppSettings.getInstance().getCallShowHangup() == 0L) {
            ((VideoLoadingBinding)this.binding).incomingPanel.declineButton.setVisibility(View.INVISIBLE);
            ((VideoLoadingBinding)this.binding).incomingPanel.declineLabel.setVisibility(View.INVISIBLE);
            // The params object is changed and then set back, so the next layout pass picks up the
            // centred bias.
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)((VideoLoadingBinding)this.binding).incomingPanel.acceptButton.getLayoutParams();
            layoutParams.horizontalBias = 0.5F;
            ((VideoLoadingBinding)this.binding).incomingPanel.acceptButton.setLayoutParams(layoutParams);
            ((VideoLoadingBinding)this.binding).incomingPanel.acceptButton.setVisibility(View.VISIBLE);
            ((VideoLoadingBinding)this.binding).incomingPanel.acceptLabel.setVisibility(View.VISIBLE);
        }
        else {
            ((VideoLoadingBinding)this.binding).incomingPanel.declineButton.setVisibility(View.VISIBLE);
            ((VideoLoadingBinding)this.binding).incomingPanel.declineLabel.setVisibility(View.VISIBLE);
            ((VideoLoadingBinding)this.binding).incomingPanel.acceptButton.setVisibility(View.VISIBLE);
            ((VideoLoadingBinding)this.binding).incomingPanel.acceptLabel.setVisibility(View.VISIBLE);
        }
    }

    private void showIncomingUi() {
        // Accept stays disabled until onCallInfoLoaded enables it, so a tap cannot happen before
        // callInfo and videoUrl are known. The ring animation starts only once the avatar has
        // loaded, and returning false lets Glide still set the image.
        if (this.peerUser != null) {
            ((VideoLoadingBinding)this.binding).incomingPanel.acceptButton.setEnabled(false);
            MobclickAgent.onEvent(SocialApplication.getContext(), "video_call_show");
            Glide.with(this).load(this.peerUser.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.pla_hp))
                    .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(final Drawable drawable, final Object model, final Target<Drawable> target, final DataSource source, final boolean isFirstResource) {
                    ((VideoLoadingBinding)VideoCallActivity.this.binding).incomingPanel.ringView.setResource(R.drawable.ring_volet_bg);
                    ((VideoLoadingBinding)VideoCallActivity.this.binding).incomingPanel.ringView.start();
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                    return false;
                }
            }).into(((VideoLoadingBinding)this.binding).incomingPanel.avatarImage);
            ((VideoLoadingBinding)this.binding).incomingPanel.passiveRingView.setResource(R.drawable.ring_volet_passive_bg);
            ((VideoLoadingBinding)this.binding).incomingPanel.passiveRingView.start();
            final String nameText = this.peerUser.getNickname() + AppContext.getInstance().getString(R.string.common_separate) + this.peerUser.getAge();
            ((VideoLoadingBinding)this.binding).incomingPanel.nameText.setText(nameText);
            Glide.with(this).load(this.peerUser.getCountryIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(((VideoLoadingBinding)this.binding).incomingPanel.countryIcon);
            ((VideoLoadingBinding)this.binding).incomingPanel.countryText.setText(this.peerUser.getCountryName());
            ((VideoLoadingBinding)this.binding).incomingPanel.acceptButton.setOnClickListener(view -> this.onAcceptClick(view));
            ((VideoLoadingBinding)this.binding).incomingPanel.declineButton.setOnClickListener(view -> this.onDeclineClick(view));
        }
        // The loading ticker starts even when no peer user is available.
        this.startPassiveTicker();
    }

    private void onAcceptClick(final View view) {
        // The analytics event is logged before the fast-click check, so taps that are ignored are
        // counted as well.
        MobclickAgent.onEvent(SocialApplication.getContext(), "video_call_accept");
        if (this.isFastClick()) {
            return;
        }
        // With scheduled false and a video present, isCallBlocked returns true at once and the
        // prepared video plays. Without a video it opens subscription or payment itself, and
        // playVideoCall then returns early because videoUrl is empty.
        if (this.isCallBlocked(this.callInfo, false)) {
            this.playVideoCall();
            return;
        }
        this.playRemoteStream();
    }

    private void onDeclineClick(final View view) {
        if (this.isFastClick()) {
            return;
        }
        // The hang-up analytics event is sent only for calls that carry a prepared video.
        if (!TextUtils.isEmpty(this.videoUrl)) {
            MobclickAgent.onEvent(SocialApplication.getContext(), "call_video_hangup");
        }
        ((VideoLoadingBinding)this.binding).incomingPanel.declineButton.setEnabled(false);
        MessageManager.getInstance().declineMediaCall(this.peerUser.getUserId(), ChatNameFormatter.format(this.peerUser), MediaCallType.VIDEO, this.callId);
        this.runAfterToast(() -> this.finishAfterDecline());
    }

    private void finishAfterDecline() {
        this.finish();
    }

    // Plays the prepared video instead of a live stream and counts its length down.
    private void playVideoCall() {
        // Recorded before the empty check, so acceptTime is set even when there is no video to
        // play.
        this.acceptTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(this.videoUrl)) {
            return;
        }
        // Analytics type 1 means the video is in the local cache and 0 means it streams through
        // the proxy.
        final String cachedPath = this.getCachedVideoPath();
        final HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(cachedPath)) {
            map.put("type", "1");
        }
        else {
            map.put("type", "0");
        }
        MobclickAgent.onEvent(SocialApplication.getContext(), "call_video_playable", map);
        // Seconds only, for the countdown: a remaining 12000 ms prints as "12".
        this.timeFormat = new SimpleDateFormat("s", Locale.getDefault());
        ((VideoLoadingBinding)this.binding).controls.timerText.setVisibility(View.INVISIBLE);
        ((VideoLoadingBinding)this.binding).videoLoading.setVisibility(View.VISIBLE);
        MobclickAgent.onEvent(SocialApplication.getContext(), "call_video_accept");
        this.countDown = true;
        ((VideoLoadingBinding)this.binding).videoSurface.setVisibility(View.VISIBLE);
        this.swapStreams();
        // State 10006 does not post the timer; onVideoPrepared starts it once the video's length
        // is known.
        this.showState(10006);
        // Listeners are set before prepareAsync. The data source was already set in
        // onCallInfoLoaded, and mediaPlayer exists only when videoUrl was non-empty there.
        this.mediaPlayer.setOnPreparedListener(player -> this.onVideoPrepared(player));
        if (this.playable) {
            MobclickAgent.onEvent(SocialApplication.getContext(), "call_video_playable");
        }
        else {
            MobclickAgent.onEvent(SocialApplication.getContext(), "call_video_not_playable");
        }
        this.mediaPlayer.setOnCompletionListener(player -> this.onVideoCompleted(player));
        try {
            this.mediaPlayer.prepareAsync();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onVideoPrepared(final MediaPlayer player) {
        ((VideoLoadingBinding)this.binding).videoLoading.setVisibility(View.INVISIBLE);
        ((VideoLoadingBinding)this.binding).controls.timerText.setVisibility(View.VISIBLE);
        final HashMap<String, String> map = new HashMap<>();
        // Reports whole seconds from the accept tap to prepared; 2600 ms gives 2.
        map.put("duration", String.valueOf((System.currentTimeMillis() - this.acceptTime) / 1000L));
        MobclickAgent.onEvent(SocialApplication.getContext(), "call_video_duration", map);
        // The countdown starts at the video's length. MediaPlayer.getDuration returns -1 when no
        // length is available, in which case the first timer tick stops at once.
        this.elapsedMillis = player.getDuration();
        if (this.elapsedMillis > 0L) {
            this.elapsedDate.setTime(this.elapsedMillis);
            ((VideoLoadingBinding)this.binding).controls.timerText.setText(this.timeFormat.format(this.elapsedDate));
        }
        ((VideoLoadingBinding)this.binding).controls.countdownLayout.setVisibility(View.VISIBLE);
        ((VideoLoadingBinding)this.binding).controls.countdownSvga.setVisibility(View.VISIBLE);
        SvgaUtils.play("reciprocal.svga", ((VideoLoadingBinding)this.binding).controls.countdownSvga);
        this.playable = true;
        if (!this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
        }
        if (!this.timerStarted) {
            this.handler.post(this.callTimer);
        }
    }

    private void onVideoCompleted(final MediaPlayer player) {
        // A value of 1 from isVip leads to the payment page; anything else leads to subscription.
        if (MeInfo.getInstance().isVip() == 1) {
            this.openPayPage();
        }
        else {
            this.openSubscription();
        }
    }

    private void showCallingUi() {
        // Fills the caller's top bar; the ring animation starts after the avatar image loads.
        if (this.peerUser != null) {
            Glide.with(this).load(this.peerUser.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.pla_hp))
                    .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(final Drawable drawable, final Object model, final Target<Drawable> target, final DataSource source, final boolean isFirstResource) {
                    ((VideoLoadingBinding)VideoCallActivity.this.binding).topBar.ringView.setResource(R.drawable.ring_volet_bg);
                    ((VideoLoadingBinding)VideoCallActivity.this.binding).topBar.ringView.start();
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                    return false;
                }
            }).into(((VideoLoadingBinding)this.binding).topBar.avatarImage);
            final String nameText = this.peerUser.getNickname() + AppContext.getInstance().getString(R.string.common_separate) + this.peerUser.getAge();
            ((VideoLoadingBinding)this.binding).topBar.nameText.setText(nameText);
            Glide.with(this).load(this.peerUser.getCountryIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(((VideoLoadingBinding)this.binding).topBar.countryIcon);
            ((VideoLoadingBinding)this.binding).topBar.countryText.setText(this.peerUser.getCountryName());
            ((VideoLoadingBinding)this.binding).topBar.cancelButton.setOnClickListener(view -> this.onCancelClick(view));
        }
    }

    private void onCancelClick(final View view) {
        if (this.isFastClick()) {
            return;
        }
        // The caller's cancel button sends a cancel record, not a decline.
        this.endCall(false);
    }

    /**
     * true sends a decline record, used for the EVENT_FINISH_CALLING event, and false sends a
     * cancel record, used by the cancel button. Both play the hang-up sound and finish after the
     * ended toast.
     */
    private void endCall(final boolean decline) {
        this.ringtonePlayer.playRing(1);
        if (decline) {
            MessageManager.getInstance().declineMediaCall(this.peerUser.getUserId(), ChatNameFormatter.format(this.peerUser), MediaCallType.VIDEO, this.callId);
        }
        else {
            MessageManager.getInstance().cancelMediaCall(this.peerUser.getUserId(), ChatNameFormatter.format(this.peerUser), MediaCallType.VIDEO, this.callId);
        }
        this.runAfterToast(() -> this.finishAfterEndCall());
    }

    private void finishAfterEndCall() {
        this.finish();
    }

    private void startConnectingAnimation() {
        ((VideoLoadingBinding)this.binding).topBar.ringView.stop();
        // The avatar grows from 1.0 to 1.5 in 400 ms, then pulses 1.5 to 1.8 to 1.5 for 250 ms,
        // repeated twice more (three runs), and then switches to the looping connecting SVGA and
        // ring.
        final ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.5F);
        animator.addUpdateListener(animation -> this.onAvatarRise(animation));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                final ValueAnimator pulse = ValueAnimator.ofFloat(1.5F, 1.8F, 1.5F);
                pulse.setDuration(250L);
                pulse.addUpdateListener(update -> scaleAvatar(update));
                pulse.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        SvgaUtils.play("connecting.svga", ((VideoLoadingBinding)VideoCallActivity.this.binding).topBar.connectingSvga);
                        ((VideoLoadingBinding)VideoCallActivity.this.binding).topBar.connectingSvga.setLoops(-1);
                        ((VideoLoadingBinding)VideoCallActivity.this.binding).topBar.avatarImage.setBackgroundResource(R.drawable.ring_connecting_bg);
                        ((VideoLoadingBinding)VideoCallActivity.this.binding).topBar.ringView.setResource(R.drawable.ring_connecting_bg);
                        ((VideoLoadingBinding)VideoCallActivity.this.binding).topBar.ringView.start();
                    }
                });
                pulse.setRepeatCount(2);
                pulse.setInterpolator(new LinearInterpolator());
                pulse.start();
            }

            private void scaleAvatar(final ValueAnimator animation) {
                final float scale = (Float)animation.getAnimatedValue();
                ((VideoLoadingBinding)VideoCallActivity.this.binding).topBar.avatarImage.setScaleX(scale);
                ((VideoLoadingBinding)VideoCallActivity.this.binding).topBar.avatarImage.setScaleY(scale);
            }
        });
        animator.start();
        // Ringing stops as soon as the connecting animation begins.
        this.stopRinging();
    }

    private void onAvatarRise(final ValueAnimator animation) {
        final float scale = (Float)animation.getAnimatedValue();
        ((VideoLoadingBinding)this.binding).topBar.avatarImage.setScaleX(scale);
        ((VideoLoadingBinding)this.binding).topBar.avatarImage.setScaleY(scale);
        // The offset combines the current scale with the growing translationOffset; the first
        // frame at scale 1.0 gives -1 px, and later frames move up by about 3 dp more each. The
        // name and the detail rows sit 2 dp lower than the avatar.
        final float offset = -scale - this.translationOffset;
        ((VideoLoadingBinding)this.binding).topBar.avatarImage.setTranslationY(offset);
        ((VideoLoadingBinding)this.binding).topBar.ringView.setTranslationY(offset);
        ((VideoLoadingBinding)this.binding).topBar.nameText.setTranslationY(DimenUtil.dp2px(2) + offset);
        ((VideoLoadingBinding)this.binding).topBar.detailLayout.setTranslationY(offset + DimenUtil.dp2px(2));
        this.translationOffset += DimenUtil.dp2px(3);
    }

    private void showChattingUi(final boolean startTimer) {
        // Setting this flag makes later publish updates stop the ring instead of restarting it.
        this.chattingUiShown = true;
        if (this.peerUser != null) {
            final String nameText = this.peerUser.getNickname() + AppContext.getInstance().getString(R.string.common_separate) + this.peerUser.getAge();
            ((VideoLoadingBinding)this.binding).controls.nameText.setText(nameText);
            Glide.with(this).load(this.peerUser.getCountryIcon()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(((VideoLoadingBinding)this.binding).controls.countryIcon);
            Glide.with(this).load(this.peerUser.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.pla_hp))
                    .into(((VideoLoadingBinding)this.binding).controls.avatarImage);
            ((VideoLoadingBinding)this.binding).controls.countryText.setText(this.peerUser.getCountryName());
            ((VideoLoadingBinding)this.binding).controls.hangUpButton.setOnClickListener(view -> this.onHangUpClick(view));
            // The gift button and its pulse appear only for the live call (true); the
            // prepared-video state (false) leaves them out.
            if (startTimer) {
                ((VideoLoadingBinding)this.binding).controls.giftButton.setVisibility(View.VISIBLE);
                this.startGiftAnimation();
            }
            ((VideoLoadingBinding)this.binding).controls.giftButton.setOnClickListener(view -> this.onGiftClick(view));
        }
        // Both tickers are removed and the timer is posted at most once; for the video path,
        // startTimer is false and onVideoPrepared posts it instead.
        this.handler.removeCallbacks(this.connectingTicker);
        this.handler.removeCallbacks(this.passiveTicker);
        if (!this.timerStarted && startTimer) {
            this.handler.post(this.callTimer);
        }
        this.stopRinging();
    }

    private void onHangUpClick(final View view) {
        if (this.isFastClick()) {
            return;
        }
        ((VideoLoadingBinding)this.binding).controls.hangUpButton.setEnabled(false);
        // The elapsed milliseconds are sent as an int duration; the button is disabled first so a
        // repeat tap cannot send a second end record.
        final int duration = (int)this.elapsedMillis;
        MessageManager.getInstance().endMediaCall(this.peerUser.getUserId(), ChatNameFormatter.format(this.peerUser), MediaCallType.VIDEO, duration, this.callId);
        org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        this.runAfterToast(() -> this.finishAfterHangUp());
    }

    private void finishAfterHangUp() {
        this.finish();
    }

    private void onGiftClick(final View view) {
        this.showGiftPanel();
    }

    private void startGiftAnimation() {
        // Shrinks to 0.8 and back over 350 ms, restarting forever until cancelGiftAnimation stops
        // it.
        this.pulseAnimator = ValueAnimator.ofFloat(1.0F, 0.8F, 1.0F);
        this.pulseAnimator.addUpdateListener(animation -> this.onGiftScale(animation));
        this.pulseAnimator.setDuration(350L);
        this.pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.pulseAnimator.start();
    }

    private void onGiftScale(final ValueAnimator animation) {
        final float scale = (Float)animation.getAnimatedValue();
        ((VideoLoadingBinding)this.binding).controls.giftButton.setScaleX(scale);
        ((VideoLoadingBinding)this.binding).controls.giftButton.setScaleY(scale);
    }

    private void showGiftPanel() {
        EventTracker.getInstance().trackEvent("gift");
        MobclickAgent.onEvent(SocialApplication.getContext(), "video_call_gift");
        if (this.peerUser != null) {
            GiftDialog.newInstance(this.getSupportFragmentManager(), ChatNameFormatter.format(this.peerUser)).show();
        }
    }

    private void stopRinging() {
        // The vibrator is set to null after cancel, so the vibrate path in the publish callback is
        // skipped from then on.
        this.ringStopped = true;
        if (this.ringtonePlayer != null) {
            this.ringtonePlayer.stopRing(0);
        }
        if (this.vibrator != null) {
            this.vibrator.cancel();
            this.vibrator = null;
        }
    }

    private void startCallingTicker() {
        this.handler.post(this.connectingTicker);
    }

    private void startPassiveTicker() {
        this.handler.post(this.passiveTicker);
    }

    private void showTimerViews() {
        ((VideoLoadingBinding)this.binding).controls.countdownSvga.setVisibility(View.VISIBLE);
        ((VideoLoadingBinding)this.binding).controls.timerText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNetworkError() {
        this.onRequestFailed();
    }

    private void runAfterToast(final Runnable runnable) {
        // Default exit for paths without their own message: shows the call-ended text, then runs
        // the runnable.
        this.showToastThen(runnable, AppContext.getInstance().getString(R.string.toast_call_ended));
    }

    private void showToastThen(final Runnable runnable, final String text) {
        // Common exit step: it stops the gift pulse and the ringing, shows a 1500 ms toast, and
        // runs the runnable after the same 1500 ms so that finish happens as the toast ends.
        this.cancelGiftAnimation();
        this.stopRinging();
        ToastHelper.with(this).show(text, 1500);
        this.handler.postDelayed(runnable, 1500L);
    }

    @Override
    protected void onDestroy() {
        // Stops media and room traffic first, then clears the SDK callbacks and every pending
        // Handler post (tickers, timer, delayed finishes and pages), so no late callback touches a
        // destroyed screen.
        ZegoPublishManager.getInstance().stopPreview();
        ZegoPublishManager.getInstance().stopPublishing();
        ZegoRoomManager.getInstance().logoutRoom();
        ZegoPlayManager.getInstance().setPlayerCallback(null);
        ZegoPublishManager.getInstance().setPublisherCallback(null);
        this.handler.removeCallbacksAndMessages(null);
        IMClient.getInstance().removeMediaCallListener(this.callListener);
        IMClient.getInstance().removeChatListener(this.eventListener);
        this.cancelGiftAnimation();
        super.onDestroy();
        VideoCallActivity.activeFlag = false;
        if (this.ringtonePlayer != null) {
            this.ringtonePlayer.release();
        }
        if (this.vibrator != null) {
            this.vibrator.cancel();
        }
        // stop and isPlaying can throw IllegalStateException when the player is in the wrong
        // state, so failures here are printed and ignored.
        try {
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelGiftAnimation() {
        // Only a running pulse is cancelled; the field is cleared so that a second call does
        // nothing.
        if (this.pulseAnimator != null && this.pulseAnimator.isRunning()) {
            this.pulseAnimator.removeAllListeners();
            this.pulseAnimator.cancel();
            this.pulseAnimator = null;
        }
    }

    protected CallContract.Presenter createPresenter() {
        return new ZegoCallPresenter();
    }

    @Override
    public void onRequestFailed() {
        // Request failures and network errors both end the call with code 1000.
        this.endCallWithCode(1000);
    }

    @Override
    public void onBalanceNotEnough() {
        this.endCallWithCode(1002);
    }

    @Override
    public void onCallInfoLoaded(final ApiResponse<AccountInfo> response) {
        // The video URL and info are stored before isCallBlocked runs, since it reads videoUrl.
        final AccountInfo info = response.getData();
        this.videoUrl = info.getVideoUrl();
        this.callInfo = info;
        this.ringDelayMillis = ConfigUtil.getCallDelay();
        if (!this.passive) {
            this.callId = info.getCallId();
            // A blocked caller still switches to the connecting animation after ringDelayMillis,
            // while isCallBlocked has already scheduled the page at ringDelayMillis plus 3000 ms.
            if (this.isCallBlocked(info)) {
                this.handler.postDelayed(() -> this.markConnecting(), this.ringDelayMillis);
            }
        }
        else {
            ((VideoLoadingBinding)this.binding).incomingPanel.acceptButton.setEnabled(true);
        }
        if (!TextUtils.isEmpty(this.videoUrl)) {
            if (TextUtils.isEmpty(this.callId)) {
                this.callId = String.valueOf(AppSettings.getInstance().getUserInfo().getUserId());
            }
            this.initMediaPlayer();
            final String proxyUrl = SocialApplication.getProxy().getProxyUrl(this.videoUrl);
            try {
                final String cachedPath = this.getCachedVideoPath();
                // A cached copy is preferred; otherwise the proxy URL is used. Errors from
                // setDataSource are printed and ignored.
                final String source = !TextUtils.isEmpty(cachedPath) ? cachedPath : proxyUrl;
                this.mediaPlayer.setDataSource(source);
                this.mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Room login happens on every path, whether or not the call was blocked or has a video.
        this.loginRoom();
    }

    private void markConnecting() {
        // Switches the ticker text to connecting and starts the rise animation through state
        // 10004.
        this.connecting = true;
        this.showState(10004);
    }

    private String getCachedVideoPath() {
        if (this.peerUser == null) {
            // An empty string means "not cached", both when there is no peer and when the cache
            // has no file for the peer's id.
            return "";
        }
        final long userId = this.peerUser.getUserId();
        return VideoCacheUtil.isCached(String.valueOf(userId)) ? VideoCacheUtil.getCachedPath(String.valueOf(userId)) : "";
    }

    private void endCallWithCode(final int code) {
        // Plays the hang-up sound and shows the coded toast, then finishes after the generic ended
        // toast.
        this.ringtonePlayer.playRing(1);
        ToastUtils.showCode(code);
        this.runAfterToast(() -> this.finishAfterError());
    }

    private void finishAfterError() {
        this.finish();
    }

    private boolean isCallBlocked(final AccountInfo info) {
        // The scheduled form: on the caller side, pages open only after a delay.
        return this.isCallBlocked(info, true);
    }

    // Returns true when the call may not go on and the user is sent to subscription or payment.
    private boolean isCallBlocked(final AccountInfo info, final boolean scheduled) {
        // Non-members are always blocked. Members are allowed only when info is present and
        // canCall is true. For example, a non-member caller gets subscription at ringDelayMillis
        // plus 3000 ms, and a blocked callee with a video gets true with no page opened.
        final boolean isVip = AppSettings.getInstance().getUserInfo().getMembership() == 1;
        final boolean hasVideo = !TextUtils.isEmpty(this.videoUrl);
        if (!isVip) {
            if (scheduled) {
                if (!this.passive) {
                    // With ringDelayMillis 2000 the page opens after 5000 ms unless onDestroy
                    // clears it first.
                    this.handler.postDelayed(this.openSubscriptionTask, this.ringDelayMillis + 3000L);
                }
                else {
                    if (hasVideo) {
                        return true;
                    }
                    this.openSubscription();
                }
            }
            else {
                if (hasVideo) {
                    return true;
                }
                this.openSubscription();
            }
            return true;
        }
        if (info != null && info.canCall()) {
            return false;
        }
        if (scheduled) {
            if (!this.passive) {
                this.handler.postDelayed(this.openPayTask, this.ringDelayMillis + 3000L);
            }
            else {
                if (hasVideo) {
                    return true;
                }
                this.openPayPage();
            }
        }
        else {
            if (hasVideo) {
                return true;
            }
            this.openPayPage();
        }
        return true;
    }

    private void openSubscription() {
        // Removing the pending task first keeps a direct open and a scheduled one from both
        // firing.
        this.handler.removeCallbacks(this.openSubscriptionTask);
        this.stopRinging();
        ToastUtils.showCode(1001);
        SubscriptionActivity.start(this);
    }

    private void openPayPage() {
        // Same as openSubscription, but for the payment page and code 1002.
        this.handler.removeCallbacks(this.openPayTask);
        this.stopRinging();
        ToastUtils.showCode(1002);
        PayActivity.start(this);
    }

    private void initMediaPlayer() {
        final SurfaceHolder holder = ((VideoLoadingBinding)this.binding).videoSurface.getHolder();
        // The display is attached only when the surface is created, which happens after the player
        // below exists; keeping the screen on prevents it from sleeping during playback.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                VideoCallActivity.this.mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {}

            @Override
            public void surfaceDestroyed(final SurfaceHolder holder) {}
        });
        holder.setKeepScreenOn(true);
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    @Subscribe
    public void onMessageEvent(final String event) {
        // This string event sends a decline record and finishes the call.
        if (TextUtils.equals("EVENT_FINISH_CALLING", event)) {
            this.endCall(true);
        }
    }

    private void swapStreams() {
        // Does nothing until setupStreamViews has created the views after room login.
        if (this.playStream != null) {
            this.playStream.swapWith(this.publishStream);
        }
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void hideLoading() {}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void showLoading() {}

    @Override
    public void showEmpty() {}
}
