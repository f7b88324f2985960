/*
 * Runs a one-to-one voice call screen for either the caller or the callee, carrying audio through
 * the Zego room, publish and play managers and sending call signals through MessageManager. After
 * the intent data is read, initCall asks the presenter for account info, and onCallInfoLoaded
 * checks membership and balance before logging into the room named by callId, which starts
 * publishing this user's stream and sets up playing the peer's. The caller sends the start signal
 * after its first successful publish and plays the peer once the IM listener reports a connect;
 * the callee plays the peer on accept and signals accept after its first successful play. A
 * successful play switches to the connected layout and starts a one-second timer that ends the
 * call on a duration limit or a reported call state. Hang-up, decline, cancel and error paths
 * finish through runAfterToast, and onDestroy leaves the room and unregisters the listeners.
 */
package com.zalnotix.live.zego.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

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
import com.zalnotix.live.base.BasePresenterActivity;
import com.zalnotix.live.base.BaseContract;
import com.zalnotix.live.databinding.VoiceCallBinding;
import com.zalnotix.live.utils.AppContext;
import com.zalnotix.live.utils.ConfigUtil;
import com.zalnotix.live.util.DimenUtil;
import com.cloud.im.ui.utils.SvgaUtils;
import com.zalnotix.live.utils.ToastUtils;
import com.zalnotix.live.network.responses.AccountInfo;
import com.zalnotix.live.network.responses.ApiResponse;
import com.zalnotix.live.network.responses.CallUser;
import com.zalnotix.live.prefs.AppSettings;
import com.zalnotix.live.ui.message.ChatNameFormatter;
import com.zalnotix.live.ui.pay.PayActivity;
import com.zalnotix.live.ui.subscription.SubscriptionActivity;
import com.zalnotix.live.widget.RingtonePlayer;
import com.zalnotix.live.widget.ToastHelper;
import com.zalnotix.live.zego.contract.CallContract;
import com.zalnotix.live.zego.manager.ZegoDeviceManager;
import com.zalnotix.live.zego.manager.ZegoPlayManager;
import com.zalnotix.live.zego.manager.ZegoPublishManager;
import com.zalnotix.live.zego.manager.ZegoRoomManager;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 1V1语音通话 Zego SDK版本
 */
public class VoiceCallActivity extends BasePresenterActivity implements CallContract.View {


    /**
     * Set true in onCreate and false in onDestroy after super runs; static and volatile so other
     * code can read, from any thread, whether a call screen instance is alive.
     */
    public static volatile boolean isActive;

    /**
     * Screen states understood only by showState.
     */
    private static final int OUTGOING_CALL = 10000;
    private static final int VOICE_CALL_STARTED = 10001;
    private static final int CONNECTING = 10004;
    private static final int PASSIVE_VOICE_CALL = 10005;

    /**
     * Starts as the room id carried by the intent's user; for a caller onCallInfoLoaded replaces
     * it with the server call id before loginRoom, and every call signal sends it.
     */
    private String callId;
    private boolean isPassive;
    /**
     * Limit that callTimer compares against elapsedMillis; 0, the intent default, means no limit.
     * onCallConnected overwrites it on every connect callback.
     */
    private long maxDuration;
    private CallUser user;
    private AccountInfo callInfo;
    /**
     * Grows by 1000 on each timer tick and is sent, cast to int, as the call length when the call
     * ends.
     */
    private long elapsedMillis;
    /**
     * Set on a successful play and cleared on a failed one; the room stream callback only reacts
     * to a stream whose id equals it, so nothing matches while it is null.
     */
    private String playStreamId;
    /**
     * Set by the first run of callTimer, so later showConnected calls do not post the timer again
     * once it is ticking.
     */
    private volatile boolean timerStarted;
    private long myUserId;
    private Handler handler = new Handler();

    /**
     * With the UTC zone set in onCreate, a Date built from elapsed milliseconds prints as minutes
     * and seconds, e.g. 75000 prints 01:15.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    private Date elapsedDate = new Date();
    /**
     * Pixels added to the avatar lift on every connecting-animation frame; nothing in this class
     * lowers it.
     */
    private int translationOffset;
    private ValueAnimator pulseAnimator;
    private Vibrator vibrator;
    /**
     * Once stopRinging sets this, publish-state updates no longer restart the ringtone.
     */
    private boolean ringStopped;
    private long peerId;
    private RingtonePlayer ringtonePlayer;
    /**
     * Set by the connect timeout; the outgoing dots ticker reads it to switch from the calling
     * text to the connecting text.
     */
    private volatile boolean connecting;
    /**
     * Makes the callee send the accept signal only on its first successful play.
     */
    private volatile boolean acceptNotified;
    /**
     * Set by showConnected; from then on publish-state updates stop ringing instead of starting
     * it.
     */
    private volatile boolean inCall;
    /**
     * Delay in milliseconds read from ConfigUtil; used for the connect timeout and, plus 3000, for
     * the delayed subscription or payment screen.
     */
    private volatile int callDelay;
    /**
     * Both flags start true, so the first tap on either button sends false to the device manager.
     */
    private boolean micMuted = true;
    private boolean speakerOff = true;
    /**
     * Makes the caller send the start signal only once, even if publishing succeeds again after a
     * retry.
     */
    private volatile boolean messageSent;
    /**
     * Kept in fields so onDestroy can remove the very instances that registerCallbacks added.
     */
    private MediaCallListener callListener;
    private IMEventListener giftListener;
    /**
     * Last error code from onCallPermission; callTimer polls it every second for
     * INSUFFICIENT_BALANCE and MEDIA_CALL_END.
     */
    public MediaCallErrorCode callState;

