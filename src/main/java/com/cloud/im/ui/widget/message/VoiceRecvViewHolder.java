/*
 * Shows a received voice message as a length label and a bubble whose width grows with the clip's
 * duration. bind reads VoiceMessage.duration, writes it as a number followed by a double quote,
 * and resizes voiceLayout before setting the voice click action.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.VoiceMessage;
import com.cloud.im.ui.R;
import com.cloud.im.utils.DisplayUtils;

import java.util.Locale;

/**
 * Received voice row: length label and a bubble sized by duration like the sent row. Its unread
 * dot sits inside the bubble, where the chat screen looks for it on a tap.
 */
public class VoiceRecvViewHolder extends BaseRecvViewHolder {

    public ViewGroup voiceLayout;
    public TextView voiceLength;

    public VoiceRecvViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        voiceLayout = recvLayout.findViewById(R.id.im_msg_voice_layout);
        voiceLength = recvLayout.findViewById(R.id.im_msg_voice_length);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.im_message_item_voice_recv;
    }

    @Override
    public void bind(ChatMessage message, int position, ChatUser user) {
        super.bind(message, position, user);

        if (message.extensionData instanceof VoiceMessage) {
            int duration = ((VoiceMessage) message.extensionData).duration;
            // Locale.ENGLISH keeps ASCII digits whatever the device language, so 12 becomes 12".
            voiceLength.setText(String.format(Locale.ENGLISH, "%d\"", duration));
            // The width is 80dp plus up to 160dp in proportion to duration, capped at 60: 0 gives
            // 80dp, 30 gives 160dp, and 60 or more gives 240dp. The layout params object is
            // changed in place, and the cast drops any pixel fraction.
            voiceLayout.getLayoutParams().width = (int) DisplayUtils.dp2px(80 + 160 * ((float) Math.min(duration, 60) / 60));
        }
        setClickAction(recvLayout, "ACTION_CLICK_VOICE", message, position);
    }
}
