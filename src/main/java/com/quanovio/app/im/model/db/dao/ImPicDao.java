/*
 * Maps ImPic objects to rows of a five-column SQLite table through greenDAO's AbstractDao: id,
 * url, owner, a long rDate and a chat id. createTable must run before use. The base class then
 * calls bindValues to write an entity into a statement, readEntity to rebuild one from a cursor
 * row, and updateKeyAfterInsert to store the row id SQLite assigns. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets (offset
 * plus ordinal) must stay in step. Only rDate is a primitive, so it is the one column written and
 * read without null handling.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.ImPic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping ImPic to the IM_PIC table, keyed by the Long id in _id. The message and the
 * mDealSuccess flag are not stored.
 */
public class ImPicDao extends AbstractDao<ImPic, Long> {

    public static final String TABLENAME = "IM_PIC";

    /**
     * Properties of entity ImPic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's place in the table: URL, ordinal 1, binds at index 2 and is
         * read at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Owner = new Property(2, String.class, "owner", false, "OWNER");
        /**
         * Declared as long.class, not Long.class, which matches the NOT NULL R_DATE column and the
         * unconditional bind and read below.
         */
        public final static Property RDate = new Property(3, long.class, "rDate", false, "R_DATE");
        public final static Property ChatId = new Property(4, String.class, "chatId", false, "CHAT_ID");
    }


    public ImPicDao(DaoConfig config) {
        super(config);
    }

    public ImPicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the statement harmless on an existing table; false makes SQLite
        // reject a second create.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IM_PIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"OWNER\" TEXT," + // 2: owner
                "\"R_DATE\" INTEGER NOT NULL ," + // 3: rDate
                "\"CHAT_ID\" TEXT );"); // 4: chatId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_PIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImPic entity) {
        // Clearing first keeps a skipped null column from reusing a value bound for an earlier
        // entity. A null id is left unbound so SQLite assigns the AUTOINCREMENT key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(3, owner);
        }
        // rDate is a primitive long, so it is bound with no null check and always meets the NOT
        // NULL rule on R_DATE; an unset rDate is stored as 0.
        stmt.bindLong(4, entity.getRDate());
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(5, chatId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImPic entity) {
        // Same binding as the DatabaseStatement overload for the platform statement type; indexes
        // 1 to 5 must match it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(3, owner);
        }
        stmt.bindLong(4, entity.getRDate());
 
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(5, chatId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ImPic readEntity(Cursor cursor, int offset) {
        ImPic entity = new ImPic();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ImPic entity, int offset) {
        // offset is the cursor index of _id. With offset 3, URL is read at 4, OWNER at 5, R_DATE
        // at 6 and CHAT_ID at 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOwner(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No isNull check is made because R_DATE is declared NOT NULL.
        entity.setRDate(cursor.getLong(offset + 3));
        entity.setChatId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ImPic entity, long rowId) {
        // The rowId returned by the insert is written back, so the same object can later be
        // updated or deleted by its id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ImPic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImPic entity) {
        // Dereferences entity, so the entity must not be null; a null id means the object has no
        // row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
