/*
 * Maps IMUserPO objects to rows of the IMUSER_PO SQLite table for greenDAO's AbstractDao, keyed by
 * the autoincrement _id column. createTable and dropTable manage the schema. bindValues writes an
 * entity's fields into a prepared statement by 1-based position, and the two readEntity methods
 * read them back from a cursor starting at a column offset. Column order must agree across
 * Properties, createTable, bindValues and readEntity: Property ordinal n is column n, statement
 * index n+1 and cursor column offset+n. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.db.entity.IMUserPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMUSER_PO".
 */
public class IMUserPODao extends AbstractDao<IMUserPO, Long> {

    public static final String TABLENAME = "IMUSER_PO";

    /**
     * Properties of entity IMUserPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and a boxed Long: while it is null, hasKey reports false
         * and SQLite picks the value on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * UID is declared NOT NULL UNIQUE, so only one row per uid can exist; insertOrReplace with
         * an existing uid replaces that row instead of adding a second.
         */
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");
        public final static Property Age = new Property(5, int.class, "age", false, "AGE");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property CountryIcon = new Property(7, String.class, "countryIcon", false, "COUNTRY_ICON");
        public final static Property UserType = new Property(8, int.class, "userType", false, "USER_TYPE");
        public final static Property Account = new Property(9, String.class, "account", false, "ACCOUNT");
    }

    public IMUserPODao(DaoConfig config) {
        super(config);
    }

    public IMUserPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL UNIQUE ," + // 1: uid
                "\"NICKNAME\" TEXT ," + // 2: nickname
                "\"AVATAR\" TEXT ," + // 3: avatar
                "\"GENDER\" INTEGER NOT NULL ," + // 4: gender
                "\"AGE\" INTEGER NOT NULL ," + // 5: age
                "\"COUNTRY\" TEXT ," + // 6: country
                "\"COUNTRY_ICON\" TEXT ," + // 7: countryIcon
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 8: userType
                "\"ACCOUNT\" TEXT);"); // 9: account
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMUSER_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUserPO entity) {
        // greenDAO reuses compiled statements, and null fields are skipped below; without this
        // clear they would keep the previous entity's values instead of being NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, hence NULL, and SQLite then assigns the next autoincrement
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields (uid, gender, age, userType) are always bound; their columns are NOT
        // NULL, and an unset field writes 0.
        stmt.bindLong(2, entity.getUid());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        stmt.bindLong(5, entity.getGender());
        stmt.bindLong(6, entity.getAge());

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }

        String countryIcon = entity.getCountryIcon();
        if (countryIcon != null) {
            stmt.bindString(8, countryIcon);
        }
        stmt.bindLong(9, entity.getUserType());

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(10, account);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUserPO entity) {
        // The Android SQLiteStatement overload wraps the statement and delegates, so both paths
        // bind identically.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, nonzero when the row is part
        // of a wider result; the key is column offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IMUserPO readEntity(Cursor cursor, int offset) {
        // Example: with offset 3, uid is read from column 4 and account from column 12. Nullable
        // text columns are checked with isNull so SQL NULL becomes Java null; integer columns are
        // NOT NULL and read directly.
        IMUserPO entity = new IMUserPO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.getInt(offset + 4), // gender
            cursor.getInt(offset + 5), // age
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // country
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // countryIcon
            cursor.getInt(offset + 8), // userType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // account
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IMUserPO entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        entity.setAge(cursor.getInt(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountryIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserType(cursor.getInt(offset + 8));
        entity.setAccount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(IMUserPO entity, long rowId) {
        // rowId is SQLite's rowid, which equals _id because _id is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMUserPO entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMUserPO entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates on this entity's rows by key.
        return true;
    }

}
