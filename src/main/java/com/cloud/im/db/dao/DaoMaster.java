/*
 * Builds the greenDAO schema for four entity tables (black, conversation, message and user) at
 * schema version 5. createAllTables and dropAllTables call each DAO's static table helpers in one
 * fixed order, and OpenHelper creates every table when a new database file is made. The
 * constructor registers the four DAO classes so their configs fill daoConfigMap. newSession hands
 * that map to DaoSession, so a session only has the DAOs registered here.
 */
package com.cloud.im.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 注册各实体 DAO 并创建会话
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to the base master, so a schema change needs this number
     * raised for existing databases to see a new version.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        IMBlackPODao.createTable(db, ifNotExists);
        IMConversationPODao.createTable(db, ifNotExists);
        IMMessagePODao.createTable(db, ifNotExists);
        IMUserPODao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        IMBlackPODao.dropTable(db, ifExists);
        IMConversationPODao.dropTable(db, ifExists);
        IMMessagePODao.dropTable(db, ifExists);
        IMUserPODao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because this runs only on a freshly created database, where no
            // table can exist yet.
            createAllTables(db, false);
        }
    }

    /** 
     * 为给定的 SQLiteDatabase 创建 master
     */
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database type so both constructors share one
        // path.
        this(new StandardDatabase(db));
    }

    /** 为提供的数据库实例创建 master */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(IMBlackPODao.class);
        registerDaoClass(IMConversationPODao.class);
        registerDaoClass(IMMessagePODao.class);
        registerDaoClass(IMUserPODao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument session uses session identity scope, so inside one session the same key
        // loads the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
