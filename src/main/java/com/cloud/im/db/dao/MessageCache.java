/*
 * Stores ChatMessage objects in the current user's greenDAO database as IMMessagePO rows, and
 * turns rows back into ChatMessage. Every public method first fetches the DAO from
 * DatabaseManager's current session. With no session it does nothing, or returns null or an empty
 * list. Rows are found by msgId through find, and each update reads, modifies and writes that row.
 * All public methods are synchronized on the single instance, so one call's lookup and write never
 * interleave with another's. Enums are stored by name, and extension data and sender info as Gson
 * JSON; toModel reverses both.
 */
package com.cloud.im.db.dao;

import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.entity.IMMessagePO;
import com.cloud.im.model.message.ChatMessage;
import com.cloud.im.model.message.ImageMessage;
import com.cloud.im.model.message.SenderInfo;
import com.cloud.im.model.type.MessageDirection;
import com.cloud.im.model.type.MessageStatus;
import com.cloud.im.model.type.MessageType;
import com.cloud.im.model.type.RelationType;
import com.cloud.im.model.type.TalkType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of the current user's database.
 */
public class MessageCache {

    /**
     * An eagerly created singleton; its one Gson instance serves every conversion.
     */
    private static final MessageCache INSTANCE = new MessageCache();

    private final Gson gson = new Gson();

    public static MessageCache getInstance() {
        return INSTANCE;
    }

    private IMMessagePODao dao() {
        // Looked up on every call rather than cached, so a session opened or closed later is
        // picked up.
        DaoSession session = DatabaseManager.getSession();
        return session != null ? session.getMessageDao() : null;
    }

    private IMMessagePO find(IMMessagePODao dao, String msgId) {
        // unique() returns null when no row matches and throws if more than one row carries this
        // msgId.
        return dao.queryBuilder().where(IMMessagePODao.Properties.MsgId.eq(msgId)).unique();
    }

    /**
     * Null when the message is not stored.
     */
    public synchronized ChatMessage queryByMsgId(String msgId) {
        IMMessagePODao dao = dao();
        // A null msgId returns null without querying.
        if (dao == null || msgId == null) {
            return null;
        }
        IMMessagePO po = find(dao, msgId);
        return po != null ? toModel(po) : null;
    }

    /**
     * The conversation's messages, oldest first.
     */
    public synchronized List<ChatMessage> queryMessages(long convId) {
        List<ChatMessage> list = new ArrayList<>();
        IMMessagePODao dao = dao();
        if (dao == null) {
            return list;
        }
        // Every matching message is fully converted, JSON parsing included, before the list is
        // returned.
        for (IMMessagePO po : dao.queryBuilder().where(IMMessagePODao.Properties.ConvId.eq(convId))
                .orderAsc(IMMessagePODao.Properties.Timestamp).list()) {
            list.add(toModel(po));
        }
        return list;
    }

    public synchronized List<ImageMessage> getImageMessages(long convId) {
        List<ImageMessage> list = new ArrayList<>();
        // Reuses queryMessages, so images stay oldest first; a message is kept only if its
        // extensionData was parsed into an ImageMessage, which depends on its msgType's
        // contentClass.
        for (ChatMessage msg : queryMessages(convId)) {
            if (msg.extensionData instanceof ImageMessage) {
                list.add((ImageMessage) msg.extensionData);
            }
        }
        return list;
    }

    /**
     * Stores the message, or replaces the stored one with the same msgId.
     */
    public synchronized void updateMessage(ChatMessage msg) {
        IMMessagePODao dao = dao();
        if (dao == null) {
            return;
        }
        // Reusing the found row keeps its id, so insertOrReplace overwrites that row; a new
        // IMMessagePO has a null id and is inserted as a new row.
        IMMessagePO po = find(dao, msg.msgId);
        if (po == null) {
            po = new IMMessagePO();
        }
        po.setMsgId(msg.msgId);
        po.setConvId(msg.convId);
        po.setFromId(msg.fromId);
        po.setSeq(msg.seq);
        po.setContent(msg.content);
        // Enums are stored by name(); renaming a constant makes valueOf in toModel fail on rows
        // written under the old name.
        po.setMsgType(msg.msgType != null ? msg.msgType.name() : null);
        po.setStatus(msg.status != null ? msg.status.name() : null);
        po.setDirection(msg.direction != null ? msg.direction.name() : null);
        po.setFromNick(msg.fromNick);
        po.setAvatar(msg.avater);
        po.setFromUserType(msg.fromUserType);
        po.setTimestamp(msg.timestamp);
        // Null extension or sender info stays null rather than becoming the JSON text null.
        po.setExtensionData(msg.extensionData != null ? gson.toJson(msg.extensionData) : null);
        po.setSenderInfo(msg.senderInfo != null ? gson.toJson(msg.senderInfo) : null);
        po.setTtl(msg.ttl);
        po.setLang(msg.lang);
        po.setTranslateState(msg.tranlateState);
        po.setTranslatedContent(msg.tranlatedContent);
        po.setTyping(msg.typing);
        po.setTypingTime(msg.typingTime);
        dao.insertOrReplace(po);
    }

