/*
 * Starts the voice or video call screen from two sources. register connects the single instance to
 * the IM client's media-call listeners and to the event bus. An app MediaCallEvent opens an
 * outgoing screen. An incoming prepared call is first resolved to a ChatUser, from the
 * conversation cache or else from the API, and then either opens an incoming screen or is answered
 * busy. Both paths end in start, which picks the screen by call type.
 */
package com.zalnotix.live.zego;

import android.content.Context;

import com.cloud.im.IMClient;
import com.cloud.im.db.cache.ConversationCache;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.mediacall.MediaCallFullAdapter;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;
import com.cloud.im.model.mediacall.MediaCallType;
import com.zalnotix.live.SocialApplication;
import com.zalnotix.live.network.ApiManager;
import com.zalnotix.live.network.responses.CallUser;
import com.zalnotix.live.ui.message.ChatNameFormatter;
import com.zalnotix.live.ui.home.MediaCallEvent;
import com.zalnotix.live.zego.ui.VideoCallActivity;
import com.zalnotix.live.zego.ui.VoiceCallActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens the call screens: a call the chat or details screen asks for, and a call the IM announces.
 */
public class CallLauncher extends MediaCallFullAdapter {
    private static final CallLauncher instance = new CallLauncher();

    /** After the IM login. */
    public static void register() {
        // Removing before adding keeps repeated register calls from adding the same listener
        // twice.
        IMClient.getInstance().removeMediaCallListener(instance);
        IMClient.getInstance().addMediaCallListener(instance);
        // EventBus throws when an already registered subscriber registers again, so the check lets
        // register run more than once.
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaCallEvent event) {
        // The event carries no room id, so the CallUser gets none, and passive false marks the
        // call as placed by this user.
        start(new CallUser(event.getUserId(), null, event.getChatUser()), event.getType(), false);
    }

    /**
     * A caller's request reached this user (an own request reaching the peer has no caller); a caller the
     * conversation cache does not know is read through the user-info call first. While a call screen is open,
     * the caller is told the line is busy.
     */
    @Override
    public void onCallPrepared(IMMediaCallPreparedInfo info) {
        if (info.fromUid != 0) {
            ChatUser user = ConversationCache.getInstance().getUser(info.fromUid);
            if (user != null) {
                ring(info, user);
            } else {
                // Each request carries a fresh UUID and the current time. The answer is handled on
                // the main thread, and an error or a non-200 answer still rings with an empty
                // ChatUser, so the call goes on without a name.
                ApiManager.getInstance().getDetails(info.fromUid, UUID.randomUUID().toString(), System.currentTimeMillis())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> ring(info, response.getCode() == 200 && response.getData() != null
                                ? ChatNameFormatter.format(response.getData()) : new ChatUser()), throwable -> ring(info, new ChatUser()));
            }
        }
    }

    private static void ring(IMMediaCallPreparedInfo info, ChatUser user) {
        CallUser caller = new CallUser(info.fromUid, info.roomId, user);
        // The screens' static flags tell whether either call screen is open. If one is, the caller
        // gets a busy notice with the formatted name, the call type and the room id, and no second
        // screen opens.
        if (VoiceCallActivity.isActive || VideoCallActivity.activeFlag) {
            MessageManager.getInstance().notifyBusy(info.fromUid, ChatNameFormatter.format(caller), info.type, info.roomId);
        } else {
            // passive true marks this as an incoming call that the user answers.
            start(caller, info.type.getValue(), true);
        }
    }

    private static void start(CallUser user, int type, boolean passive) {
        // The application context lets a call screen start even when no activity is at hand.
        Context context = SocialApplication.getAppContext();
        // Any type other than the video value opens the voice screen.
        if (type == MediaCallType.VIDEO.getValue()) {
            VideoCallActivity.start(context, user, passive, 0L);
        } else {
            VoiceCallActivity.start(context, user, passive, 0L);
        }
    }
}
