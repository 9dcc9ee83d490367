/*
 * Stores FriendsShip objects as rows of a three-column SQLite table, an id plus OWNER and ACCOUNT
 * strings, for greenDAO's AbstractDao. bindValues writes the fields by 1-based parameter index,
 * readKey and readEntity read them back by cursor column at offset plus ordinal, and
 * updateKeyAfterInsert copies the new row id into the entity. Both string columns accept NULL, so
 * a null field round-trips as null. The mapping is positional, so createTable's column order, the
 * Property ordinals and the bind and read indexes must stay in step.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.FriendsShip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping FriendsShip to the FRIENDS_SHIP table, keyed by the Long id in _id.
 */
public class FriendsShipDao extends AbstractDao<FriendsShip, Long> {

    public static final String TABLENAME = "FRIENDS_SHIP";

    /**
     * Properties of entity FriendsShip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is bind index 1 and cursor column offset+0; true marks the primary key, kept
         * in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner = new Property(1, String.class, "owner", false, "OWNER");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
    }


    public FriendsShipDao(DaoConfig config) {
        super(config);
    }

    public FriendsShipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS; false gives a plain CREATE TABLE that fails if
        // FRIENDS_SHIP already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS_SHIP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER\" TEXT," + // 1: owner
                "\"ACCOUNT\" TEXT );"); // 2: account
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIENDS_SHIP\"";
        db.execSQL(sql);
    }

    /**
     * OWNER is ordinal 1 and bound at 2, ACCOUNT is ordinal 2 and bound at 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendsShip entity) {
        // Clearing first makes any field skipped as null bind NULL instead of a value from a
        // previous use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound and NULL, so SQLite assigns a new row id on insert.
            stmt.bindLong(1, id);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(2, owner);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement; keep the two
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendsShip entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(2, owner);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Yields null when the _id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendsShip readEntity(Cursor cursor, int offset) {
        // Creates an empty FriendsShip and fills it through the overload below, so the column
        // mapping lives in one place.
        FriendsShip entity = new FriendsShip();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendsShip entity, int offset) {
        // With offset 4 the id is read from column 4, OWNER from 5 and ACCOUNT from 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FriendsShip entity, long rowId) {
        // The entity takes the insert's rowId, so hasKey returns true for it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendsShip entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendsShip entity) {
        // Unlike getKey, calls getId on entity directly, so a null argument throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
