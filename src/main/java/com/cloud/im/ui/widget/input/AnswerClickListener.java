/*
 * Callback for a tap on an answer row, with action, answer and position.
 */
package com.cloud.im.ui.widget.input;

import android.view.View;

public interface AnswerClickListener {
    /**
     * 回答点击事件
     */
    void onAnswerClick(View view, String action, com.cloud.im.model.message.ScriptAnswer answer, int position);
}
