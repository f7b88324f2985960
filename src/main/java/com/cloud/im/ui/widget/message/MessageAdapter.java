/*
 * Feeds a RecyclerView from an in-memory list of chat messages and picks one of nine view types
 * from each message's type and direction. onCreateViewHolder inflates the shared im_message_item
 * frame and wraps it in the matching holder. onBindViewHolder then calls bind, followed by
 * updateStatus. The current ChatUser and the click listeners are stored here; holders get the
 * adapter in their constructors and read these from it.
 */
package com.cloud.im.ui.widget.message;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.im.model.ChatUser;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one chat, oldest first. Each row is the item layout im_message_item with the holder's
 * layouts inside; the view type follows the message's type and direction.
 */
public class MessageAdapter extends RecyclerView.Adapter<BaseMessageViewHolder> {

    /**
     * These values are used only inside this class, to map getItemViewType results to holder
     * classes, and each must stay distinct.
     */
    private static final int TYPE_NOTICE = 0;
    private static final int TYPE_TEXT_SENT = 1;
    private static final int TYPE_TEXT_RECV = 2;
    private static final int TYPE_IMAGE_SENT = 3;
    private static final int TYPE_IMAGE_RECV = 4;
    private static final int TYPE_VOICE_SENT = 5;
    private static final int TYPE_VOICE_RECV = 6;
    private static final int TYPE_GIFT_SENT = 7;
    private static final int TYPE_GIFT_RECV = 8;

    /**
     * Holds the rows in display order; getItems exposes this same list.
     */
    private final List<ChatMessage> messages = new ArrayList<>();
    private ChatUser user;
    private MessageItemClickListener onItemClickListener;
    private MessageItemLongClickListener onItemLongClickListener;

    /**
     * Bounds-checked lookup: any position outside 0..size-1 gives null instead of an exception.
     */
    public ChatMessage getItem(int position) {
        if (position >= 0 && position < messages.size()) {
            return messages.get(position);
        }
        return null;
    }

    /**
     * Returns the live backing list, not a copy, so a caller that changes it must notify the
     * adapter itself before the rows update.
     */
    public List<ChatMessage> getItems() {
        return messages;
    }

    /**
     * -1 when no row has the msgId.
     */
    public int indexOf(String msgId) {
        // A linear scan that returns the first match, so with duplicate msgIds the earliest row
        // wins. Rows without a msgId are skipped, and a null argument always gives -1.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).msgId != null && messages.get(i).msgId.equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only stored here; rows already on screen keep the old user until they are bound again.
     */
    public void setUser(ChatUser user) {
        this.user = user;
    }

    public MessageItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(MessageItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MessageItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // RECALL and TIPS are checked first, so they use the notice row whatever their direction.
        ChatMessage message = messages.get(position);
        if (message.msgType == MessageType.RECALL || message.msgType == MessageType.TIPS) {
            return TYPE_NOTICE;
        }
        // Any direction other than SEND counts as received.
        boolean sent = message.direction == MessageDirection.SEND;
        if (message.msgType == MessageType.IMAGE) {
            return sent ? TYPE_IMAGE_SENT : TYPE_IMAGE_RECV;
        }
        if (message.msgType == MessageType.VOICE) {
            return sent ? TYPE_VOICE_SENT : TYPE_VOICE_RECV;
        }
        if (message.msgType == MessageType.GIFT) {
            return sent ? TYPE_GIFT_SENT : TYPE_GIFT_RECV;
        }
        // Every other type, including the call, guidance and like kinds, falls back to a text row.
        return sent ? TYPE_TEXT_SENT : TYPE_TEXT_RECV;
    }

    @NonNull
    @Override
    public BaseMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder starts from the same outer layout, and the holder adds its own layouts
        // inside it. Passing false leaves attaching the view to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item, parent, false);
        switch (viewType) {
            case TYPE_NOTICE:
                return new NoticeViewHolder(itemView, this);
            case TYPE_TEXT_SENT:
                return new TextSentViewHolder(itemView, this);
            case TYPE_IMAGE_SENT:
                return new ImageSentViewHolder(itemView, this);
            case TYPE_IMAGE_RECV:
                return new ImageRecvViewHolder(itemView, this);
            case TYPE_VOICE_SENT:
                return new VoiceSentViewHolder(itemView, this);
            case TYPE_VOICE_RECV:
                return new VoiceRecvViewHolder(itemView, this);
            case TYPE_GIFT_SENT:
                return new GiftSentViewHolder(itemView, this);
            case TYPE_GIFT_RECV:
                return new GiftViewHolder(itemView, this);
            default:
                // TYPE_TEXT_RECV has no case of its own and reaches the received text holder
                // through default, as does any unknown value.
                return new TextRecvViewHolder(itemView, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseMessageViewHolder holder, int position) {
        // The holder gets the same ChatMessage object that is in the list, so bind and
        // updateStatus read its current fields.
        ChatMessage message = messages.get(position);
        holder.bind(message, position, user);
        // Status is applied after bind, so it acts on views that bind has just filled.
        holder.updateStatus(message);
    }

    @Override
    public void onViewRecycled(@NonNull BaseMessageViewHolder holder) {
        // Forwarded so the holder's own onViewRecycled runs each time RecyclerView recycles it.
        holder.onViewRecycled();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
