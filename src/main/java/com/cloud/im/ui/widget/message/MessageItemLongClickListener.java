/*
 * Receives long presses on message rows, with the same arguments as the tap callback.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;

import com.cloud.im.model.message.ChatMessage;

public interface MessageItemLongClickListener {
    void onItemLongClick(View view, String action,
                         ChatMessage message, int position);
}
