/*
 * Maps IMBlackPO entities to the IMBLACK_PO table for greenDAO's AbstractDao. It creates and drops
 * the table, binds an entity's fields into insert or update statements, and builds entities from
 * cursor rows. Each column keeps one position everywhere: Property ordinal n, cursor column offset
 * plus n, and statement parameter n plus 1.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.db.entity.IMBlackPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMBLACK_PO".
 */
public class IMBlackPODao extends AbstractDao<IMBlackPO, Long> {

    public static final String TABLENAME = "IMBLACK_PO";

    /**
     * Properties of entity IMBlackPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key property and maps to _id; a null id means the entity has no
         * row yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
    }

    public IMBlackPODao(DaoConfig config) {
        super(config);
    }

    public IMBlackPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UID is unique, so the table holds one black list row per uid, and row ids are
        // autoincremented.
        db.execSQL("CREATE TABLE " + constraint + "\"IMBLACK_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL UNIQUE ," + // 1: uid
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 2: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMBLACK_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMBlackPO entity) {
        // Clearing first means no value from an earlier use of the statement stays bound; when the
        // id is left unbound, SQLite assigns the next row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        stmt.bindLong(3, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMBlackPO entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the same code reads
        // rows that carry other columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IMBlackPO readEntity(Cursor cursor, int offset) {
        IMBlackPO entity = new IMBlackPO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.getLong(offset + 2) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IMBlackPO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(IMBlackPO entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity, so later updates and
        // deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMBlackPO entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMBlackPO entity) {
        // An entity without an id counts as not stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
