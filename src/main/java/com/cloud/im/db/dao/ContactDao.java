/*
 * Adds and removes uids in the black list table of the current uid's database; both methods do
 * nothing while no database is open.
 */
package com.cloud.im.db.dao;

import com.cloud.im.db.DatabaseManager;
import com.cloud.im.db.entity.IMBlackPO;
import com.cloud.im.model.ContactInfo;

/**
 * The black list of the current user's database.
 */
public class ContactDao {

    private static final ContactDao INSTANCE = new ContactDao();

    public static ContactDao getInstance() {
        return INSTANCE;
    }

    private IMBlackPODao dao() {
        DaoSession session = DatabaseManager.getSession();
        return session != null ? session.getBlackDao() : null;
    }

    public synchronized void addContact(ContactInfo contact) {
        IMBlackPODao dao = dao();
        if (dao == null) {
            return;
        }
        // UID is a unique column; the lookup keeps a second add for the same uid from inserting,
        // so the first add's timestamp stays.
        IMBlackPO po = dao.queryBuilder().where(IMBlackPODao.Properties.Uid.eq(contact.uid)).unique();
        if (po == null) {
            dao.insert(new IMBlackPO(null, contact.uid, System.currentTimeMillis()));
        }
    }

    public synchronized void removeContact(long uid) {
        IMBlackPODao dao = dao();
        if (dao == null) {
            return;
        }
        dao.queryBuilder().where(IMBlackPODao.Properties.Uid.eq(uid)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The bulk delete leaves cached entities in the DAO's identity scope, so they are cleared
        // here.
        dao.detachAll();
    }
}
