/*
 * Shows recall and tip messages as a single centred line of text instead of a chat bubble. bind
 * does the base setup and then shows either fixed recall wording or the message's own content.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.ui.R;

/**
 * Centred notice row for recalled messages and tips.
 */
public class NoticeViewHolder extends BaseMessageViewHolder {

    public TextView noticeView;

    public NoticeViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        // Looked up in contentLayout, the layout the base class built.
        noticeView = contentLayout.findViewById(R.id.im_msg_notice);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.im_message_item_notice;
    }

    @Override
    protected int getBaseLayoutRes() {
        // Both overrides return the notice layout, so this row uses it for the base frame as well
        // as for its own item.
        return R.layout.im_message_item_notice;
    }

    @Override
    public void bind(ChatMessage message, int position, ChatUser user) {
        super.bind(message, position, user);

        // A recalled message always shows the fixed string resource, whatever its content; every
        // other message routed here, such as TIPS, shows its content unchanged.
        if (message.msgType == MessageType.RECALL) {
            noticeView.setText(R.string.im_msg_recalled);
        } else {
            noticeView.setText(message.content);
        }
    }
}
