/*
 * On each tick it builds a permission query frame with a fresh request id and sends it through the
 * client, with that id as the key. It then adds one to an unanswered count that lives in
 * MessageManager, not in the timer, so other code reading or setting that count shares it. Once
 * the count passes ten while a call is pending, the tick ends that call and reports an error to
 * the dispatcher.
 */
package com.cloud.im.mediacall;

import android.support.annotation.NonNull;

import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.cloud.im.frame.CallFrameFactory;
import com.cloud.im.util.IdGenerator;
import com.cloud.im.util.Logger;
import com.cloud.im.manager.MessageManager;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.MediaCallErrorCode;
import com.cloud.im.model.mediacall.MediaCallType;
import com.cloud.im.proto.PbFrame;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Resends a permission query for one room at a fixed period until cancelled. Each Timer runs its
 * own background thread, which cancel ends.
 */
public class PermissionQueryTimer extends Timer {
    private String roomId;
    private MediaCallType callType;
    /**
     * Kept so cancel can stop the task itself before stopping the timer thread.
     */
    private PermissionQueryTask queryTask;

    public PermissionQueryTimer(String roomId, @NonNull MediaCallType callType) {
        this.roomId = roomId;
        this.callType = callType;
        this.queryTask = new PermissionQueryTask();
        // Delay 0 sends the first query at once, then every IMConfig.permissionQueryInterval ms. For
        // example, 10000 gives a 10 s period, and the log shows "10s".
        schedule(queryTask, 0, IMConfig.permissionQueryInterval);
    }

    private void sendPermissionQuery() {
        // Each resend gets a new id, so every query is a separate request whose reply is matched
        // by its own key.
        String requestId = IdGenerator.nextId();
        PbFrame.Frame frame = CallFrameFactory.buildPermissionQuery(requestId, roomId, callType);
        IMClient.getInstance().sendFrame(frame, requestId);
        Logger.log("media call permission", "发送音视频权限查询请求,间隔 " + IMConfig.permissionQueryInterval / 1000 + "s");

        // 超过 10 次未得到回复则结束通话并通知错误
        int count = MessageManager.getInstance().getUnansweredQueries() + 1;
        // Example: a stored count of 10 becomes 11 here, and since 11 > 10 the pending call is
        // ended and the error sent.
        MessageManager.getInstance().setUnansweredQueries(count);
        int callDuration = MessageManager.getInstance().getCallDuration();
        ChatUser pendingUser = MessageManager.getInstance().getPendingCall();
        // With no pending user, the count keeps rising and nothing is ended or reported.
        if (count > 10 && pendingUser != null) {
            MessageManager.getInstance().endMediaCall(pendingUser.getUid(), pendingUser,
                    callType, callDuration, roomId);
            IMClient.getInstance().getDispatcher().notifyCallError(IMMediaCallErrorInfo
                    .create(MediaCallErrorCode.NO_PERMISSION_RESPONSE, ""));
        }
    }

    @Override
    public void cancel() {
        // The null check lets cancel run more than once without error; the task is cancelled
        // before the Timer's thread is stopped.
        if (queryTask != null) {
            queryTask.cancel();
            queryTask = null;
        }
        super.cancel();
    }

    private class PermissionQueryTask extends TimerTask {
        @Override
        public void run() {
            sendPermissionQuery();
        }
    }
}