    /**
     * CLEAR_TOP with SINGLE_TOP makes Android reuse a running instance in the task instead of
     * stacking a new one; NEW_TASK is added because Android requires it when starting an activity
     * from a non-activity context.
     */
    public static void start(Context context, CallUser user, boolean isPassive, long duration) {
        Intent intent = new Intent(context, VoiceCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("USER", user);
        intent.putExtra("IS_PASSIVE", isPassive);
        intent.putExtra("DURATION", duration);
        context.startActivity(intent);
    }

    @Override
    protected BaseContract.Presenter createPresenter() {
        return newZegoPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        // The formatter prints a Date built from elapsed milliseconds; UTC keeps the local offset
        // from shifting the minutes.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void initCall() {
        // Sounds and vibrator are set up first because onError, reachable from the request
        // callbacks, plays the ringtone player.
        initRingerAndVibrator();

        ((CallContract.Presenter) presenter).requestCallInfo(peerId);

        //voip模式下默认关闭声音
        ZegoDeviceManager.getInstance().setBuiltInSpeakerOn(false);

        // Views must be bound before showInitialState writes into the layouts.
        bindViews();

        setStatusBar(101);

        showInitialState();

        registerCallbacks();
    }

    /**
     * The class plays index 0 while waiting and index 1 when a call ends, matching the order of
     * this array.
     */
    private void initRingerAndVibrator() {
        ringtonePlayer = new RingtonePlayer();
        ringtonePlayer.init(this, new int[]{R.raw.call, R.raw.hung_up});
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // With Vibrator.vibrate(pattern, 0), entries alternate between off and on times and repeat
        // from index 0, so the callee gets 1 s off, 1 s on until cancel.
        for (int i = 0; i < vibratePattern.length; i++) {
            vibratePattern[i] = 1000;
        }
    }

    @Override
    protected void readIntentData() {
        super.readIntentData();
        // A missing user leaves peerId and myUserId at 0 and callId null; any exception is printed
        // and the remaining fields keep their defaults, false for isPassive and 0 (no limit) for
        // maxDuration.
        try {
            Intent intent = getIntent();
            user = (CallUser) intent.getSerializableExtra("USER");
            if (user != null) {
                peerId = user.getUserId();
                callId = user.getRoomId();
                // Names the stream this side publishes; the peer plays it under the same id.
                myUserId = AppSettings.getInstance().getUserInfo().getUserId();
            }
            isPassive = intent.getBooleanExtra("IS_PASSIVE", false);
            maxDuration = intent.getLongExtra("DURATION", 0L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_call;
    }

    @Override
    public void onRequestFailed() {
        // Plays the hang-up sound, shows code 1000 through ToastUtils and finishes 1500 ms later;
        // onRetry takes the same path.
        onError(1000);
    }

    @Override
    public void onBalanceNotEnough() {
        onError(1002);
    }

    @Override
    public void onCallInfoLoaded(ApiResponse<AccountInfo> response) {
        // Stored for the later checks in the publish callback and onAcceptClick; a null value
        // routes to payment there.
        final AccountInfo accountInfo = response.getData();
        callInfo = accountInfo;
        //拨打语音的延迟时间
        callDelay = ConfigUtil.getCallDelay();
        //被叫模式不展示超时状态
        if (!isPassive && checkBalance(accountInfo)) {
            // checkBalance returns true when the call is blocked and has already scheduled the
            // subscription or payment screen for callDelay + 3000 ms; the connect timeout posted
            // here fires at callDelay. This branch is only reached by a caller, whose callId is
            // replaced just below.
            callId = String.valueOf(callDelay);
            handler.postDelayed(this::onConnectTimeout, callDelay);
        } else {
            ((VoiceCallBinding) binding).layoutOutgoing.viewMask.setBackgroundColor(AppContext.getInstance().getColor(R.color.black_70p_color));
        }

        //主叫模式本地没有callId
        if (!isPassive) callId = accountInfo.getCallId();

        // Runs in every case, including a blocked caller.
        loginRoom();
    }

    /**
     * 连接超时
     */
    private void onConnectTimeout() {
        // The dots ticker picks up the flag on its next run; the CONNECTING state starts the
        // avatar animation, which also stops ringing.
        connecting = true;
        showState(CONNECTING);
    }

    private void onError(int code) {

        // Needs ringtonePlayer, created in initCall. The code toast comes from ToastUtils, then
        // runAfterToast shows the default ended text and finishes after 1500 ms.
        ringtonePlayer.play(1);
        ToastUtils.showToast(code);
        runAfterToast(this::finishAfterError);
    }

    private void finishAfterError() {
        finish();
    }

    private boolean checkBalance(AccountInfo accountInfo) {
        // Always the delayed form: a blocked caller sees the next screen callDelay + 3000 ms
        // later.
        return checkBalanceAndRoute(accountInfo, true);
    }

    /**
     * 余额不足处理
     */
    private boolean checkBalanceAndRoute(AccountInfo accountInfo, boolean delay) {
        // Returns true when the call must not proceed. A membership other than 1 routes to
        // subscription; null info or no VIP routes to payment. With delay set, a caller gets the
        // screen after callDelay + 3000 ms (a 5000 ms delay gives 8000 ms). A callee, or a check
        // without delay, opens it at once.
        boolean balanceOk = true;
        int membership = AppSettings.getInstance().getUserInfo().getMembership();
        if (membership != 1) {
            balanceOk = false;
            if (delay) {
                if (!isPassive) {
                    handler.postDelayed(subscriptionRunnable, callDelay + 3000L);
                } else {
                    openSubscription();
                }
            } else {
                openSubscription();
            }
        } else {
            if (accountInfo == null || !accountInfo.canCall()) {
                balanceOk = false;
                if (delay) {
                    if (!isPassive) {
                        handler.postDelayed(payRunnable, callDelay + 3000L);
                    } else {
                        openPayment();
                    }
                } else {
                    openPayment();
                }
            }

        }
        return !balanceOk;
    }


    /**
     * One stored instance, because removeCallbacks only matches the exact object that was posted
     * and each method reference makes a new one.
     */
    private Runnable subscriptionRunnable = this::openSubscription;

    private void openSubscription() {
        // Drops any pending delayed post so a direct call does not open the screen a second time
        // later.
        handler.removeCallbacks(subscriptionRunnable);
        stopRinging();
        ToastUtils.showToast(1001);
        // This screen is not finished here; the call screen stays underneath.
        SubscriptionActivity.start(this);
    }

    private Runnable payRunnable = this::openPayment;

    private void openPayment() {
        handler.removeCallbacks(payRunnable);
        stopRinging();
        ToastUtils.showToast(1002);
        PayActivity.start(this);
    }

    /**
     * Both listeners go to IMClient and stay registered until onDestroy.
     */
    private void registerCallbacks() {

        //voip状态变化callback
        callListener = new MediaCallAdapter() {
            // Shared by onCallConnected and onCallPermission so the IM signals start playing the
            // peer at most once, whichever arrives first.
            private boolean connectNotified;

            @Override
            public void onCallConnected(IMMediaCallConnectInfo info) {
                // Updated on every connect callback, not only the first, so the timer always uses
                // the latest limit.
                maxDuration = info.duration;
                Logger.info("media chatting", "onConnected");
                if (!connectNotified) {
                    connectNotified = true;
                    playStream();
                }
            }

            @Override
            public void onCallAccepted(IMMediaCallAcceptedInfo info) {
                Logger.info("media chatting", "onAccepted");
            }

            @Override
            public void onCallPermission(IMMediaCallPermissionInfo info) {
                Logger.info("media chatting", "onPermission");
                // Stored on every permission callback, whatever the side, for callTimer to act on.
                callState = info.errorCode;

                // Only the caller treats a MEDIA_CALL_START permission as a connect; the callee
                // starts playing from the accept button.
                if (!isPassive && !connectNotified && callState != null && callState == MediaCallErrorCode.MEDIA_CALL_START) {
                    Logger.info("media chatting", "onConnected from permisssion");
                    connectNotified = true;
                    playStream();
                }
            }

            @Override
            public void onCallFinished(IMMediaCallFinishInfo info) {
                Logger.info("media chatting", "onFinished");
                // Decline and cancel play the hang-up sound with their own toast; any other finish
                // event shows the ended text with no sound. Every branch then posts the user-info
                // update event.
                if (info.event == MediaCallEvent.DECLINE_BY) {
                    ringtonePlayer.play(1);
                    runAfterToast(this::finishAfterDecline, AppContext.getInstance().getString(R.string.toast_call_declined));
                } else if (info.event == MediaCallEvent.CANCEL || info.event == MediaCallEvent.CANCEL_BY) {
                    ringtonePlayer.play(1);
                    runAfterToast(this::finishAfterCancel, AppContext.getInstance().getString(R.string.toast_call_canceled));
                } else {
                    //show active ended then finish
                    runAfterToast(this::finishAfterEnd, AppContext.getInstance().getString(R.string.toast_call_ended));
                }
                //通知更新用户信息
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }

            private void finishAfterDecline() {
                finish();
            }

            private void finishAfterCancel() {
                finish();
            }

            private void finishAfterEnd() {
                finish();
            }

            @Override
            public void onCallError(IMMediaCallErrorInfo errorInfo) {
                Logger.info("media", "onError");
                // A busy peer gets the hang-up sound and the busy toast; other errors finish
                // silently with the default ended text.
                if (errorInfo.errorCode == MediaCallErrorCode.OTHER_BUSY) {
                    ringtonePlayer.play(1);
                    runAfterToast(this::finishAfterBusy, AppContext.getInstance().getString(R.string.toast_line_busy));
                } else {
                    runAfterToast(this::finishAfterError);
                }
            }

            private void finishAfterBusy() {
                finish();
            }

            private void finishAfterError() {
                finish();
            }
        };
        // Only insufficient balance and a successful gift send are handled in onEvent; other event
        // types are ignored.
        giftListener = new IMEventListener() {
            @Override
            public void onEvent(ChatEventType type, Object extra) {
                //因余额不足发送礼物失败
                if (type == ChatEventType.INSUFFICIENT_BALANCE) {
                    ToastUtils.showToast(1002);
                } else if (type == ChatEventType.GIFT_SENT_SUCCESS && extra instanceof ChatMessage) {
                    ChatMessage message = (ChatMessage) extra;
                    if (message.extensionData instanceof GiftExtension) {
                        GiftExtension giftExtension = (GiftExtension) message.extensionData;
                        // A successful send passes 1000 to the popup, while onGiftEvent below
                        // passes 1001.
                        GiftPopup.newInstance(getSupportFragmentManager(), giftExtension.image, 1000).show();
                    }
                }
            }

            @Override
            public void onGiftEvent(ChatMessage message, GiftExtension giftExtension) {
                GiftPopup.newInstance(getSupportFragmentManager(), giftExtension.image, 1001).show();
            }
        };
        // Registered after the screen is built, so callbacks can touch the bound views.
        IMClient.getInstance().addMediaCallListener(callListener);
        IMClient.getInstance().addChatListener(giftListener);
    }

    /**
     * Only the caller starts the connecting dots here; showPassiveCall starts the callee's dots
     * itself.
     */
    private void showInitialState() {
        if (isPassive) {
            showState(PASSIVE_VOICE_CALL);
        } else {
            showState(OUTGOING_CALL);
            startConnectingDots();
        }
    }

    private void loginRoom() {
        // The room id is callId, which a caller has already replaced with the server call id; the
        // result arrives in onLoginRoom.
        ZegoRoomManager.getInstance().loginRoom(callId, 1, this::onLoginRoom);
    }

    private void onLoginRoom(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
        // On success publishing is set up before playing. On failure the code is sent to analytics
        // and logged, and no further room step is taken.
        if (errorCode == 0) {
            //登录房间成功
            ZegoLogger.getInstance().log(ZegoPublishManager.class, "登录房间成功, errorCode : %s", errorCode);
            //进行推流和拉流操作
            startPublishing();
            startPlaying();
        } else {
            //登录房间失败
            HashMap<String, String> errorMap = new HashMap<>();
            errorMap.put("error_code", String.valueOf(errorCode));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_loginroom_failed", errorMap);
            ZegoLogger.getInstance().log(ZegoPublishManager.class, "登录房间失败, errorCode : %s", errorCode);
        }
    }

    /**
     * Sets the publisher callback and the mute and speaker buttons, then publishes; onLoginRoom
     * calls startPlaying right after this.
     */
    private void startPublishing() {
        //开启AEC，在接耳机时
        ZegoRoomManager.getInstance().getLiveRoom().enableAECWhenHeadsetDetected(true);
        //设置直播callback
        ZegoPublishManager.getInstance().setPublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int error, String streamId, HashMap<String, Object> info) {
                // Each state update either stops ringing, once inCall is set, or loops ringtone 0
                // unless stopRinging already ran; e.g. the callee's first successful publish
                // starts ringing and vibration.
                if (inCall) {
                    //已经开始通话，停止铃声
                    stopRinging();
                } else if (!ringStopped) {
                    ringtonePlayer.play(0, true);
                }
                if (error == 0) {
                    Logger.info("media call", "推流成功, streamID: " + streamId);
                    ZegoLogger.getInstance().log(ZegoPublishManager.class, "推流成功, streamID : %s", streamId);
                    //主叫发送一次信令
                    if (!isPassive) {
                        // The caller rechecks with the info from onCallInfoLoaded; if blocked it
                        // stops before signalling, and the check schedules its screen once more.
                        if (checkBalance(callInfo)) {
                            return;
                        }
                        if (!messageSent) {
                            MessageManager.getInstance().startMediaCall(user.getUserId(), ChatNameFormatter.format(user), callId, MediaCallType.VOICE);
                            messageSent = true;
                        }
                    } else {
                        //被叫模式震动（静音模式下不震动）
                        if (AppSettings.getInstance().isVibrate() && vibrator != null) {
                            // stopRinging nulls the vibrator, so once ringing has stopped a later
                            // publish update cannot vibrate again.
                            vibrator.vibrate(vibratePattern, 0);
                        }
                    }
                } else {
                    //推流失败
                    HashMap<String, String> errorMap = new HashMap<>();
                    errorMap.put("error_code", String.valueOf(error));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_push_failed", errorMap);
                    Logger.info("media call", "推流失败, streamID: " + streamId + " errorCode: " + error);
                    ZegoLogger.getInstance().log(ZegoPublishManager.class, "推流失败, streamID : %s, errorCode : %d", streamId, error);
                    // Retries at once; each further failure leads to another attempt.
                    publishStream();
                }
            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
            }

            @Override
            public AuxData onAuxCallback(int dataLen) {
                return null;
            }

            @Override
            public void onCaptureVideoFirstFrame() {
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }

            @Override
            public void onMixStreamConfigUpdate(int error, String streamID, HashMap<String, Object> info) {

            }
        });

        ((VoiceCallBinding) binding).layoutConnected.btnMute.setOnClickListener(this::onMuteClick);
        ((VoiceCallBinding) binding).layoutConnected.btnSpeaker.setOnClickListener(this::onSpeakerClick);

        // This room callback only logs disconnects; startPlaying then sets its own room callback.
        ZegoRoomManager.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onDisconnect(int errorCode, String roomID) {
                ZegoLogger.getInstance().log(ZegoPublishManager.class, "房间与server断开连接", roomID);
            }

            @Override
            public void onKickOut(int reason, String roomID, String customReason) {

            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {

            }

            @Override
            public void onReconnect(int errorCode, String roomID) {

            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {

            }

            @Override
            public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {

            }
        });
        //开始推流
        publishStream();
    }

