/*
 * Shows a sent text-style message and holds the two static helpers that both text rows share.
 * displayText picks the visible string, and clickAction maps the message type to the action name
 * passed to setClickAction.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.MediaCallMessage;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.ui.R;
import com.cloud.im.utils.CheckUtil;

/**
 * Sent row showing the message text; also used for the kinds without a picture of their own
 * (say hi, calls).
 */
public class TextSentViewHolder extends BaseSentViewHolder {

    public TextView textView;

    public TextSentViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        textView = sentLayout.findViewById(R.id.im_msg_text);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.im_message_item_text_sent;
    }

    @Override
    public void bind(ChatMessage message, int position, ChatUser user) {
        super.bind(message, position, user);

        textView.setText(displayText(message));
        setClickAction(sentLayout, clickAction(message), message, position);
    }

    /**
     * A call shows its end description when it has one, every other kind its content.
     */
    static String displayText(ChatMessage message) {
        if (message.extensionData instanceof MediaCallMessage
                && CheckUtil.isNotEmpty(((MediaCallMessage) message.extensionData).desc)) {
            return ((MediaCallMessage) message.extensionData).desc;
        }
        return message.content;
    }

    /**
     * Only the three call-ending types, GUIDANCE and LIKE get their own action; every other type
     * gets ACTION_CLICK_ITEM. Changing a string changes which action the click listener receives.
     */
    static String clickAction(ChatMessage message) {
        if (message.msgType == MessageType.MEDIA_CALL_END
                || message.msgType == MessageType.MEDIA_CALL_CANCEL
                || message.msgType == MessageType.MEDIA_CALL_DECLINE) {
            return "ACTION_CLICK_MEDIA_CALL";
        } else if (message.msgType == MessageType.GUIDANCE) {
            return "ACTION_CLICK_GUIDE";
        } else if (message.msgType == MessageType.LIKE) {
            return "ACTION_CLICK_LIKE";
        }
        return "ACTION_CLICK_ITEM";
    }
}
