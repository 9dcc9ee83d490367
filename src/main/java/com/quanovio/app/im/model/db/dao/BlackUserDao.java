/*
 * Moves BlackUser entities to and from the seven-column BLACK_USER table. AbstractDao calls
 * bindValues to fill insert and update statements, and readKey and readEntity to rebuild objects
 * from cursor rows. The property with ordinal n is CREATE TABLE column n, bind parameter n + 1 and
 * cursor column offset + n. Any change to the fields has to be made in all of these places at
 * once.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.BlackUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping BlackUser to the BLACK_USER table, keyed by the Long id in _id.
 */
public class BlackUserDao extends AbstractDao<BlackUser, Long> {

    /**
     * Repeated, quoted, inside the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "BLACK_USER";

    /**
     * Properties of entity BlackUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key (fourth argument true), stored in _id as a nullable Long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinYin = new Property(5, String.class, "firstPinYin", false, "FIRST_PIN_YIN");
        /**
         * Owner, ordinal 6, is the last field, so bind parameters run from 1 to 7.
         */
        public final static Property Owner = new Property(6, String.class, "owner", false, "OWNER");
    }


    public BlackUserDao(DaoConfig config) {
        super(config);
    }

    public BlackUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column apart from _id is nullable TEXT. Missing strings are stored as NULL, not as
        // empty strings.
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"PINYIN\" TEXT," + // 4: pinyin
                "\"FIRST_PIN_YIN\" TEXT," + // 5: firstPinYin
                "\"OWNER\" TEXT );"); // 6: owner
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_USER\"";
        db.execSQL(sql);
    }

    /**
     * All seven values are objects, so each one is bound only when it is non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackUser entity) {
        // Clears the values left over from the previous use of the statement. Without it, a null
        // field would inherit the last entity's value.
        stmt.clearBindings();
 
        // Leaving a null id unbound lets AUTOINCREMENT choose the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
 
        String firstPinYin = entity.getFirstPinYin();
        if (firstPinYin != null) {
            stmt.bindString(6, firstPinYin);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            // owner sits at ordinal 6, so it goes to parameter 7.
            stmt.bindString(7, owner);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, written straight against Android's
     * SQLiteStatement. Keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
 
        String firstPinYin = entity.getFirstPinYin();
        if (firstPinYin != null) {
            stmt.bindString(6, firstPinYin);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(7, owner);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null, not 0, when _id is NULL. offset is 0 unless this entity's columns start
        // later in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlackUser readEntity(Cursor cursor, int offset) {
        // Builds a blank entity and fills it through the three-argument overload, so the column
        // mapping exists only once.
        BlackUser entity = new BlackUser();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlackUser entity, int offset) {
        // Each column is tested with isNull before it is read, so NULLs come back as null fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirstPinYin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // offset + 6 is OWNER. With offset 0 this is the seventh and last column.
        entity.setOwner(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BlackUser entity, long rowId) {
        // Puts the row id that SQLite assigned into the entity, so a later update or delete
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlackUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BlackUser entity) {
        // False until the entity is inserted or read from a row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to set the new id on the entity after an insert.
        return true;
    }
    
}
