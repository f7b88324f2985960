/*
 * Maps IMMessagePO entities to the 21-column IMMESSAGE_PO table for greenDAO's AbstractDao.
 * createTable and dropTable manage the table, and bindValues turns an entity into the parameters
 * of an insert or update statement. readKey and the readEntity pair read a cursor row back, and
 * updateKeyAfterInsert, getKey and hasKey link an entity to its row id. Every column has one
 * position shared by the Properties ordinal, the CREATE TABLE order, the bind index (ordinal plus
 * one) and the cursor index (offset plus ordinal). For example, TIMESTAMP is ordinal 12, bound at
 * 13 and read at offset plus 12, so any column change must update all four places.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.db.entity.IMMessagePO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMMESSAGE_PO".
 */
public class IMMessagePODao extends AbstractDao<IMMessagePO, Long> {

    public static final String TABLENAME = "IMMESSAGE_PO";

    /**
     * Properties of entity IMMessagePO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key and nullable; a null id marks an entity that has no row yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * MsgId is a nullable string in a unique column, so no two stored messages share a
         * non-null msgId, while SQLite lets several rows hold NULL there.
         */
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        /**
         * ConvId is the peer's uid and matches the userId of the conversation row that
         * ConversationDao looks up for the message.
         */
        public final static Property ConvId = new Property(2, long.class, "convId", false, "CONV_ID");
        public final static Property FromId = new Property(3, long.class, "fromId", false, "FROM_ID");
        public final static Property Seq = new Property(4, long.class, "seq", false, "SEQ");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * MsgType, Status and Direction are stored as text, so the entity carries them as strings.
         */
        public final static Property MsgType = new Property(6, String.class, "msgType", false, "MSG_TYPE");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property Direction = new Property(8, String.class, "direction", false, "DIRECTION");
        public final static Property FromNick = new Property(9, String.class, "fromNick", false, "FROM_NICK");
        public final static Property Avatar = new Property(10, String.class, "avatar", false, "AVATAR");
        public final static Property FromUserType = new Property(11, int.class, "fromUserType", false, "FROM_USER_TYPE");
        public final static Property Timestamp = new Property(12, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property ExtensionData = new Property(13, String.class, "extensionData", false, "EXTENSION_DATA");
        public final static Property SenderInfo = new Property(14, String.class, "senderInfo", false, "SENDER_INFO");
        public final static Property Ttl = new Property(15, long.class, "ttl", false, "TTL");
        public final static Property Lang = new Property(16, String.class, "lang", false, "LANG");
        public final static Property TranslateState = new Property(17, int.class, "translateState", false, "TRANSLATE_STATE");
        public final static Property TranslatedContent = new Property(18, String.class, "translatedContent", false, "TRANSLATED_CONTENT");
        /**
         * Typing is a boolean stored as an integer, 1 for true and 0 for false.
         */
        public final static Property Typing = new Property(19, boolean.class, "typing", false, "TYPING");
        public final static Property TypingTime = new Property(20, long.class, "typingTime", false, "TYPING_TIME");
    }

    public IMMessagePODao(DaoConfig config) {
        super(config);
    }

