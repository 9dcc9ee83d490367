/*
 * Maps SearchEntity objects to rows of an eight-column SQLite table through greenDAO's
 * AbstractDao. The columns hold an id, account, ico, an int type, name, two pinyin fields and a
 * row owner. createTable must run before use. The base class calls bindValues to fill insert and
 * update statements, readEntity to rebuild objects from cursor rows, and updateKeyAfterInsert to
 * store the row id SQLite assigns. The Properties ordinals, CREATE TABLE column order, bind
 * indexes (ordinal plus one) and cursor offsets (offset plus ordinal) must all move together when
 * a column changes.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.SearchEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping SearchEntity to the SEARCH_ENTITY table, keyed by the Long id in _id.
 */
public class SearchEntityDao extends AbstractDao<SearchEntity, Long> {

    public static final String TABLENAME = "SEARCH_ENTITY";

    /**
     * Properties of entity SearchEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 follow the table's column order. ROW_OWNER, ordinal 7, binds at index 8
         * and is read at offset + 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Ico = new Property(2, String.class, "ico", false, "ICO");
        /**
         * Declared as int.class, so type is never null in the entity and maps to the NOT NULL TYPE
         * column.
         */
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property PinyinFirst = new Property(6, String.class, "pinyinFirst", false, "PINYIN_FIRST");
        public final static Property RowOwner = new Property(7, String.class, "rowOwner", false, "ROW_OWNER");
    }


    public SearchEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing on an existing table; with false SQLite
        // rejects a second create.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"ICO\" TEXT," + // 2: ico
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"NAME\" TEXT," + // 4: name
                "\"PINYIN\" TEXT," + // 5: pinyin
                "\"PINYIN_FIRST\" TEXT," + // 6: pinyinFirst
                "\"ROW_OWNER\" TEXT );"); // 7: rowOwner
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchEntity entity) {
        // Clearing first keeps a skipped null field from carrying a value bound for an earlier
        // entity. A null id is left unbound so SQLite assigns the AUTOINCREMENT key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(3, ico);
        }
        // type is a primitive int, widened to long and always bound, which keeps the NOT NULL rule
        // on TYPE; an unset type is stored as 0.
        stmt.bindLong(4, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String pinyinFirst = entity.getPinyinFirst();
        if (pinyinFirst != null) {
            stmt.bindString(7, pinyinFirst);
        }
 
        // ROW_OWNER is the last parameter, at index 8; a null owner is stored as NULL.
        String rowOwner = entity.getRowOwner();
        if (rowOwner != null) {
            stmt.bindString(8, rowOwner);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchEntity entity) {
        // Same binding as the DatabaseStatement overload for the platform statement type; its
        // eight indexes must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(3, ico);
        }
        // As in the other overload, type is bound with no null check at index 4.
        stmt.bindLong(4, entity.getType());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String pinyinFirst = entity.getPinyinFirst();
        if (pinyinFirst != null) {
            stmt.bindString(7, pinyinFirst);
        }
 
        String rowOwner = entity.getRowOwner();
        if (rowOwner != null) {
            stmt.bindString(8, rowOwner);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchEntity readEntity(Cursor cursor, int offset) {
        SearchEntity entity = new SearchEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchEntity entity, int offset) {
        // offset is the cursor index of _id. With offset 2, ACCOUNT is read at 3, TYPE at 5 and
        // ROW_OWNER at 9. Each NULL text column becomes null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIco(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // TYPE is read with no isNull check because the column is NOT NULL.
        entity.setType(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinyinFirst(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRowOwner(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SearchEntity entity, long rowId) {
        // Writes the inserted row's id onto the entity so later updates and deletes of that object
        // address its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchEntity entity) {
        // Unlike getKey, this needs a non-null entity; a null id means no row has been assigned
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update an existing entity's fields in place.
        return true;
    }
    
}