    /**
     * A seq below 0 leaves the stored seq as it is.
     */
    public synchronized void updateStatus(String msgId, long seq, MessageStatus status) {
        IMMessagePODao dao = dao();
        // A missing session or unknown msgId makes this a no-op. status must not be null, because
        // its name is stored directly. Example: seq -1 changes only the status; seq 0 or more also
        // replaces the stored seq.
        IMMessagePO po = dao != null ? find(dao, msgId) : null;
        if (po == null) {
            return;
        }
        po.setStatus(status.name());
        if (seq >= 0) {
            po.setSeq(seq);
        }
        dao.update(po);
    }

    public synchronized void clearTyping(String msgId) {
        IMMessagePODao dao = dao();
        IMMessagePO po = dao != null ? find(dao, msgId) : null;
        if (po == null) {
            return;
        }
        po.setTyping(false);
        po.setTypingTime(0);
        dao.update(po);
    }

    public synchronized void markRecalled(String msgId) {
        IMMessagePODao dao = dao();
        IMMessagePO po = dao != null ? find(dao, msgId) : null;
        if (po == null) {
            return;
        }
        // Only type and ttl change; the stored extension JSON stays, and toModel later parses it
        // with RECALL's content class.
        po.setMsgType(MessageType.RECALL.name());
        po.setTtl(0);
        dao.update(po);
    }

    public synchronized void deleteMessage(String msgId) {
        IMMessagePODao dao = dao();
        IMMessagePO po = dao != null ? find(dao, msgId) : null;
        // An unknown msgId deletes nothing.
        if (po != null) {
            dao.delete(po);
        }
    }

    @SuppressWarnings("unchecked")
    private ChatMessage toModel(IMMessagePO po) {
        ChatMessage msg = new ChatMessage<>();
        msg.msgId = po.getMsgId();
        msg.convId = po.getConvId();
        msg.fromId = po.getFromId();
        msg.seq = po.getSeq();
        msg.content = po.getContent();
        // valueOf throws IllegalArgumentException when the stored name is not a constant of the
        // enum.
        msg.msgType = po.getMsgType() != null ? MessageType.valueOf(po.getMsgType()) : null;
        msg.status = po.getStatus() != null ? MessageStatus.valueOf(po.getStatus()) : null;
        msg.direction = po.getDirection() != null ? MessageDirection.valueOf(po.getDirection()) : null;
        // Talk type and relation type are not stored, so every loaded message comes back as
        // C2CTalk and NORMAL whatever it was when saved.
        msg.talkType = TalkType.C2CTalk;
        msg.relationType = RelationType.NORMAL;
        msg.fromNick = po.getFromNick();
        msg.avater = po.getAvatar();
        msg.fromUserType = po.getFromUserType();
        msg.timestamp = po.getTimestamp();
        // The JSON is parsed into the class the message type names, so extension data is dropped
        // when the type is null.
        if (po.getExtensionData() != null && msg.msgType != null) {
            msg.extensionData = gson.fromJson(po.getExtensionData(), msg.msgType.contentClass());
        }
        if (po.getSenderInfo() != null) {
            msg.senderInfo = gson.fromJson(po.getSenderInfo(), SenderInfo.class);
        }
        msg.ttl = po.getTtl();
        msg.lang = po.getLang();
        msg.tranlateState = po.getTranslateState();
        msg.tranlatedContent = po.getTranslatedContent();
        msg.typing = po.getTyping();
        msg.typingTime = po.getTypingTime();
        return msg;
    }
}
