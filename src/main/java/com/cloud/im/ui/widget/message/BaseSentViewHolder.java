/*
 * Draws a sent message row. It puts the subclass item layout inside sentLayout and finds the
 * avatar and a status area that holds a progress bar and an icon. bind always shows the default
 * head image and registers item, head and status click actions. updateStatus maps the message
 * status onto one of four looks of the status area.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.ui.R;

public abstract class BaseSentViewHolder extends BaseMessageViewHolder {

    protected ImageView avatarView;
    protected ImageView statusIcon;
    protected ProgressBar progressBar;
    protected ViewGroup statusLayout;

    protected ViewGroup sentLayout;

    public BaseSentViewHolder(@NonNull View itemView,
                              @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        // The base layout is already in contentLayout from the super constructor, so this
        // container exists here.
        sentLayout = contentLayout.findViewById(R.id.im_msg_content_layout_sent);

        View child = LayoutInflater.from(itemView.getContext()).inflate(getItemLayoutRes(), null);
        sentLayout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView = contentLayout.findViewById(R.id.im_msg_avatar);
        statusLayout = contentLayout.findViewById(R.id.im_msg_status_layout);
        statusIcon = contentLayout.findViewById(R.id.im_msg_status);
        progressBar = contentLayout.findViewById(R.id.im_msg_progress);
        // The loading drawable is set once per holder and is kept across binds.
        progressBar.setIndeterminateDrawable(
            itemView.getContext().getResources().getDrawable(R.drawable.im_msg_loading_progress));
    }

    @Override
    protected int getBaseLayoutRes() {
        return R.layout.im_message_item_base_sent;
    }

    @Override
    public void bind(ChatMessage message, int position, ChatUser user) {
        super.bind(message, position, user);

        // bind avatar
        avatarView.setImageResource(R.drawable.im_default_head);

        // bind actions
        setClickAction(sentLayout, "ACTION_CLICK_ITEM", message, position);
        setClickAction(avatarView, "ACTION_CLICK_HEAD", message, position);
        // The status icon is visible only after showSendFailed; in every other state it is GONE.
        setClickAction(statusIcon, "ACTION_CLICK_STATUS", message, position);
    }

    @Override
    public void updateStatus(ChatMessage message) {
        // A status with no case here leaves the status area as the last call set it, which on a
        // recycled row may be another message's state.
        switch (message.status) {
            case SEND_SUCC:
                hideStatus();
                break;

            case SEND_FAIL:
                showSendFailed();
                break;

            case SENDING:
                showSending();
                break;

            case RECV_UNREADED:
                showRecvUnread();
                break;

            case RECV_READED:
                showRecvRead();
                break;
        }
    }

    public void hideStatus() {
        // The whole status area goes, so neither the spinner nor the icon shows.
        statusLayout.setVisibility(View.GONE);
    }

    public void showSendFailed() {
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        // The icon shows only for failed sends, and its tap reports ACTION_CLICK_STATUS.
        statusIcon.setImageResource(R.drawable.im_msg_failed);
    }

    public void showSending() {
        statusLayout.setVisibility(View.VISIBLE);
        // The spinner and the icon swap places; the two are never visible together.
        progressBar.setVisibility(View.VISIBLE);
        statusIcon.setVisibility(View.GONE);
    }

    public void showRecvUnread() {
        // The status area stays visible but both children are hidden, the same look showRecvRead
        // gives.
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
    }

    public void showRecvRead() {
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
    }

}
