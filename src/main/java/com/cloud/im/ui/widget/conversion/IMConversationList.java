/*
 * Stacks a replaceable ad container above a RecyclerView of conversations. The conversations list
 * is the adapter's only data. It is reloaded from ConversationDao whenever the window becomes
 * visible or refreshing stops. While the view is attached, IMClient conversation and ack callbacks
 * patch it. Each patch removes rows by userId and, apart from deletions, re-sorts with pinned rows
 * first and newest next, followed by a full adapter refresh. Row actions are forwarded to the
 * callback set through setItemClickCallback.
 */
package com.cloud.im.ui.widget.conversion;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cloud.im.ConversationListener;
import com.cloud.im.IMClient;
import com.cloud.im.MessageAckListener;
import com.cloud.im.db.dao.ConversationDao;
import com.cloud.im.model.chat.CallSignal;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.message.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Conversation list: an ad slot above the rows. Rows come from the local database and follow the
 * IM client's conversation updates while the view is attached; pinned rows first, then the latest.
 */
public class IMConversationList extends LinearLayout {

    private FrameLayout adLayout;
    private RecyclerView recyclerView;
    private final ConversationAdapter adapter = new ConversationAdapter();
    /**
     * Rows in display order. Updates keep one entry per userId by removing before adding, but a
     * full load takes the data as given.
     */
    private final List<CallSignal> conversations = new ArrayList<>();
    private ConversionListener itemClickCallback;

    /**
     * Only the conversation callbacks change the list; message and call-info changes are ignored
     * here.
     */
    private final ConversationListener conversationListener = new ConversationListener() {
        @Override
        public void onConversationsLoaded(List<CallSignal> data) {
            setConversations(data);
        }

        @Override
        public void onConversationsAdded(List<CallSignal> data) {
            for (CallSignal conversation : data) {
                // An added conversation works as an upsert: any existing row with the same userId
                // is replaced.
                updateConversation(conversation);
            }
        }

        @Override
        public void onConversationsRemoved(List<CallSignal> data) {
            for (CallSignal conversation : data) {
                removeConversation(conversation);
            }
        }

        @Override
        public void onMessagesChanged(List<ChatMessage> data) {
        }

        @Override
        public void onCallConnectInfosChanged(List<IMMediaCallConnectInfo> data) {
        }
    };

    private final MessageAckListener ackListener = new MessageAckListener() {
        @Override
        public void onMessageAck(CallSignal conversation) {
            // A null ack conversation is skipped, since updateConversation reads its userId.
            if (conversation != null) {
                updateConversation(conversation);
            }
        }
    };

    public IMConversationList(Context context) {
        super(context);
        initView(context);
    }

    public IMConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        adLayout = new FrameLayout(context);
        addView(adLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These registrations pair with the removals in onDetachedFromWindow, so the callbacks
        // only act while the list is attached.
        IMClient.getInstance().addConversationListener(conversationListener);
        IMClient.getInstance().addAckListener(ackListener);
    }

    /**
     * Reloads the rows each time the window shows again, e.g. back from a chat that cleared its
     * unread count.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // The reload replaces the list entirely, including rows that callbacks patched in the
            // meantime.
            setConversations(ConversationDao.getInstance().getConversations());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        IMClient.getInstance().removeConversationListener(conversationListener);
        IMClient.getInstance().removeAckListener(ackListener);
        super.onDetachedFromWindow();
    }

    public void setItemClickCallback(ConversionListener callback) {
        this.itemClickCallback = callback;
    }

    public ViewGroup getAdLayout() {
        return adLayout;
    }

    public void setAdView(View adView) {
        // Any earlier ad is removed first; passing null only empties the slot.
        adLayout.removeAllViews();
        if (adView != null) {
            adLayout.addView(adView);
        }
    }

    /**
     * Pinned: saved and moved to the top.
     */
    public void pinItem(CallSignal item) {
        // This only saves and re-sorts; the row moves to the top only if item.top is already true.
        saveItem(item);
    }

    /**
     * Unpinned: saved and sorted back by time.
     */
    public void unpinItem(CallSignal item) {
        // As with pinItem, item.top must already be false for the row to fall back into time
        // order.
        saveItem(item);
    }

    public void deleteItem(CallSignal item) {
        // The database delete comes first; removeConversation then drops every row with this
        // userId.
        ConversationDao.getInstance().delete(item);
        removeConversation(item);
    }

    public boolean hasOpenItem() {
        // Only the child views currently laid out are checked. The cast holds because the adapter
        // only creates SingleConversionViewHolder, which is a BaseConversionViewHolder.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            BaseConversionViewHolder holder = (BaseConversionViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder.isMenuOpen()) {
                return true;
            }
        }
        return false;
    }

    public void closeItems() {
        // Like hasOpenItem, this reaches only the rows currently laid out.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            ((BaseConversionViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i))).closeMenu();
        }
    }

    public void stopScroll() {
        recyclerView.stopScroll();
    }

    public void stopRefreshing() {
        // This reloads from the database and nothing more; no refreshing state is tracked here.
        setConversations(ConversationDao.getInstance().getConversations());
    }

    private void saveItem(CallSignal item) {
        ConversationDao.getInstance().save(item);
        updateConversation(item);
    }

    private void setConversations(List<CallSignal> data) {
        conversations.clear();
        conversations.addAll(data);
        sortAndNotify();
    }

    private void updateConversation(CallSignal conversation) {
        // Upsert by userId: for example, [A t=5, B t=3] updated with B t=9 becomes [B t=9, A t=5]
        // after the sort.
        removeById(conversation.userId);
        conversations.add(conversation);
        sortAndNotify();
    }

    private void removeConversation(CallSignal conversation) {
        removeById(conversation.userId);
        // No re-sort is needed, because removal keeps the order of the remaining rows.
        adapter.notifyDataSetChanged();
    }

    private void removeById(long userId) {
        // Walking backwards keeps the indexes still to be checked valid after a removal, and
        // removes every match, not just the first.
        for (int i = conversations.size() - 1; i >= 0; i--) {
            if (conversations.get(i).userId == userId) {
                conversations.remove(i);
            }
        }
    }

    private void sortAndNotify() {
        Collections.sort(conversations, new Comparator<CallSignal>() {
            @Override
            public int compare(CallSignal o1, CallSignal o2) {
                // Pinned rows come first, then larger timestamps within each group. For example,
                // pinned t=1, unpinned t=9 and unpinned t=4 are ordered t=1, t=9, t=4.
                if (o1.top != o2.top) {
                    return o1.top ? -1 : 1;
                }
                return Long.compare(o2.timestamp, o1.timestamp);
            }
        });
        // A full refresh, because the sort may have moved any row.
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends RecyclerView.Adapter<BaseConversionViewHolder> {

        @NonNull
        @Override
        public BaseConversionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout itemView = new FrameLayout(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            // The forwarding listener reads itemClickCallback at click time, so a callback set
            // after the rows exist still receives the actions.
            return new SingleConversionViewHolder(itemView, new ConversionListener() {
                @Override
                public void onItemAction(View view, String action, CallSignal model, int position) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemAction(view, action, model, position);
                    }
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull BaseConversionViewHolder holder, int position) {
            holder.bind(conversations.get(position), position);
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }
}
