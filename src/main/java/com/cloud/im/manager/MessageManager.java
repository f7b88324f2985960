/*
 * Checks preconditions before passing chat messages and call signals to IMClient, and tracks the
 * state of one media call at a time. Every send path first needs a logged-in user, and several
 * also refuse blocked peers. Sent messages are kept in a 32-entry cache by message id so
 * getCachedMessage can find them later. A call starts with startMediaCall, which sets inCall and
 * records the peer under the frame's request id. A calling timer then reports no answer on
 * timeout, and cancel, decline, end, busy or failed each clear inCall and stop the calling timer.
 * This call state lives in fields of a single shared instance, read across threads through
 * volatile and synchronized members.
 */
package com.cloud.im.manager;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.util.LruCache;

import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.cloud.im.IMSApplication;
import com.cloud.im.MessageBuilder;
import com.cloud.im.frame.CallFrameFactory;
import com.cloud.im.db.cache.ConversationCache;
import com.cloud.im.util.AppUtils;
import com.cloud.im.utils.CheckUtil;
import com.cloud.im.util.DeviceUtils;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.util.Logger;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.mediacall.PermissionQueryTimer;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.handshake.HandshakeInfo;
import com.cloud.im.model.type.CallScene;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.mediacall.MediaCallEvent;
import com.cloud.im.model.mediacall.MediaCallType;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.protocol.FrameBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天消息管理，负责消息的发送管理
 */
public class MessageManager {

    /**
     * Set once through double-checked locking in getInstance; volatile keeps other threads from
     * seeing a partly built instance.
     */
    private static volatile MessageManager instance;

    /**
     * Keyed by the request id of an outgoing call frame. Entries leave only through
     * removePendingCallPeer.
     */
    private Map<String, ChatUser> pendingCallPeers = new HashMap<>();
    /**
     * Holds at most 32 messages by msgId; when full, the least recently used entry is evicted, so
     * getCachedMessage returns null for older sends.
     */
    private LruCache<String, ChatMessage> messageCache = new LruCache<>(32);
    /**
     * Set by startMediaCall and cleared by each call-ending path. While it is true, a further
     * startMediaCall does nothing, and the calling timer keeps running only while it stays true.
     */
    private volatile boolean inCall;

    private CountDownTimer callTimer;
    private PermissionQueryTimer permissionTimer;

    /**
     * These three are reset together by stopPermissionTimer; otherwise they change only through
     * their setters.
     */
    private volatile int unansweredQueries;
    private volatile int callDuration;
    private volatile ChatUser pendingCall;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every send and call path below returns early when this is true.
     */
    public boolean isUserMissing() {
        if (CheckUtil.isNull(IMClient.getInstance().getUser())) {
            Logger.error("chat", "user is null");
            return true;
        }
        return false;
    }

    /**
     * 发送消息
     *
     * @param message 消息内容
     * @param peer    对话用户
     */
    public void sendMessage(ChatMessage message, ChatUser peer) {
        if (isUserMissing()) {
            return;
        }

        // When isBlocked is true for the peer, nothing is sent or cached. Only a local notice is
        // dispatched.
        if (IMClient.getInstance().isBlocked(peer.getUid())) {
            showBlockedNotice(peer.getUid(), peer);
            return;
        }

        // A repeated msgId replaces the earlier cached entry.
        messageCache.put(message.msgId, message);

        IMClient.getInstance().sendMessage(message, peer);
    }

    /**
     * 发送消息，并附加标识
     *
     * @param message 消息内容
     * @param peer    对话用户
     */
    public void sendMessageMaybeDirect(ChatMessage message, ChatUser peer, boolean direct) {
        // Runs the same checks and caching as sendMessage; only the direct flag is added when
        // handing the message to IMClient.
        if (isUserMissing()) {
            return;
        }

        if (IMClient.getInstance().isBlocked(peer.getUid())) {
            showBlockedNotice(peer.getUid(), peer);
            return;
        }

        messageCache.put(message.msgId, message);

        IMClient.getInstance().sendMessageMaybeDirect(message, peer, direct);
    }

    /**
     * 发送简单文本消息
     *
     * @param peer 对话用户
     */
    public void sendTextMessage(long peerUid, ChatUser peer) {

        if (isUserMissing()) {
            return;
        }

        if (IMClient.getInstance().isBlocked(peer.getUid())) {
            showBlockedNotice(peer.getUid(), peer);
            return;
        }

        // peerUid picks the conversation, while peer is used for the block check and for delivery;
        // the two are not compared.
        ChatMessage message = MessageBuilder.forConversation(peerUid).text().build();

        messageCache.put(message.msgId, message);

        IMClient.getInstance().sendMessage(message, peer);
    }

