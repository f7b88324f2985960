/*
 * Shows a received text-style message in the incoming bubble. It reuses TextSentViewHolder's
 * package-level displayText and clickAction, so received and sent rows show the same text and fire
 * the same click action for a given message type.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.ui.R;

/**
 * Received row showing the message text, with room for its translation; also used for the kinds
 * without a picture of their own (say hi, question, guide, like, calls).
 */
public class TextRecvViewHolder extends BaseRecvViewHolder {

    public TextView textView;

    public TextRecvViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        textView = recvLayout.findViewById(R.id.im_msg_text);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.im_message_item_text_recv;
    }

    @Override
    public void bind(ChatMessage message, int position, ChatUser user) {
        super.bind(message, position, user);

        textView.setText(TextSentViewHolder.displayText(message));
        // The action string depends on the message type: call end, cancel and decline, guidance
        // and like each have their own, and every other kind uses the generic item action.
        setClickAction(recvLayout, TextSentViewHolder.clickAction(message), message, position);
    }
}