    /**
     * The icon follows the new flag value: muted shows the mute icon, unmuted the mute-off icon.
     */
    private void onMuteClick(View view) {
        micMuted = !micMuted;
        ZegoDeviceManager.getInstance().setMicMuted(micMuted);
        ((VoiceCallBinding) binding).layoutConnected.btnMute.setImageResource(micMuted ? R.drawable.icon_video_mute : R.drawable.icon_video_mute_off);
    }

    /**
     * Same toggle pattern as onMuteClick, applied to the speaker.
     */
    private void onSpeakerClick(View view) {
        speakerOff = !speakerOff;
        ZegoDeviceManager.getInstance().setSpeakerMuted(speakerOff);
        ((VoiceCallBinding) binding).layoutConnected.btnSpeaker.setImageResource(speakerOff ? R.drawable.icon_video_speaker : R.drawable.icon_video_speaker_off);
    }

    /**
     * Success marks the call connected; failure clears the stream id and plays again.
     */
    private void startPlaying() {
        //设置拉流callback
        ZegoPlayManager.getInstance().setPlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int error, String streamId) {
                if (error == 0) {
                    //被叫模式下第一次拉流成功时通知对端，避免重复调用
                    if (isPassive && !acceptNotified) {
                        // Callee only, and only once; the accept signal follows the first
                        // successful play.
                        MessageManager.getInstance().acceptMediaCall(user.getUserId(), callId, MediaCallType.VOICE);
                        acceptNotified = true;
                    }
                    // Recorded for the room callback; showState runs on every success, so a
                    // restarted play shows the connected state again.
                    playStreamId = streamId;
                    ZegoLogger.getInstance().log(ZegoPublishManager.class, "拉流成功, streamID : %s", streamId);
                    //设置在线状态
                    showState(VOICE_CALL_STARTED);
                } else {
                    HashMap<String, String> errorMap = new HashMap<>();
                    errorMap.put("error_code", String.valueOf(error));
                    MobclickAgent.onEvent(SocialApplication.getAppContext(), "zego_play_failed", errorMap);
                    //拉流失败，需要再次拉流
                    playStreamId = null;
                    ZegoLogger.getInstance().log(ZegoPublishManager.class, "拉流失败, streamID : %s, errorCode : %d", streamId, error);
                    // Plays the peer's id again; each failure leads to another attempt.
                    playStream();
                }
            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }

