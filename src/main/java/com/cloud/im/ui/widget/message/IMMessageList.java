/*
 * The RecyclerView shows one conversation through a MessageAdapter whose list is the data. init
 * fixes convId, the partner and the input view, then fills the list from MessageCache.
 * Conversation message changes and loaded messages, received while attached, are merged by msgId,
 * and send results update a row's status in place. After appended messages or init, the list
 * scrolls to the bottom, and the newest message may put answers into the input view. setVip blocks
 * the input for non-VIP users.
 */
package com.cloud.im.ui.widget.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cloud.im.ConversationListener;
import com.cloud.im.IMClient;
import com.cloud.im.MessageCallback;
import com.cloud.im.db.dao.MessageCache;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.chat.CallSignal;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.QuestionExtension;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.ui.widget.input.InputCallbacks;

import java.util.List;

/**
 * Messages of one chat. init loads the stored messages; while attached the list follows new and
 * changed messages of its conversation and the send results. A user who is not VIP gets the
 * blocked input.
 */
public class IMMessageList extends FrameLayout {

    private RecyclerView recyclerView;
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * Filters incoming messages, and stays 0 until init sets it.
     */
    private long convId;
    private ChatUser targetUser;
    private IMInputView inputView;
    private InputCallbacks.GiftCallback giftCallback;

    private final ConversationListener conversationListener = new ConversationListener() {
        @Override
        public void onConversationsLoaded(List<CallSignal> data) {
        }

        @Override
        public void onConversationsAdded(List<CallSignal> data) {
        }

        @Override
        public void onConversationsRemoved(List<CallSignal> data) {
        }

        @Override
        public void onMessagesChanged(List<ChatMessage> data) {
            // Changes for every conversation arrive here; addMessages keeps only this convId.
            addMessages(data);
        }

        @Override
        public void onCallConnectInfosChanged(List<IMMediaCallConnectInfo> data) {
        }
    };

    private final MessageCallback messageCallback = new MessageCallback() {
        @Override
        public void onSendResult(String msgId, MessageStatus status, boolean isResend) {
            // A send result changes the row's status and redraws it at once.
            updateMsgStatus(msgId, status, true);
        }

        @Override
        public void onMessagesLoaded(List<ChatMessage> list) {
            addMessages(list);
        }
    };

    public IMMessageList(Context context) {
        super(context);
        initView(context);
    }

    public IMMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IMClient.getInstance().addConversationListener(conversationListener);
        IMClient.getInstance().addMessageListener(messageCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        IMClient.getInstance().removeConversationListener(conversationListener);
        IMClient.getInstance().removeMessageListener(messageCallback);
        super.onDetachedFromWindow();
    }

    /**
     * inputView is assigned before setVip and showAnswers, because both read it.
     */
    public void init(long convId, ChatUser targetUser, IMInputView inputView, boolean vip) {
        this.convId = convId;
        this.targetUser = targetUser;
        this.inputView = inputView;
        adapter.setUser(targetUser);
        // The list is replaced, not appended to, so calling init again shows only the stored
        // messages of the new convId.
        adapter.getItems().clear();
        adapter.getItems().addAll(MessageCache.getInstance().queryMessages(convId));
        adapter.notifyDataSetChanged();
        scrollToBottom();
        setVip(vip);
        showAnswers();
    }

    /**
     * An unanswered question as the newest message offers its answers in the input panel.
     */
    private void showAnswers() {
        // Only the newest message is checked; an earlier unanswered question is not offered.
        ChatMessage last = adapter.getItem(adapter.getItemCount() - 1);
        if (inputView != null && last != null && last.extensionData instanceof QuestionExtension
                && !((QuestionExtension) last.extensionData).isAnswered) {
            inputView.setAnswers(last, last.content, ((QuestionExtension) last.extensionData).answers);
        }
    }

    public void setVip(boolean vip) {
        // This can only block: passing true does not lift a block already set.
        if (!vip && inputView != null) {
            inputView.setBlock(MessageDirection.RECV);
        }
    }

    public void setItemClickCallback(MessageItemClickListener callback) {
        adapter.setOnItemClickListener(callback);
    }

    public void setGiftCallback(InputCallbacks.GiftCallback callback) {
        this.giftCallback = callback;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    public void scrollToBottom() {
        // The guard avoids scrolling to position -1 on an empty list.
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Sets the status of the row with msgId; refresh redraws it.
     */
    public void updateMsgStatus(String msgId, MessageStatus status, boolean refresh) {
        int index = adapter.indexOf(msgId);
        if (index >= 0) {
            // The message object is changed in place; refresh decides only whether the row is
            // redrawn now.
            adapter.getItem(index).status = status;
            if (refresh) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    public void updateUser(ChatUser user) {
        // Updates for any user other than the current partner are ignored; every row is redrawn
        // with the new user.
        if (targetUser != null && targetUser.getUid() == user.getUid()) {
            targetUser = user;
            adapter.setUser(user);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Messages of this conversation replace the row with the same msgId or are appended.
     */
    private void addMessages(List<ChatMessage> messages) {
        boolean added = false;
        for (ChatMessage message : messages) {
            // Messages from other conversations are skipped.
            if (message.convId != convId) {
                continue;
            }
            int index = adapter.indexOf(message.msgId);
            if (index >= 0) {
                // A message with a known msgId replaces that row without moving it.
                adapter.getItems().set(index, message);
            } else {
                adapter.getItems().add(message);
                added = true;
            }
        }
        // The whole list is redrawn even when no message matched.
        adapter.notifyDataSetChanged();
        // Scrolling and the answer check happen only when something was appended, so an update to
        // an older row does not move the view.
        if (added) {
            scrollToBottom();
            showAnswers();
        }
    }
}
