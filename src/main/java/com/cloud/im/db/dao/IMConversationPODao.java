/*
 * Maps IMConversationPO entities to the IMCONVERSATION_PO table for greenDAO's AbstractDao, which
 * ConversationDao queries through the session. The static methods create and drop the table,
 * bindValues writes an entity into an insert or update statement, and the readEntity pair builds
 * or refills an entity from a cursor row. Column order is shared by the Properties ordinals, the
 * CREATE TABLE statement, the bind indexes (ordinal plus one) and the cursor reads (offset plus
 * ordinal). Adding or moving a column therefore means changing all four together.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.db.entity.IMConversationPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMCONVERSATION_PO".
 */
public class IMConversationPODao extends AbstractDao<IMConversationPO, Long> {

    public static final String TABLENAME = "IMCONVERSATION_PO";

    /**
     * Properties of entity IMConversationPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * USER_ID holds the peer's uid and is the column ConversationDao uses to look up and
         * replace rows.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property AvatarUrl = new Property(3, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Timestamp = new Property(5, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property UnreadCount = new Property(6, int.class, "unreadCount", false, "UNREAD_COUNT");
        /**
         * Held as a boolean in the entity but stored as an integer column, 1 for true and 0 for
         * false.
         */
        public final static Property Top = new Property(7, boolean.class, "top", false, "TOP");
    }

    public IMConversationPODao(DaoConfig config) {
        super(config);
    }

    public IMConversationPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // USER_ID is unique, so the table holds at most one conversation per peer; the text
        // columns are the only ones that may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IMCONVERSATION_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL UNIQUE ," + // 1: userId
                "\"NICKNAME\" TEXT ," + // 2: nickname
                "\"AVATAR_URL\" TEXT ," + // 3: avatarUrl
                "\"DESCRIPTION\" TEXT ," + // 4: description
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 5: timestamp
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 6: unreadCount
                "\"TOP\" INTEGER NOT NULL);"); // 7: top
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMCONVERSATION_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMConversationPO entity) {
        // Clears every parameter first, so a null field, whose parameter is skipped below, is
        // written as NULL and not as a value left from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        // Null strings are not bound, which stores NULL; readEntity turns NULL back into null
        // through isNull.
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getTimestamp());
        stmt.bindLong(7, entity.getUnreadCount());
        // For example, top true is bound as 1, so ConversationDao's descending order on TOP lists
        // it before rows stored with 0.
        stmt.bindLong(8, entity.getTop() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMConversationPO entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset plus 0, the same position as Id's ordinal.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IMConversationPO readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, so their order has to match the IMConversationPO
        // constructor's parameters.
        IMConversationPO entity = new IMConversationPO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatarUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.getLong(offset + 5), // timestamp
            cursor.getInt(offset + 6), // unreadCount
            cursor.getShort(offset + 7) != 0 // top
        );
        return entity;
    }

    /**
     * Refills an existing entity in place, using the same column mapping as the constructor form
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, IMConversationPO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.getLong(offset + 5));
        entity.setUnreadCount(cursor.getInt(offset + 6));
        // Any nonzero value reads as true, so a stored 1 gives top true.
        entity.setTop(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(IMConversationPO entity, long rowId) {
        // Stores the row id SQLite assigned on insert, so a later insertOrReplace of the same
        // object hits the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMConversationPO entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMConversationPO entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