            @Override
            public void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality quality) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

            }

            @Override
            public void onVideoSizeChangedTo(String streamId, int width, int height) {

            }


        });

        ZegoRoomManager.getInstance().setRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                for (ZegoStreamInfo streamInfo : streamList) {
                    // equals returns false against a null playStreamId, so stream changes before
                    // the first successful play are ignored.
                    if (streamInfo.streamID.equals(playStreamId)) {
                        // A re-added stream restarts play under the recorded id, which brings a
                        // new play-state update.
                        if (type == 2001) {
                            //进入房间后有新的流，开始拉取该用户的数据流
                            ZegoLogger.getInstance().log(ZegoPublishManager.class, "Added" + playStreamId);
                            ZegoPlayManager.getInstance().startPlaying(playStreamId, null);
                        } else if (type == 2002) {
                            //流被删除，停止播放该用户的数据流
                            ZegoPlayManager.getInstance().stopPlaying(playStreamId);
                            ZegoLogger.getInstance().log(ZegoPublishManager.class, "停止拉流");
                        }
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID) {

            }

            @Override
            public void onReconnect(int errorCode, String roomID) {

            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {

            }

            @Override
            public void onKickOut(int reason, String roomID, String customReason) {

            }

            @Override
            public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {

            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {

            }
        });
    }

    /**
     * Publishes under this user's id while playStream plays the peer's id, so two screens running
     * this code pair up. A false result is only logged; unlike the publish-state failure path,
     * nothing retries here.
     */
    private void publishStream() {
        boolean result = ZegoPublishManager.getInstance().startPublishing(String.valueOf(myUserId), "", 0);
        if (!result) {
            ZegoLogger.getInstance().log(ZegoPublishManager.class, "推流失败, streamID : %s", String.valueOf(myUserId));
        }
    }

    /**
     * Called from the caller's IM connect, the callee's accept tap and a failed play.
     */
    private void playStream() {
        boolean result = ZegoPlayManager.getInstance().startPlaying(String.valueOf(peerId), null);
        if (!result) {
            ZegoLogger.getInstance().log(ZegoPublishManager.class, "拉流失败, streamID ");
        }
    }

    /**
     * CONNECTING leaves the layouts as they are; VOICE_CALL_STARTED hides both pre-call layouts
     * because either side could have been showing.
     */
    private void showState(int state) {
        switch (state) {
            case OUTGOING_CALL:
                ((VoiceCallBinding) binding).layoutOutgoing.getRoot().setVisibility(View.VISIBLE);
                ((VoiceCallBinding) binding).layoutConnected.getRoot().setVisibility(View.INVISIBLE);
                showOutgoingCall();
                break;
            case PASSIVE_VOICE_CALL:
                ((VoiceCallBinding) binding).layoutPassive.getRoot().setVisibility(View.VISIBLE);
                ((VoiceCallBinding) binding).layoutConnected.getRoot().setVisibility(View.INVISIBLE);
                showPassiveCall();
                break;
            case CONNECTING:
                startConnectingAnimation();
                break;
            case VOICE_CALL_STARTED:
                ((VoiceCallBinding) binding).layoutPassive.getRoot().setVisibility(View.INVISIBLE);
                ((VoiceCallBinding) binding).layoutOutgoing.getRoot().setVisibility(View.INVISIBLE);
                ((VoiceCallBinding) binding).layoutConnected.getRoot().setVisibility(View.VISIBLE);

                showConnected();
                break;
        }
    }

    /**
     * With a null user nothing is bound and accept or reject is never wired, but the dots still
     * start.
     */
    private void showPassiveCall() {
        if (user != null) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "voice_call_show");
            Glide.with(this).load(user.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_hp)).into(((VoiceCallBinding) binding).ivBackground);
            // The ripple starts only after the avatar has loaded; returning false in both methods
            // lets Glide still deliver the image or its placeholder to the view.
            Glide.with(this).load(user.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.pla_hp)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ((VoiceCallBinding) binding).layoutPassive.rippleView.setResource(R.drawable.ring_volet_bg);
                    ((VoiceCallBinding) binding).layoutPassive.rippleView.start();
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(((VoiceCallBinding) binding).layoutPassive.ivAvatar);
            ((VoiceCallBinding) binding).layoutPassive.passiveRippleView.setResource(R.drawable.ring_volet_passive_bg);
            ((VoiceCallBinding) binding).layoutPassive.passiveRippleView.start();
            // Nickname and age joined with the shared separator string, e.g. a nickname, the
            // separator, then 25.
            final String nameAge = user.getNickname() + AppContext.getInstance().getString(R.string.common_separate) + user.getAge();
            ((VoiceCallBinding) binding).layoutPassive.tvName.setText(nameAge);

            ((VoiceCallBinding) binding).layoutPassive.tvStatus.setText(R.string.tv_passive_voice_call);
            ((VoiceCallBinding) binding).layoutPassive.btnAccept.setImageResource(R.drawable.icon_voice_accept);

            Glide.with(this).load(user.getThumbnail()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(((VoiceCallBinding) binding).layoutPassive.ivThumbnail);
            ((VoiceCallBinding) binding).layoutPassive.tvBio.setText(user.getBio());

            ((VoiceCallBinding) binding).layoutPassive.btnAccept.setOnClickListener(this::onAcceptClick);
            ((VoiceCallBinding) binding).layoutPassive.btnReject.setOnClickListener(this::onRejectClick);
        }
        startPassiveDots();
    }


    /**
     * The analytics event fires before the fast-click guard, so it is counted on every tap.
     */
    private void onAcceptClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "voice_call_show");
        // Without delay any block opens its screen at once; a null callInfo with membership 1
        // routes to payment. Otherwise the peer is played, and the accept signal waits for the
        // play to succeed.
        if (isFastClick()) return;
        //接听检查收费
        if (checkBalanceAndRoute(callInfo, false)) {
            return;
        }
        //接听
        playStream();
    }

    private void onRejectClick(View view) {
        if (isFastClick()) return;
        // The decline signal goes out at once; the screen closes after the default ended toast.
        MessageManager.getInstance().declineMediaCall(user.getUserId(), ChatNameFormatter.format(user), MediaCallType.VOICE, callId);
        runAfterToast(this::finishAfterPassiveDecline);
    }

    private void finishAfterPassiveDecline() {
        finish();
    }

    private void showOutgoingCall() {
        if (user != null) {
            // The background uses a different loading placeholder here than on the callee screen,
            // with an error fallback.
            Glide.with(this).load(user.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.pla_home2).error(R.drawable.pla_hp)).into(((VoiceCallBinding) binding).ivBackground);
            Glide.with(this).load(user.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.pla_hp)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    ((VoiceCallBinding) binding).layoutOutgoing.rippleView.setResource(R.drawable.ring_volet_bg);
                    ((VoiceCallBinding) binding).layoutOutgoing.rippleView.start();
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(((VoiceCallBinding) binding).layoutOutgoing.ivAvatar);

            final String nameAge = user.getNickname() + AppContext.getInstance().getString(R.string.common_separate) + user.getAge();
            ((VoiceCallBinding) binding).layoutOutgoing.tvName.setText(nameAge);
            Glide.with(this).load(user.getThumbnail()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(((VoiceCallBinding) binding).layoutOutgoing.ivThumbnail);
            ((VoiceCallBinding) binding).layoutOutgoing.tvBio.setText(user.getBio());
            ((VoiceCallBinding) binding).layoutOutgoing.btnCancel.setOnClickListener(this::onCancelClick);
        }
    }

    private void onCancelClick(View view) {
        if (isFastClick()) return;
        // A caller leaving before connect sends cancel, not decline.
        hangUp(false);
    }

    /**
     * True sends decline and false sends cancel, whichever side this screen is.
     */
    private void hangUp(boolean decline) {

        // The hang-up sound plays before either signal is sent.
        ringtonePlayer.play(1);
        //被叫方挂断使用拒接表示，主叫方用取消
        if (decline) {
            MessageManager.getInstance().declineMediaCall(user.getUserId(), ChatNameFormatter.format(user), MediaCallType.VOICE, callId);
        } else {
            MessageManager.getInstance().cancelMediaCall(user.getUserId(), ChatNameFormatter.format(user), MediaCallType.VOICE, callId);
        }

        //提示后关闭
        runAfterToast(this::finishAfterCancelHangUp);
    }

    private void finishAfterCancelHangUp() {
        finish();
    }

    /**
     * Timeline: 400 ms rise from scale 1.0 to 1.5, then a 1.5, 1.8, 1.5 pulse run three times at
     * 250 ms each (750 ms), then the looping connecting SVGA, 1150 ms in all. Ringing stops right
     * after the first animator starts, not at the end.
     */
    private void startConnectingAnimation() {
        ((VoiceCallBinding) binding).layoutOutgoing.rippleView.stop();

        // stopPulseAnimation does not cancel this animator.
        final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.5f);
        animator.addUpdateListener(this::onPulseUpdate);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                final ValueAnimator pulse = ValueAnimator.ofFloat(1.5f, 1.8f, 1.5f);
                pulse.setDuration(250);
                pulse.addUpdateListener(this::scaleConnectingAvatar);
                pulse.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Also switches the avatar and ripple to the connecting ring drawable.
                        SvgaUtils.play("connecting.svga", ((VoiceCallBinding) binding).layoutOutgoing.svgaConnecting);
                        ((VoiceCallBinding) binding).layoutOutgoing.svgaConnecting.setLoops(-1);

                        ((VoiceCallBinding) binding).layoutOutgoing.ivAvatar.setBackgroundResource(R.drawable.ring_connecting_bg);
                        ((VoiceCallBinding) binding).layoutOutgoing.rippleView.setResource(R.drawable.ring_connecting_bg);
                        ((VoiceCallBinding) binding).layoutOutgoing.rippleView.start();
                    }
                });
                // A repeat count of 2 means three runs in total.
                pulse.setRepeatCount(2);
                pulse.setInterpolator(new LinearInterpolator());
                pulse.start();
            }

            private void scaleConnectingAvatar(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ((VoiceCallBinding) binding).layoutOutgoing.ivAvatar.setScaleX(value);
                ((VoiceCallBinding) binding).layoutOutgoing.ivAvatar.setScaleY(value);
            }
        });
        animator.start();
        stopRinging();
    }

    /**
     * Mask alpha is min(|2 - val|, 0.8): 0.8 at val 1.0, 0.5 at val 1.5. The lift is -val minus
     * translationOffset, which grows by 3 dp on every frame, so the distance depends on how many
     * frames draw in the 400 ms.
     */
    private void onPulseUpdate(ValueAnimator animation) {
        final float val = (float) animation.getAnimatedValue();

        ((VoiceCallBinding) binding).layoutOutgoing.ivAvatar.setScaleX(val);
        ((VoiceCallBinding) binding).layoutOutgoing.ivAvatar.setScaleY(val);
        // The name and badge follow the avatar but sit 2 dp lower.
        float translationOffsetY = -val - translationOffset;

        ((VoiceCallBinding) binding).layoutOutgoing.ivAvatar.setTranslationY(translationOffsetY);
        ((VoiceCallBinding) binding).layoutOutgoing.rippleView.setTranslationY(translationOffsetY);
        ((VoiceCallBinding) binding).layoutOutgoing.tvName.setTranslationY(translationOffsetY + DimenUtil.dpToPx(2));
        ((VoiceCallBinding) binding).layoutOutgoing.nameBadge.setTranslationY(translationOffsetY + DimenUtil.dpToPx(2));

        ((VoiceCallBinding) binding).layoutOutgoing.viewMask.setAlpha(Math.min(Math.abs(2.0f - val), 0.8f));
        translationOffset += DimenUtil.dpToPx(3);
    }

    /**
     * inCall is set first so later publish updates stop ringing. The name here is joined with a
     * plain comma, unlike the pre-call layouts.
     */
    private void showConnected() {
        inCall = true;
        if (user != null) {
            final String nameAge = user.getNickname() + "," + user.getAge();
            ((VoiceCallBinding) binding).layoutConnected.tvName.setText(nameAge);
            Glide.with(this).load(user.getAvatar()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).circleCrop().placeholder(R.drawable.pla_hp)).into(((VoiceCallBinding) binding).layoutConnected.ivAvatar);
            Glide.with(this).load(user.getThumbnail()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(((VoiceCallBinding) binding).layoutConnected.ivThumbnail);
            ((VoiceCallBinding) binding).layoutConnected.tvBio.setText(user.getBio());
            ((VoiceCallBinding) binding).layoutConnected.btnHangUp.setOnClickListener(this::onHangUpClick);
        }

        // Both dots tickers are dropped, whichever side this is, and the call timer is posted
        // unless it is already ticking.
        handler.removeCallbacks(connectingDotsTicker);
        handler.removeCallbacks(passiveDotsTicker);
        //如果定时器未启动，启动
        if (!timerStarted) handler.post(callTimer);
        //active state doesn't need ringing
        stopRinging();
        ((VoiceCallBinding) binding).layoutConnected.btnGift.setVisibility(View.VISIBLE);
        // Restarts the gift button pulse; startPulseAnimation stops any earlier one first.
        startPulseAnimation();
        ((VoiceCallBinding) binding).layoutConnected.btnGift.setOnClickListener(this::onGiftClick);
    }

    private void onHangUpClick(View view) {
        if (isFastClick()) return;

        // Elapsed milliseconds cast to int, e.g. 75000 for a call shown as 01:15.
        final int duration = (int) elapsedMillis;
        MessageManager.getInstance().endMediaCall(user.getUserId(), ChatNameFormatter.format(user), MediaCallType.VOICE, duration, callId);
        // Lets other screens refresh user info after the call ends.
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");

        runAfterToast(this::finishAfterHangUp);
    }

    private void finishAfterHangUp() {
        finish();
    }

    private void onGiftClick(View view) {
        showGiftPanel();
    }

    /**
     * The gift button pulses 1.0 → 0.8 → 1.0 every 350 ms until stopPulseAnimation, which
     * runAfterToast and onDestroy call; a new start stops the earlier pulse first.
     */
    private void startPulseAnimation() {
        stopPulseAnimation();
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
        pulseAnimator.addUpdateListener(this::scaleGiftButton);
        pulseAnimator.setDuration(350);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.start();
    }

    private void scaleGiftButton(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        ((VoiceCallBinding) binding).layoutConnected.btnGift.setScaleX(value);
        ((VoiceCallBinding) binding).layoutConnected.btnGift.setScaleY(value);
    }

    private void showGiftPanel() {
        if (user != null) {
            GiftDialog.newInstance(getSupportFragmentManager(), ChatNameFormatter.format(user)).show();
        }
    }

    /**
     * Acts only while running; the field is then cleared, so the next start builds a new animator.
     */
    private void stopPulseAnimation() {
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    /**
     * Filled with 1000 in initRingerAndVibrator, which runs after field initializers, so the array
     * is non-null there.
     */
    private long[] vibratePattern = new long[30];

    /**
     * Nulls the vibrator after cancel, so the publish callback cannot vibrate again and onDestroy
     * skips it.
     */
    private void stopRinging() {
        ringStopped = true;
        if (ringtonePlayer != null) ringtonePlayer.stop(0);
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    private void startConnectingDots() {
        handler.post(connectingDotsTicker);
    }

    /**
     * Cycles through zero to three dots by tick % 4 every 500 ms, e.g. tick 6 gives two dots; it
     * reposts itself until showConnected or onDestroy removes it.
     */
    private Runnable connectingDotsTicker = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String dots;
            switch (tick % 4) {
                case 0:
                default:
                    dots = "";
                    break;
                case 1:
                    dots = ".";
                    break;
                case 2:
                    dots = "..";
                    break;
                case 3:
                    dots = "...";
                    break;
            }

            // connecting is set by the connect timeout, switching the text for every later tick.
            String tvStr = connecting ? context.getString(R.string.tv_connecting, dots) : context.getString(R.string.tv_calling, dots);

            ((VoiceCallBinding) binding).layoutOutgoing.tvStatus.setText(tvStr);
            handler.postDelayed(this, 500);
            tick++;
        }
    };


    private void startPassiveDots() {
        handler.post(passiveDotsTicker);
    }

    /**
     * Same cycle and period as the caller ticker, on the callee layout.
     */
    private Runnable passiveDotsTicker = new Runnable() {
        private int tick;

        @Override
        public void run() {
            String dots;
            switch (tick % 4) {
                case 0:
                default:
                    dots = "";
                    break;
                case 1:
                    dots = ".";
                    break;
                case 2:
                    dots = "..";
                    break;
                case 3:
                    dots = "...";
                    break;
            }

            ((VoiceCallBinding) binding).layoutPassive.tvStatus.setText(context.getString(R.string.tv_passive_voice_call_loading, dots));
            handler.postDelayed(this, 500);
            tick++;
        }
    };


    @Override
    public void onResumed() {

    }

    @Override
    public void onPageVisible() {

    }

    @Override
    protected void onRetry() {
        onRequestFailed();
    }

    @Override
    public void onPageHidden() {

    }

    /**
     * Checks end conditions before counting. With maxDuration 60000 the tick that reaches 61000
     * shows 01:01, and the next sees 61000 > 60000 and ends the call; an ending tick does not
     * repost, so the timer stops.
     */
    private Runnable callTimer = new Runnable() {
        @Override
        public void run() {
            //通话时长超过上限或余额不足
            if ((maxDuration != 0 && elapsedMillis > maxDuration) || callState != null && callState == MediaCallErrorCode.INSUFFICIENT_BALANCE) {
                // Limit exceeded or INSUFFICIENT_BALANCE: code 1002, then the end signal with the
                // elapsed time.
                onError(1002);
                int duration = (int) elapsedMillis;
                MessageManager.getInstance().endMediaCall(user.getUserId(), ChatNameFormatter.format(user), MediaCallType.VOICE, duration, callId);
                return;
            } else if (callState != null && callState == MediaCallErrorCode.MEDIA_CALL_END) {
                // A MEDIA_CALL_END state ends the same way with code 1004.
                onError(1004);
                int duration = (int) elapsedMillis;
                MessageManager.getInstance().endMediaCall(user.getUserId(), ChatNameFormatter.format(user), MediaCallType.VOICE, duration, callId);
                return;
            }

            timerStarted = true;
            elapsedMillis += 1000L;
            // mm is minute-of-hour, so the display wraps each hour: 3,660,000 ms prints 01:00.
            elapsedDate.setTime(elapsedMillis);
            ((VoiceCallBinding) binding).layoutConnected.tvDuration.setText(timeFormat.format(elapsedDate));

            // The next tick is posted before the duration report.
            handler.postDelayed(this, 1000L);

            // Reports total milliseconds on every tick.
            MessageManager.getInstance().setCallDuration((int) elapsedMillis);
        }
    };


    @Override
    @Subscribe
    public void onMessageEvent(String event) {
        // This event declines the call whichever side this screen is.
        if (TextUtils.equals("EVENT_FINISH_CALLING", event)) {
            hangUp(true);
        }
    }

    private void runAfterToast(Runnable whatToDo) {
        runAfterToast(whatToDo, AppContext.getInstance().getString(R.string.toast_call_ended));
    }

    /**
     * Toast time and finish delay are both 1500 ms, so the action runs as the toast ends; ringing
     * and the gift pulse stop first.
     */
    private void runAfterToast(Runnable whatToDo, String message) {
        stopRinging();
        stopPulseAnimation();
        ToastHelper.with(this).show(message, 1500);
        // Dropped if onDestroy runs first, since it clears every handler callback.
        handler.postDelayed(whatToDo, 1500);
    }

    @Override
    protected void onDestroy() {

        // The media session is closed before the handler is cleared and listeners are removed.
        ZegoPublishManager.getInstance().stopPublishing();
        ZegoPublishManager.getInstance().release();
        ZegoRoomManager.getInstance().logoutRoom();

        // Removes the timer, both dots tickers, pending finishes and any delayed subscription or
        // payment screen.
        handler.removeCallbacksAndMessages(null);
        IMClient.getInstance().removeMediaCallListener(callListener);
        IMClient.getInstance().removeChatListener(giftListener);
        stopPulseAnimation();
        super.onDestroy();
        isActive = false;
        if (ringtonePlayer != null) ringtonePlayer.release();
        // Still set only if stopRinging never ran.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Factory behind createPresenter; a subclass can return another CallContract presenter.
     */
    protected CallContract.Presenter newZegoPresenter() {
        return new ZegoCallPresenter();
    }

    @Override
    public Context getViewContext() {
        return context;
    }
}
