/*
 * Receives taps on message rows, with the tapped view, an action string, the message and its
 * position.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;

import com.cloud.im.model.message.ChatMessage;

public interface MessageItemClickListener {
    void onItemClickCallback(View view, String action,
                             ChatMessage message, int position);
}