    public IMMessagePODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MSG_ID and the text columns accept NULL; every numeric and boolean column is NOT NULL,
        // matching their primitive entity types, and SQLite fills _id when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"IMMESSAGE_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT UNIQUE ," + // 1: msgId
                "\"CONV_ID\" INTEGER NOT NULL ," + // 2: convId
                "\"FROM_ID\" INTEGER NOT NULL ," + // 3: fromId
                "\"SEQ\" INTEGER NOT NULL ," + // 4: seq
                "\"CONTENT\" TEXT ," + // 5: content
                "\"MSG_TYPE\" TEXT ," + // 6: msgType
                "\"STATUS\" TEXT ," + // 7: status
                "\"DIRECTION\" TEXT ," + // 8: direction
                "\"FROM_NICK\" TEXT ," + // 9: fromNick
                "\"AVATAR\" TEXT ," + // 10: avatar
                "\"FROM_USER_TYPE\" INTEGER NOT NULL ," + // 11: fromUserType
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 12: timestamp
                "\"EXTENSION_DATA\" TEXT ," + // 13: extensionData
                "\"SENDER_INFO\" TEXT ," + // 14: senderInfo
                "\"TTL\" INTEGER NOT NULL ," + // 15: ttl
                "\"LANG\" TEXT ," + // 16: lang
                "\"TRANSLATE_STATE\" INTEGER NOT NULL ," + // 17: translateState
                "\"TRANSLATED_CONTENT\" TEXT ," + // 18: translatedContent
                "\"TYPING\" INTEGER NOT NULL ," + // 19: typing
                "\"TYPING_TIME\" INTEGER NOT NULL);"); // 20: typingTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping with ifExists false fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMESSAGE_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMMessagePO entity) {
        // Clearing all bindings first means every null field below, whose parameter is skipped,
        // goes in as NULL rather than a value bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // With a null id the parameter stays unbound, and SQLite assigns the next autoincrement
        // key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        // A null msgId is stored as NULL, so the unique constraint does not stop several such
        // messages.
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
        // Primitive fields are always bound because their columns are NOT NULL; a long field never
        // set is stored as 0.
        stmt.bindLong(3, entity.getConvId());
        stmt.bindLong(4, entity.getFromId());
        stmt.bindLong(5, entity.getSeq());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(7, msgType);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }

        String direction = entity.getDirection();
        if (direction != null) {
            stmt.bindString(9, direction);
        }

        String fromNick = entity.getFromNick();
        if (fromNick != null) {
            stmt.bindString(10, fromNick);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(11, avatar);
        }
        // Index 12 is FROM_USER_TYPE, ordinal 11; the bind numbers run one ahead of the ordinals
        // throughout.
        stmt.bindLong(12, entity.getFromUserType());
        stmt.bindLong(13, entity.getTimestamp());

        String extensionData = entity.getExtensionData();
        if (extensionData != null) {
            stmt.bindString(14, extensionData);
        }

        String senderInfo = entity.getSenderInfo();
        if (senderInfo != null) {
            stmt.bindString(15, senderInfo);
        }
        // TTL is ordinal 15, so it binds at 16 and is read at offset plus 15.
        stmt.bindLong(16, entity.getTtl());

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(17, lang);
        }
        stmt.bindLong(18, entity.getTranslateState());

        String translatedContent = entity.getTranslatedContent();
        if (translatedContent != null) {
            stmt.bindString(19, translatedContent);
        }
        // For example, typing true is bound as 1 and false as 0; readEntity maps any nonzero value
        // back to true.
        stmt.bindLong(20, entity.getTyping() ? 1L : 0L);
        stmt.bindLong(21, entity.getTypingTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMMessagePO entity) {
        // Wraps the Android statement so that both statement types share the one binding method
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same reads work
        // when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IMMessagePO readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, so they must stay in the order of IMMessagePO's
        // constructor parameters.
        IMMessagePO entity = new IMMessagePO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.getLong(offset + 2), // convId
            cursor.getLong(offset + 3), // fromId
            cursor.getLong(offset + 4), // seq
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // msgType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // direction
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fromNick
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // avatar
            cursor.getInt(offset + 11), // fromUserType
            cursor.getLong(offset + 12), // timestamp
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extensionData
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // senderInfo
            cursor.getLong(offset + 15), // ttl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // lang
            cursor.getInt(offset + 17), // translateState
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // translatedContent
            cursor.getShort(offset + 19) != 0, // typing
            cursor.getLong(offset + 20) // typingTime
        );
        return entity;
    }

    /**
     * Refills an existing entity in place with the same mapping as the constructor form, reading
     * NULL text columns back as null.
     */
    @Override
    public void readEntity(Cursor cursor, IMMessagePO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConvId(cursor.getLong(offset + 2));
        entity.setFromId(cursor.getLong(offset + 3));
        entity.setSeq(cursor.getLong(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDirection(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFromNick(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAvatar(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFromUserType(cursor.getInt(offset + 11));
        entity.setTimestamp(cursor.getLong(offset + 12));
        entity.setExtensionData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSenderInfo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTtl(cursor.getLong(offset + 15));
        entity.setLang(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTranslateState(cursor.getInt(offset + 17));
        entity.setTranslatedContent(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTyping(cursor.getShort(offset + 19) != 0);
        entity.setTypingTime(cursor.getLong(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(IMMessagePO entity, long rowId) {
        // Writes the row id SQLite assigned on insert into the entity, so getKey and hasKey report
        // it as stored afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMMessagePO entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMMessagePO entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class run update statements for these entities, not only inserts and
        // deletes.
        return true;
    }

}