    /**
     * 发送礼物信息
     */
    public void sendGiftMessage(long peerUid, ChatUser peer, IMGiftBean giftBean, CallScene scene) {

        if (isUserMissing()) {
            return;
        }

        if (IMClient.getInstance().isBlocked(peer.getUid())) {
            showBlockedNotice(peer.getUid(), peer);
            return;
        }

        // The gift bean and scene go into the message body; the message is then cached and sent
        // like a text message.
        ChatMessage message = MessageBuilder.forConversation(peerUid).gift(giftBean, scene).build();
        messageCache.put(message.msgId, message);
        IMClient.getInstance().sendMessage(message, peer);
    }

    public void syncUser(long uid) {
        if (isUserMissing()) {
            return;
        }

        // Blocked users are skipped silently, unlike the send paths, which show a blocked notice.
        if (IMClient.getInstance().isBlocked(uid)) {
            return;
        }

        IMClient.getInstance().syncUser(uid);
    }

    public void showBlockedNotice(long uid, ChatUser peer) {
        if (isUserMissing()) {
            return;
        }

        // The notice goes to the dispatcher rather than to IMClient.sendMessage, and it is not put
        // in the message cache.
        ChatMessage message = MessageBuilder.forConversation(uid).blocked().build();
        IMClient.getInstance().getDispatcher().sendMessage(message, peer);
    }

    /**
     * Tells the peer this user is typing.
     */
    public void sendTypingStatus(long convId) {
        if (isUserMissing()) {
            return;
        }

        // Passes null as the tracking key, unlike the handshake and call frames, which pass a name
        // or a request id.
        IMClient.getInstance().sendFrame(FrameBuilder.buildInputStatusReq(convId), null);
    }

    /**
     * 发送握手信息更新
     */
    public void sendHandshakeUpdate() {
        // Returns without sending when the connection is down or no user is set.
        if (!IMClient.getInstance().isConnected() || isUserMissing()) {
            return;
        }

        // Each field is read at call time, so a call made after the push token, network or locale
        // changes sends the current values.
        HandshakeInfo.Builder builder = HandshakeInfo.newBuilder()
                .sessionId(IMClient.getInstance().getUser().getSessionId())
                .osVersion(DeviceUtils.getOsVersion())
                .appVersion(AppUtils.getVersionName(IMSApplication.getContext()))
                .deviceModel(DeviceUtils.getDeviceModel())
                .platform(DeviceUtils.getPlatform())
                .channel(IMConfig.handler.getChannel())
                .networkType(DeviceUtils.getNetworkType(IMSApplication.getContext()))
                .appId(IMConfig.handler.getAppId())
                .pushToken(IMConfig.handler.getPushToken())
                .language(DeviceUtils.getLanguage())
                .timestamp(System.currentTimeMillis())
                .country(IMConfig.handler.getCountry())
                .locale(IMConfig.handler.getLocale());

        Logger.info("notify", "\u66f4\u65b0\u63e1\u624b\u6d88\u606f");

        PbFrame.Frame frame = CallFrameFactory.buildHandshakeUpdate(builder.build());
        IMClient.getInstance().sendFrame(frame, "kUpdateHandshakeInfoReq");
    }

    public ChatMessage getCachedMessage(String msgId) {
        return messageCache.get(msgId);
    }

    /**
     * A null message is ignored; otherwise the dispatcher marks the message SEND_FAIL by its
     * msgId.
     */
    public void markSendFailed(ChatMessage message) {
        if (message != null) {
            IMClient.getInstance().getDispatcher().updateMessageStatus(message.msgId, -1L, MessageStatus.SEND_FAIL);
        }
    }

    /*************************** 音视频通话 ******************************/

    /**
     * 发起音视频通话
     */
    public void startMediaCall(long peerUid, @NonNull ChatUser peer, String roomId, @NonNull MediaCallType type) {
        if (isUserMissing()) {
            return;
        }

        if (IMClient.getInstance().isBlocked(peer.getUid())) {
            showBlockedNotice(peer.getUid(), peer);
            return;
        }

        // If a call is already in progress, the request is dropped without any message or notice;
        // otherwise inCall is set before the frame is built and sent.
        if (!isInCall()) {
            setInCall(true);
            String requestId = IdGenerator.nextId();
            PbFrame.Frame frame = CallFrameFactory.buildCallRequest(IMClient.getInstance().getUser(),
                    peerUid, requestId, roomId, type);
            // The peer is stored under the new request id so removePendingCallPeer can later
            // return it for that id.
            pendingCallPeers.put(requestId, peer);

            ConversationCache.getInstance().save(peer);
            IMClient.getInstance().sendFrame(frame, requestId);

            Logger.info("media call", "\u53d1\u8d77\u97f3\u89c6\u9891\u901a\u8bdd");
            setPendingCall(peer);
        }
    }

