/*
 * Gives each session its own copy of the four DAO configs, set to the chosen identity scope, and
 * builds one DAO per entity on those copies. Cloning keeps one session's identity cache apart from
 * other sessions made from the same master. Registering each DAO under its entity class lets the
 * base session's generic entity methods find the right DAO. clearIdentityScopes empties the caches
 * of all four copies at once.
 */
package com.cloud.im.db.dao;

import com.cloud.im.db.entity.IMBlackPO;
import com.cloud.im.db.entity.IMConversationPO;
import com.cloud.im.db.entity.IMMessagePO;
import com.cloud.im.db.entity.IMUserPO;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 持有各实体 DAO 的会话
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig blackConfig;
    private final DaoConfig conversationConfig;
    private final DaoConfig messageConfig;
    private final DaoConfig userConfig;

    private final IMBlackPODao blackDao;
    private final IMConversationPODao conversationDao;
    private final IMMessagePODao messageDao;
    private final IMUserPODao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class DaoMaster did not register, and clone on null throws,
        // so every DAO built here must also be registered in DaoMaster.
        blackConfig = daoConfigMap.get(IMBlackPODao.class).clone();
        blackConfig.initIdentityScope(type);

        conversationConfig = daoConfigMap.get(IMConversationPODao.class).clone();
        conversationConfig.initIdentityScope(type);

        messageConfig = daoConfigMap.get(IMMessagePODao.class).clone();
        messageConfig.initIdentityScope(type);

        userConfig = daoConfigMap.get(IMUserPODao.class).clone();
        userConfig.initIdentityScope(type);

        // Each DAO receives its own cloned config and this session, which ties its identity cache
        // to this session only.
        blackDao = new IMBlackPODao(blackConfig, this);
        conversationDao = new IMConversationPODao(conversationConfig, this);
        messageDao = new IMMessagePODao(messageConfig, this);
        userDao = new IMUserPODao(userConfig, this);

        // Maps the entity class to its DAO so base session calls that take only an entity object
        // resolve to this DAO.
        registerDao(IMBlackPO.class, blackDao);
        registerDao(IMConversationPO.class, conversationDao);
        registerDao(IMMessagePO.class, messageDao);
        registerDao(IMUserPO.class, userDao);
    }
    
    /**
     * Drops cached entity objects in all four scopes so later loads read from the database again,
     * while the DAO objects stay usable.
     */
    public void clearIdentityScopes() {
        blackConfig.clearIdentityScope();
        conversationConfig.clearIdentityScope();
        messageConfig.clearIdentityScope();
        userConfig.clearIdentityScope();
    }

    public IMBlackPODao getBlackDao() {
        return blackDao;
    }

    public IMConversationPODao getConversationDao() {
        return conversationDao;
    }

    public IMMessagePODao getMessageDao() {
        return messageDao;
    }

    public IMUserPODao getUserDao() {
        return userDao;
    }

}
