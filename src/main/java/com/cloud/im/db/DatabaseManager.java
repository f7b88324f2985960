/*
 * Opens one database file per uid, named im_ plus the uid plus .db, and keeps the last one opened
 * as current. The DAO classes get their session through getSession and do nothing while it returns
 * null. open reuses the current instance for the same uid and closes it before switching to
 * another uid.
 */
package com.cloud.im.db;

import android.content.Context;

import com.cloud.im.IMSApplication;
import com.cloud.im.db.dao.DaoMaster;
import com.cloud.im.db.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * One database file per uid; the last one opened is the current one until it is closed.
 */
public class DatabaseManager {

    private static DatabaseManager current;

    private final long uid;
    private final Helper helper;
    private final DaoSession daoSession;

    private DatabaseManager(long uid) {
        this.uid = uid;
        this.helper = new Helper(IMSApplication.getContext(), "im_" + uid + ".db");
        // getWritableDb opens or creates the file here, so constructing an instance runs the
        // helper's create or upgrade step.
        this.daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized DatabaseManager open(long uid) {
        if (current != null && current.uid == uid) {
            return current;
        }
        if (current != null) {
            current.close();
        }
        current = new DatabaseManager(uid);
        return current;
    }

    /**
     * Null while no database is open.
     */
    public static synchronized DaoSession getSession() {
        return current != null ? current.daoSession : null;
    }

    public void close() {
        synchronized (DatabaseManager.class) {
            helper.close();
            // Closing an instance that is no longer current leaves the newer current one in place.
            if (current == this) {
                current = null;
            }
        }
    }

    private static class Helper extends DaoMaster.OpenHelper {

        Helper(Context context, String name) {
            super(context, name, null);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any schema version change drops every table and recreates it, so all rows stored for
            // that uid are lost.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }
}