    /**
     * 接受音视频通话
     */
    public void acceptMediaCall(long peerUid, String roomId, @NonNull MediaCallType type) {
        if (isUserMissing()) {
            return;
        }

        // Accepting checks neither blocking nor inCall, and changes no local call state.
        String requestId = IdGenerator.nextId();
        PbFrame.Frame frame = CallFrameFactory.buildCallAccept(IMClient.getInstance().getUser().getUid(), peerUid,
                requestId, roomId, type);
        IMClient.getInstance().sendFrame(frame, requestId);

        Logger.info("media call", "\u63a5\u53d7\u97f3\u89c6\u9891\u901a\u8bdd");
    }

    /**
     * 取消音视频通话
     */
    public void cancelMediaCall(long peerUid, @NonNull ChatUser peer, @NonNull MediaCallType type, String roomId) {

        if (isUserMissing()) {
            return;
        }

        // No block check is made here, so a cancel reaches IMClient whenever a user is set; the
        // duration is 0.
        ChatMessage message = MessageBuilder.forConversation(peerUid)
                .mediaCall(type, MediaCallEvent.CANCEL, 0, roomId)
                .build();

        IMClient.getInstance().sendMessage(message, peer);

        // Stops both timers and resets unansweredQueries, callDuration and pendingCall before leaving the
        // call.
        stopPermissionTimer();
        stopCallingTimer();
        setInCall(false);

        Logger.info("media call", "\u53d6\u6d88\u97f3\u89c6\u9891\u901a\u8bdd");
    }

    /**
     * 拒绝音视频通话
     */
    public void declineMediaCall(long peerUid, @NonNull ChatUser peer, @NonNull MediaCallType type, String roomId) {

        if (isUserMissing()) {
            return;
        }

        // Built like cancel, with the DECLINE event and a duration of 0.
        ChatMessage message = MessageBuilder.forConversation(peerUid)
                .mediaCall(type, MediaCallEvent.DECLINE, 0, roomId)
                .build();

        IMClient.getInstance().sendMessage(message, peer);

        stopPermissionTimer();
        stopCallingTimer();
        setInCall(false);

        Logger.info("media call", "\u62d2\u7edd\u97f3\u89c6\u9891\u901a\u8bdd");
    }

    public void endMediaCall(long peerUid, @NonNull ChatUser peer, @NonNull MediaCallType type, int duration, String roomId) {

        if (isUserMissing()) {
            return;
        }

        // Only END carries a duration, passed on as given; cancel, decline and the notify paths
        // send 0.
        ChatMessage message = MessageBuilder.forConversation(peerUid)
                .mediaCall(type, MediaCallEvent.END, duration, roomId)
                .build();

        IMClient.getInstance().sendMessage(message, peer);

        stopPermissionTimer();
        stopCallingTimer();
        setInCall(false);

        Logger.info("media call", "\u7ed3\u675f\u97f3\u89c6\u9891\u901a\u8bdd");
    }

    /**
     * 通知音视频通话无应答
     */
    public void notifyNoAnswer(long peerUid, @NonNull ChatUser peer, @NonNull MediaCallType type, boolean caller, String roomId) {

        if (isUserMissing()) {
            return;
        }

        // A caller whose call went unanswered gets NOT_ANSWER_BY, and a callee gets NOT_ANSWER.
        MediaCallEvent event = caller ? MediaCallEvent.NOT_ANSWER_BY : MediaCallEvent.NOT_ANSWER;
        ChatMessage message = MessageBuilder.forConversation(peerUid)
                .mediaCall(type, event, 0, roomId)
                .build();

        // The dispatcher is told locally before the message is sent. Timers are not stopped here;
        // when this runs from the calling timer's onFinish, that callback stops the timer
        // afterwards.
        IMClient.getInstance().getDispatcher().notifyCallFinished(message, event);
        IMClient.getInstance().sendMessage(message, peer);

        setInCall(false);

        Logger.info("media call", "\u97f3\u89c6\u9891\u901a\u8bdd\u65e0\u54cd\u5e94");
    }

