/*
 * Builds the shared frame of a chat list row. The constructor finds the content and extent
 * containers, puts the subclass's base layout into the content container, and then finds the
 * timestamp inside it. bind decides from the position and the previous message's time whether the
 * timestamp shows, and it wires a whole-row click action. Taps and long presses go through
 * ActionClickListener to the adapter's listeners, with an action string that names the part
 * touched. Subclasses supply the two layout resources and may override the recycle and status
 * hooks.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.ui.utils.TimeUtils;

public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    protected MessageAdapter adapter;
    protected TextView timestampView;
    protected ViewGroup contentLayout;
    protected ViewGroup extentLayout;

    public BaseMessageViewHolder(@NonNull final View itemView, @NonNull MessageAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        this.contentLayout = itemView.findViewById(R.id.im_msg_content_layout);
        this.extentLayout = itemView.findViewById(R.id.im_msg_extent_layout);

        // getBaseLayoutRes runs from this constructor, before any subclass field is set, so
        // overrides must return a constant. The view is inflated with no parent, so its size comes
        // only from the params given to addView.
        View child = LayoutInflater.from(itemView.getContext()).inflate(getBaseLayoutRes(), null);
        contentLayout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        // Found after the base layout is added, so the timestamp may live inside that layout.
        timestampView = itemView.findViewById(R.id.im_msg_timestamp);
    }

    public void bind(ChatMessage message, int position, ChatUser user){

        // bind timestamp
        if (position == 0) {
            // hide invisible
            timestampView.setVisibility(View.GONE);
        } else if (position == 1) {
            // always as visible
            timestampView.setText(TimeUtils.formatTime(itemView.getContext(), message.timestamp));
            timestampView.setVisibility(View.VISIBLE);
        } else  {
            // For position 5 the message at 4 is compared. If the two times are close the stamp
            // hides; if the lookup gives null the stamp shows.
            ChatMessage preMessage = adapter.getItem(position - 1);
            if (preMessage != null
                && TimeUtils.isCloseInTime(message.timestamp, preMessage.timestamp)) {
                // hide if close in time to the previous message
                timestampView.setVisibility(View.GONE);
            } else {
                // otherwise show
                timestampView.setText(TimeUtils.formatTime(itemView.getContext(), message.timestamp));
                timestampView.setVisibility(View.VISIBLE);
            }
        }

        // Subclasses later set their own actions on inner views. Any view that gets a second call
        // replaces this listener.
        setClickAction(itemView, "ACTION_CLICK_ITEM_ABS", message, position);
    }

    protected void setClickAction(View view,
                                  String action,
                                  ChatMessage message,
                                  int position) {
        // A new listener is made on every bind, for taps and long presses. It captures this message
        // and position and replaces any earlier listener on the view.
        ActionClickListener listener = new ActionClickListener(view, action, position, message);
        // The same object serves both events, so a tap and a long press report the same action.
        view.setOnClickListener(listener);
        view.setOnLongClickListener(listener);
    }

    public void onViewRecycled() {
        // override if need
    }
    
    public void updateStatus(ChatMessage message) {
        // override if need
    }

    /**
     * Inflated by the sent and received subclasses into their own inner container, inside the base
     * layout.
     */
    protected abstract int getItemLayoutRes();
    protected abstract int getBaseLayoutRes();

    // click listener
    protected class ActionClickListener implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Snapshot of the bind that made this listener; position is the bind-time index and can be
         * stale once rows move.
         */
        private String action;
        private ChatMessage message;
        private View view;
        private int position;

        protected ActionClickListener(View view, String action, int position, ChatMessage message) {
            this.view = view;
            this.action = action;
            this.position = position;
            this.message = message;
        }

        @Override
        public void onClick(View view) {
            // With no listener set on the adapter a tap does nothing.
            if (adapter != null && adapter.getOnItemClickListener() != null) {
                adapter.getOnItemClickListener().onItemClickCallback(this.view,
                                                action,
                                                message,
                                                position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (adapter != null && adapter.getOnItemLongClickListener() != null) {
                adapter.getOnItemLongClickListener().onItemLongClick(this.view,
                    action,
                    message,
                    position);
            }

            // Returning false leaves the long press unconsumed, so the view can still handle the
            // touch further.
            return false;
        }
    }

}
