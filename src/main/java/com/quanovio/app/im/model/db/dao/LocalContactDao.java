/*
 * Maps LocalContact objects to rows of a ten-column SQLite table through greenDAO's AbstractDao.
 * The columns hold an id, text fields for account, name, nick name, pinyin, first pinyin and
 * phone, and three int flags. createTable must run before use. The base class calls bindValues for
 * inserts and updates, readEntity for query results, and updateKeyAfterInsert to record the new
 * row id on the object. The Properties ordinals, CREATE TABLE order, bind indexes (ordinal plus
 * one) and cursor offsets (offset plus ordinal) must stay aligned, so adding or moving a column
 * means editing all four.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.LocalContact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping LocalContact to the LOCAL_CONTACT table, keyed by the Long id in _id.
 */
public class LocalContactDao extends AbstractDao<LocalContact, Long> {

    public static final String TABLENAME = "LOCAL_CONTACT";

    /**
     * Properties of entity LocalContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 9 in table order. PHONE, ordinal 7, binds at index 8 and is read
         * at offset + 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        /**
         * IS_REGISTER, IS_FOCUS and IS_FANS are declared int.class, so they are never null in the
         * entity and map to NOT NULL INTEGER columns.
         */
        public final static Property IsRegister = new Property(4, int.class, "isRegister", false, "IS_REGISTER");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinyin = new Property(6, String.class, "firstPinyin", false, "FIRST_PINYIN");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property IsFocus = new Property(8, int.class, "isFocus", false, "IS_FOCUS");
        public final static Property IsFans = new Property(9, int.class, "isFans", false, "IS_FANS");
    }


    public LocalContactDao(DaoConfig config) {
        super(config);
    }

    public LocalContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true lets this run against a database that already has the table; false
        // makes SQLite reject a second create.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"NAME\" TEXT," + // 2: name
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"IS_REGISTER\" INTEGER NOT NULL ," + // 4: isRegister
                "\"PINYIN\" TEXT," + // 5: pinyin
                "\"FIRST_PINYIN\" TEXT," + // 6: firstPinyin
                "\"PHONE\" TEXT," + // 7: phone
                "\"IS_FOCUS\" INTEGER NOT NULL ," + // 8: isFocus
                "\"IS_FANS\" INTEGER NOT NULL );"); // 9: isFans
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_CONTACT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalContact entity) {
        // Clearing first keeps a null text field from picking up a value bound for an earlier
        // entity. Unbound parameters are NULL, and an unbound id lets SQLite assign the
        // AUTOINCREMENT key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        // The int flag is widened to long for bindLong and bound with no null check, so the NOT
        // NULL rule on IS_REGISTER always holds; an unset flag is stored as 0.
        stmt.bindLong(5, entity.getIsRegister());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String firstPinyin = entity.getFirstPinyin();
        if (firstPinyin != null) {
            stmt.bindString(7, firstPinyin);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
        // IS_FOCUS and IS_FANS are the last two parameters, at indexes 9 and 10, matching ordinals
        // 8 and 9; both are always bound.
        stmt.bindLong(9, entity.getIsFocus());
        stmt.bindLong(10, entity.getIsFans());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalContact entity) {
        // Same binding as the DatabaseStatement overload for the platform statement type; all ten
        // indexes must match it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        // As in the other overload, the primitive flag is bound even when 0.
        stmt.bindLong(5, entity.getIsRegister());
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String firstPinyin = entity.getFirstPinyin();
        if (firstPinyin != null) {
            stmt.bindString(7, firstPinyin);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(8, phone);
        }
        // Indexes 9 and 10 here must stay equal to those in the DatabaseStatement overload.
        stmt.bindLong(9, entity.getIsFocus());
        stmt.bindLong(10, entity.getIsFans());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalContact readEntity(Cursor cursor, int offset) {
        LocalContact entity = new LocalContact();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalContact entity, int offset) {
        // offset is where _id sits in the cursor row, and every other column is read at offset
        // plus its ordinal. With offset 0, ACCOUNT is at 1 and IS_FANS at 9. Text columns that are
        // NULL become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The flag columns are read with getInt and no isNull check because they are NOT NULL.
        // Values written from an int field fit back into an int.
        entity.setIsRegister(cursor.getInt(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // IS_FOCUS and IS_FANS are the last two columns, at offset + 8 and offset + 9.
        entity.setIsFocus(cursor.getInt(offset + 8));
        entity.setIsFans(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocalContact entity, long rowId) {
        // The row id from the insert becomes the entity's id; for example, a contact inserted with
        // a null id that receives rowId 42 then reports getId() as 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocalContact entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalContact entity) {
        // Dereferences entity, so the entity must not be null; true only after an id was set or
        // assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