    /**
     * 通知对方忙碌
     */
    public void notifyBusy(long peerUid, @NonNull ChatUser peer, @NonNull MediaCallType type, String roomId) {

        if (isUserMissing()) {
            return;
        }

        // The ONLINE event is what reports the peer as busy.
        ChatMessage message = MessageBuilder.forConversation(peerUid)
                .mediaCall(type, MediaCallEvent.ONLINE, 0, roomId)
                .build();

        IMClient.getInstance().sendMessage(message, peer);
        // Unlike cancel, decline and end, the permission timer, unansweredQueries, callDuration and
        // pendingCall are left as they are.
        stopCallingTimer();
        setInCall(false);

        Logger.info("media call", "\u97f3\u89c6\u9891\u901a\u8bdd\u5bf9\u65b9\u7e41\u5fd9");
    }

    /**
     * 通知通话失败
     */
    public void notifyCallFailed(long peerUid, @NonNull ChatUser peer, @NonNull MediaCallType type, String roomId) {

        if (isUserMissing()) {
            return;
        }

        // Reports the failure with the FAILED event and a duration of 0, then stops only the
        // calling timer, like notifyBusy.
        ChatMessage message = MessageBuilder.forConversation(peerUid)
                .mediaCall(type, MediaCallEvent.FAILED, 0, roomId)
                .build();

        IMClient.getInstance().sendMessage(message, peer);
        stopCallingTimer();
        setInCall(false);

        Logger.info("media call", "\u97f3\u89c6\u9891\u901a\u8bdd\u51fa\u5dee");
    }

    /**
     * Starting over first calls stopPermissionTimer, which zeroes unansweredQueries and callDuration and
     * clears pendingCall.
     */
    public synchronized void startPermissionTimer(String roomId, @NonNull MediaCallType mediaType) {
        stopPermissionTimer();
        Logger.info("media call", "start permission timer");
        // The new timer takes the place of the earlier one, which stopPermissionTimer has already
        // cancelled.
        permissionTimer = new PermissionQueryTimer(roomId, mediaType);
    }

    /**
     * Works when no timer exists; the counters and pendingCall are cleared either way.
     */
    public synchronized void stopPermissionTimer() {
        Logger.info("media call", "stop permission timer");
        unansweredQueries = 0;
        callDuration = 0;
        pendingCall = null;
        if (permissionTimer != null) {
            permissionTimer.cancel();
            permissionTimer = null;
        }
    }

    /**
     * Any running calling timer is replaced. If inCall is still set when IMConfig.callingTimeout
     * elapses, no answer is reported.
     */
    public synchronized void startCallingTimer(final long peerUid, @NonNull final ChatUser peer, @NonNull final MediaCallType type, final boolean caller, final String roomId) {
        Logger.info("media call", "start calling timer");
        stopCallingTimer();
        // Ticks once a second for IMConfig.callingTimeout milliseconds.
        callTimer = new CountDownTimer(IMConfig.callingTimeout, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once an end path has cleared inCall, the timer is cancelled on the next tick, so
                // onFinish does not report no answer for a call that already ended.
                if (!inCall) {
                    stopCallingTimer();
                }
            }

            @Override
            public void onFinish() {
                // Reached only if inCall stayed true for every tick.
                notifyNoAnswer(peerUid, peer, type, caller, roomId);
                stopCallingTimer();
            }
        };

        callTimer.start();
    }

    /**
     * Can be called from the timer's own callbacks; clearing the reference lets a later start
     * begin fresh.
     */
    public synchronized void stopCallingTimer() {
        Logger.info("media call", "stop calling timer");
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
    }

    /**
     * Not synchronized; the volatile field makes the write visible to the timer callbacks and to
     * other threads.
     */
    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public boolean isInCall() {
        return inCall;
    }

    public synchronized void setUnansweredQueries(int unansweredQueries) {
        this.unansweredQueries = unansweredQueries;
    }

    public int getUnansweredQueries() {
        return unansweredQueries;
    }

    public int getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(int callDuration) {
        this.callDuration = callDuration;
    }

    public ChatUser getPendingCall() {
        return pendingCall;
    }

    public void setPendingCall(ChatUser pendingCall) {
        this.pendingCall = pendingCall;
    }

    /**
     * Returns null when the id is unknown or was already removed, so each request id yields its
     * peer once.
     */
    public ChatUser removePendingCallPeer(String requestId) {
        return pendingCallPeers.remove(requestId);
    }
}
