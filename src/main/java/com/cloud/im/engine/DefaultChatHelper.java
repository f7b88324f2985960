/*
 * Supplies fallback answers for the chat helper: empty strings for defaults and platform values,
 * zero unread, debug off, and empty bodies for the upload, gift, report, translate and
 * online-status calls, so their callbacks are never invoked. Only the summary methods have logic.
 * They map a message type, call type, call end event or block reason to a fixed English text, and
 * build a few texts from the message's nick fields or the call duration.
 */
package com.cloud.im.engine;

import android.support.annotation.NonNull;

import com.cloud.im.engine.api.ChatHelper;
import com.cloud.im.util.DurationFormatter;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMProgressCallback;
import com.cloud.im.http.model.IMFileBean;
import com.cloud.im.http.model.IMImageBean;
import com.cloud.im.model.type.BlockReason;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.MessageExtension;
import com.cloud.im.model.mediacall.MediaCallEvent;
import com.cloud.im.model.mediacall.MediaCallType;

import java.util.Map;

public class DefaultChatHelper implements ChatHelper {

    @Override
    public String getDefaultNickname() {
        return "";
    }

    @Override
    public String getDefaultAvatar() {
        return "";
    }

    @Override
    public String getDefaultTitle() {
        return "";
    }

    @Override
    public String getDefaultDescription() {
        return "";
    }

    @Override
    public void loadGiftList(ChatHelper.GiftListCallback callback) {

    }

    @Override
    public void uploadVoice(String voicePath, int second, final ChatHelper.ErrorCallback callback) {

    }

    @Override
    public void uploadImage(String path, IMHttpCallback<IMImageBean> callback,
                            IMProgressCallback progressCallback) {

    }

    @Override
    public void reportEvent(String eventType, String eventData, Map<String, String> params) {

    }

    @Override
    public String getMessageSummary(@NonNull MessageType messageType, ChatMessage msg) {
        // Any message type without a case below keeps this text; a null messageType makes the
        // switch throw NullPointerException.
        String summary = "[Unknown]";
        switch (messageType) {
            case IMAGE:
                summary = "[Photo]";
                break;
            case VOICE:
                summary = "[Audio]";
                break;
            case SAY_HI:
                summary = "[Hi]";
                break;
            case QUESTION:
                summary = "[Question]";
                break;
            case GUIDANCE:
                summary = "[Official Message]";
                break;
            case GIFT:
                summary = "[Gift]";
                break;
            case VIEW_PROFILE:
                summary = "[View]";
                break;
            case LIKE:
                // The nick is used only when extensionData really is a MessageExtension; for
                // example nick "abc" gives "abc Liked you!", and any other extension type or a
                // null msg gives plain "Liked you!".
                if (msg != null && msg.extensionData instanceof MessageExtension) {
                    summary = String.format("%s %s",
                            ((MessageExtension) msg.extensionData).nick, "Liked you!");
                } else {
                    summary = "Liked you!";
                }
                break;
            case RECALL:
                if (msg != null) {
                    // String.format prints a null fromNick as "null", giving "null recalled a
                    // message".
                    summary = String.format("%s %s", msg.fromNick, "recalled a message");
                } else {
                    summary = "recalled a message";
                }
                break;
        }

        return summary;
    }

    @Override
    public String getCallSummary(@NonNull MediaCallType callType) {
        // Call types other than VOICE and VIDEO return the empty string.
        String summary = "";
        switch (callType) {
            case VOICE:
                summary = "[Voice Call]";
                break;
            case VIDEO:
                summary = "[Video Call]";
                break;
        }

        return summary;
    }

    @Override
    public String getCallEndSummary(@NonNull MediaCallType callType, @NonNull MediaCallEvent event,
                                    int duration, boolean failed) {
        String summary = "";
        // failed takes priority over event: the result is "Connection failed" whatever the event is.
        if (failed) {
            summary = "Connection failed";
        } else {
            // Events without a case below leave the summary empty; this branch is reached only
            // when failed is false.
            switch (event) {
                case DECLINE:
                case DECLINE_BY:
                    summary = "Declined";
                    break;
                case CANCEL:
                case NOT_ANSWER:
                case CANCEL_BY:
                case NOT_ANSWER_BY:
                    summary = "Cancelled";
                    break;
                case FAILED:
                    summary = "Connection failed";
                    break;
                case ONLINE:
                    summary = "Line busy";
                    break;
                case END:
                    // Duration is read only on this branch and is passed to the formatter
                    // unchanged, so its unit is whatever the caller supplies.
                    summary = "Duration:" + DurationFormatter.format(duration);
                    break;
            }
        }

        return summary;
    }

    @Override
    public String getBlockedSummary(BlockReason reason) {
        String summary = "";
        // Only BLOCKED yields text; any other reason returns the empty string, and a null reason
        // throws NullPointerException in the switch.
        switch (reason) {
            case BLOCKED:
                summary = "The current user has been blocked!";
                break;
        }

        return summary;
    }


    @Override
    public int getUnreadCount() {
        // Always zero here, so callers relying on this helper see no unread messages.
        return 0;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getPushToken() {
        return "";
    }

    @Override
    public String getCountry() {
        return "";
    }

    @Override
    public String getLocale() {
        return "";
    }

    /**
     * The callback is never called, so a caller waiting for a translation or error code gets
     * neither.
     */
    @Override
    public void translate(String text, int fromUserType, ChatHelper.ErrorCallback callback) {

    }

    @Override
    public void queryOnlineStatus(long userId, ChatHelper.UserIdsCallback callback) {

    }

    /**
     * Empty like uploadImage: neither the result callback nor the progress callback ever fires.
     */
    @Override
    public void uploadFile(String path, IMHttpCallback<IMFileBean> callback, final IMProgressCallback progressCallback) {

    }
}
