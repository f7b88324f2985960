/*
 * Maps the conversation rows of the current uid's database to CallSignal objects, keyed by the
 * peer's userId, which equals a message's convId. updateByMessage is the path a chat message
 * takes. It loads or creates the row through getConversation, fills in the name and avatar from
 * ConversationCache or from the message, bumps the unread count and writes the row back through
 * save. Every method locks this single instance, and the nested calls reenter the same lock. With
 * no database open, reads give null, 0 or an empty list, and writes do nothing.
 */
package com.cloud.im.db.dao;

import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.cache.ConversationCache;
import com.cloud.im.db.entity.IMConversationPO;
import com.cloud.im.model.ChatUser;
import com.cloud.im.model.chat.CallSignal;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.type.MessageDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation rows of the current user's database.
 */
public class ConversationDao {

    private static final ConversationDao INSTANCE = new ConversationDao();

    public static ConversationDao getInstance() {
        return INSTANCE;
    }

    private IMConversationPODao dao() {
        DaoSession session = DatabaseManager.getSession();
        return session != null ? session.getConversationDao() : null;
    }

    private IMConversationPO find(IMConversationPODao dao, long userId) {
        return dao.queryBuilder().where(IMConversationPODao.Properties.UserId.eq(userId)).unique();
    }

    public synchronized int getUnreadCount() {
        IMConversationPODao dao = dao();
        if (dao == null) {
            return 0;
        }
        int count = 0;
        // Sums the count of every row; for example, rows with 2, 0 and 5 unread give 7.
        for (IMConversationPO po : dao.loadAll()) {
            count += po.getUnreadCount();
        }
        return count;
    }

    /**
     * The conversation the message belongs to, or null.
     */
    public synchronized CallSignal findByMessage(ChatMessage msg) {
        return getConversation(msg.convId);
    }

    public synchronized CallSignal getConversation(long userId) {
        IMConversationPODao dao = dao();
        if (dao == null) {
            return null;
        }
        IMConversationPO po = find(dao, userId);
        return po != null ? toModel(po) : null;
    }

    /**
     * Pinned rows first, then the latest first.
     */
    public synchronized List<CallSignal> getConversations() {
        List<CallSignal> list = new ArrayList<>();
        IMConversationPODao dao = dao();
        if (dao == null) {
            return list;
        }
        for (IMConversationPO po : dao.queryBuilder()
                .orderDesc(IMConversationPODao.Properties.Top, IMConversationPODao.Properties.Timestamp).list()) {
            list.add(toModel(po));
        }
        return list;
    }

    public synchronized void save(CallSignal conversation) {
        IMConversationPODao dao = dao();
        if (dao == null) {
            return;
        }
        // Matching on userId keeps the existing row id, so insertOrReplace updates that row in
        // place rather than adding another one for the same peer.
        IMConversationPO po = find(dao, conversation.userId);
        if (po == null) {
            po = new IMConversationPO();
        }
        po.setUserId(conversation.userId);
        po.setNickname(conversation.nickname);
        po.setAvatarUrl(conversation.avatarUrl);
        po.setDescription(conversation.description);
        po.setTimestamp(conversation.timestamp);
        po.setUnreadCount(conversation.unreadCount);
        po.setTop(conversation.top);
        dao.insertOrReplace(po);
    }

    public synchronized void delete(CallSignal conversation) {
        IMConversationPODao dao = dao();
        // Returns without effect when no database is open or no row exists for the userId.
        IMConversationPO po = dao != null ? find(dao, conversation.userId) : null;
        if (po != null) {
            dao.delete(po);
        }
    }

    /**
     * Puts the message on its conversation's row, creating the row; a received message counts as
     * unread when unread is true.
     */
    public synchronized CallSignal updateByMessage(ChatMessage msg, boolean unread) {
        CallSignal conversation = getConversation(msg.convId);
        if (conversation == null) {
            conversation = new CallSignal();
            conversation.userId = msg.convId;
        }
        ChatUser user = ConversationCache.getInstance().getUser(msg.convId);
        // A cached profile wins. Otherwise only a received message supplies the sender's name and
        // avatar; a sent one keeps what the row already had, which is null for a new row.
        if (user != null) {
            conversation.nickname = user.getNickname();
            conversation.avatarUrl = user.getAvatar();
        } else if (msg.direction == MessageDirection.RECV) {
            conversation.nickname = msg.fromNick;
            conversation.avatarUrl = msg.avater;
        }
        conversation.description = msg.content;
        conversation.timestamp = msg.timestamp;
        // For example, a row at 3 unread becomes 4; passing false leaves the count unchanged.
        if (unread) {
            conversation.unreadCount++;
        }
        // The returned object holds exactly the values just written.
        save(conversation);
        return conversation;
    }

    private CallSignal toModel(IMConversationPO po) {
        CallSignal conversation = new CallSignal();
        conversation.userId = po.getUserId();
        conversation.nickname = po.getNickname();
        conversation.avatarUrl = po.getAvatarUrl();
        conversation.description = po.getDescription();
        conversation.timestamp = po.getTimestamp();
        conversation.unreadCount = po.getUnreadCount();
        conversation.top = po.getTop();
        return conversation;
    }
}
