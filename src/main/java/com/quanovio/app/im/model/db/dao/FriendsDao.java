/*
 * Stores Friends objects as rows of a fourteen-column SQLite table for greenDAO's AbstractDao. The
 * base class prepares statements and cursors and calls bindValues to write an entity's fields by
 * parameter position, readKey and readEntity to rebuild one from a cursor row, and
 * updateKeyAfterInsert to copy the new row id into the entity after an insert. Of the string
 * fields, each one may be null and is then stored and read back as SQL NULL. The four int fields
 * map to NOT NULL columns and are always written. Column order in createTable, the Property
 * ordinals, the bind indexes and the cursor indexes must all match, because nothing here maps by
 * name.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.Friends;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping Friends to the FRIENDS table, keyed by the Long id in _id.
 */
public class FriendsDao extends AbstractDao<Friends, Long> {

    public static final String TABLENAME = "FRIENDS";

    /**
     * Properties of entity Friends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps to cursor column offset+0 and bind index 1; true marks this as the
         * primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
        public final static Property RemarkName = new Property(4, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinyin = new Property(6, String.class, "firstPinyin", false, "FIRST_PINYIN");
        /**
         * int properties such as this one map to NOT NULL columns, so a stored row always has a
         * number here.
         */
        public final static Property Relation = new Property(7, int.class, "relation", false, "RELATION");
        public final static Property Mobile = new Property(8, String.class, "mobile", false, "MOBILE");
        public final static Property Owner = new Property(9, String.class, "owner", false, "OWNER");
        public final static Property UserName = new Property(10, String.class, "userName", false, "USER_NAME");
        /**
         * These three int properties are the last columns, ordinals 11 to 13, bound at indexes 12
         * to 14.
         */
        public final static Property IsShield = new Property(11, int.class, "isShield", false, "IS_SHIELD");
        public final static Property IsBother = new Property(12, int.class, "isBother", false, "IS_BOTHER");
        public final static Property Hidden = new Property(13, int.class, "hidden", false, "HIDDEN");
    }


    public FriendsDao(DaoConfig config) {
        super(config);
    }

    public FriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string for constraint gives a plain CREATE TABLE, which fails if FRIENDS
        // already exists; passing true adds IF NOT EXISTS.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"NICK_NAME\" TEXT," + // 3: nickName
                "\"REMARK_NAME\" TEXT," + // 4: remarkName
                "\"PINYIN\" TEXT," + // 5: pinyin
                "\"FIRST_PINYIN\" TEXT," + // 6: firstPinyin
                "\"RELATION\" INTEGER NOT NULL ," + // 7: relation
                "\"MOBILE\" TEXT," + // 8: mobile
                "\"OWNER\" TEXT," + // 9: owner
                "\"USER_NAME\" TEXT," + // 10: userName
                "\"IS_SHIELD\" INTEGER NOT NULL ," + // 11: isShield
                "\"IS_BOTHER\" INTEGER NOT NULL ," + // 12: isBother
                "\"HIDDEN\" INTEGER NOT NULL );"); // 13: hidden
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIENDS\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are ordinal plus one: ACCOUNT is ordinal 1 and bound at 2, HIDDEN is ordinal 13
     * and bound at 14.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Friends entity) {
        // Without clearing, a null field skipped below would keep whatever the previous entity
        // bound at that index if the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id unbound when id is null lets SQLite assign the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(5, remarkName);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String firstPinyin = entity.getFirstPinyin();
        if (firstPinyin != null) {
            stmt.bindString(7, firstPinyin);
        }
        // relation is a primitive int, so there is no null case and it is always bound, widened to
        // long.
        stmt.bindLong(8, entity.getRelation());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(10, owner);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
        // These three NOT NULL int columns are always bound.
        stmt.bindLong(12, entity.getIsShield());
        stmt.bindLong(13, entity.getIsBother());
        stmt.bindLong(14, entity.getHidden());
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement type; the two must
     * bind the same indexes in the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Friends entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(5, remarkName);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String firstPinyin = entity.getFirstPinyin();
        if (firstPinyin != null) {
            stmt.bindString(7, firstPinyin);
        }
        stmt.bindLong(8, entity.getRelation());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(10, owner);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(11, userName);
        }
        stmt.bindLong(12, entity.getIsShield());
        stmt.bindLong(13, entity.getIsBother());
        stmt.bindLong(14, entity.getHidden());
    }

    /**
     * Reads only the key column at offset, returning null when _id is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Friends readEntity(Cursor cursor, int offset) {
        // Builds an empty Friends and fills every field through the three-argument overload, so
        // the column mapping is written once.
        Friends entity = new Friends();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Friends entity, int offset) {
        // Every index is offset plus the property ordinal; with offset 0 the id is column 0 and
        // HIDDEN is column 13.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemarkName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // RELATION is NOT NULL, so it is read without an isNull check, as are the other int
        // columns.
        entity.setRelation(cursor.getInt(offset + 7));
        entity.setMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOwner(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsShield(cursor.getInt(offset + 11));
        entity.setIsBother(cursor.getInt(offset + 12));
        entity.setHidden(cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Friends entity, long rowId) {
        // rowId is the row id the insert produced; the entity keeps it so later updates and
        // deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Friends entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Friends entity) {
        // Calls entity.getId() directly, so a null entity throws here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
