/*
 * Groups the listener interfaces the chat input panels report to: text and voice input, the
 * attachment and call menu, the blocked bar, scripted answers and gift picking. AllCallback joins
 * all but the gift callback so one object can serve them.
 */
package com.cloud.im.ui.widget.input;

import android.view.View;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.ScriptAnswer;

/**
 * Callbacks of IMInputView, one interface per panel.
 */
public interface InputCallbacks {

    interface InputCallback {
        void onFocusChanged(boolean focus);

        void onSend(String content);

        void onVoiceRecorded(String path, int duration);

        void onTextChanged(String text);
    }

    interface MenuCallback {
        void onClickCamera();

        void onClickPicture();

        void onClickVideoCall();

        void onClickVoiceCall();

        void onClickGift();
    }

    interface BlockCallback {
        void onClickBlocker();
    }

    interface AnswerCallback {
        void onClickAnswer(ChatMessage message, String target, ScriptAnswer answer);
    }

    interface GiftCallback {
        void onClickBalance(View v);

        /**
         * GiftPageFragment passes the gift's index across all pages and a count of 1.
         */
        void onGiftClick(int position, IMGiftBean bean, int number);
    }

    interface AllCallback extends InputCallback, MenuCallback, BlockCallback, AnswerCallback {
    }
}
