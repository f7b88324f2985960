/*
 * Stores and reads peer profiles in the current uid's database, one row per uid, copying between
 * ChatUser and IMUserPO field by field. Both methods fetch the DAO from DatabaseManager on every
 * call, so they follow whichever database is open. While none is open they do nothing or return
 * null. ConversationDao takes names and avatars from here when it updates a conversation.
 */
package com.cloud.im.db.cache;

import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.dao.DaoSession;
import com.cloud.im.db.dao.IMUserPODao;
import com.cloud.im.db.entity.IMUserPO;
import com.cloud.im.model.ChatUser;

/**
 * The peers' profiles of the current user's database.
 */
public class ConversationCache {

    private static final ConversationCache INSTANCE = new ConversationCache();

    public static ConversationCache getInstance() {
        return INSTANCE;
    }

    private IMUserPODao dao() {
        DaoSession session = DatabaseManager.getSession();
        return session != null ? session.getUserDao() : null;
    }

    private IMUserPO find(IMUserPODao dao, long uid) {
        // unique() gives null when no row matches and throws if more than one row has the uid.
        return dao.queryBuilder().where(IMUserPODao.Properties.Uid.eq(uid)).unique();
    }

    public synchronized void save(ChatUser user) {
        IMUserPODao dao = dao();
        if (dao == null || user == null) {
            return;
        }
        // Reusing the found row keeps its id, so insertOrReplace overwrites that row; a new object
        // has no id and gets a fresh row.
        IMUserPO po = find(dao, user.getUid());
        if (po == null) {
            po = new IMUserPO();
        }
        po.setUid(user.getUid());
        po.setNickname(user.getNickname());
        po.setAvatar(user.getAvatar());
        po.setGender(user.getGender());
        po.setAge(user.getAge());
        po.setCountry(user.getCountry());
        po.setCountryIcon(user.getCountryIcon());
        po.setUserType(user.getUserType());
        po.setAccount(user.getAccount());
        dao.insertOrReplace(po);
    }

    /**
     * Null for a user never saved.
     */
    public synchronized ChatUser getUser(long uid) {
        IMUserPODao dao = dao();
        if (dao == null) {
            return null;
        }
        IMUserPO po = find(dao, uid);
        if (po == null) {
            return null;
        }
        ChatUser user = new ChatUser();
        user.setUid(po.getUid());
        user.setNickname(po.getNickname());
        user.setAvatar(po.getAvatar());
        user.setGender(po.getGender());
        user.setAge(po.getAge());
        user.setCountry(po.getCountry());
        user.setCountryIcon(po.getCountryIcon());
        user.setUserType(po.getUserType());
        user.setAccount(po.getAccount());
        return user;
    }
}
