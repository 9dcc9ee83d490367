/*
 * Maps GroupShip objects to rows of a three-column SQLite table through greenDAO's AbstractDao: an
 * auto-assigned id, an owner and a group id. createTable must run before any read or write. The
 * base class then calls bindValues to fill insert and update statements, readEntity to turn cursor
 * rows back into objects, and updateKeyAfterInsert to copy the new row id onto the object. Four
 * places share the column positions: the Properties ordinals, the CREATE TABLE order, the bind
 * indexes (ordinal plus one) and the cursor offsets (offset plus ordinal). A column change must
 * touch all four.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.GroupShip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping GroupShip to the GROUP_SHIP table, keyed by the Long id in _id.
 */
public class GroupShipDao extends AbstractDao<GroupShip, Long> {

    public static final String TABLENAME = "GROUP_SHIP";

    /**
     * Properties of entity GroupShip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is bound at statement index 1 and read at offset + 0, and ordinal 2 is bound
         * at index 3 and read at offset + 2; query builders use these objects to name the columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner = new Property(1, String.class, "owner", false, "OWNER");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
    }


    public GroupShipDao(DaoConfig config) {
        super(config);
    }

    public GroupShipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table, so it can run on
        // every open. With false, SQLite rejects a second CREATE of the same table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_SHIP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER\" TEXT," + // 1: owner
                "\"GROUP_ID\" TEXT );"); // 2: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_SHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupShip entity) {
        // Bindings are cleared first so a value left from an earlier entity cannot linger in a
        // column skipped below. Each null field stays NULL in SQLite, so a null id lets SQLite
        // assign the next AUTOINCREMENT value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(2, owner);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupShip entity) {
        // Same binding as the DatabaseStatement overload but for the platform SQLiteStatement
        // type; the two bodies must keep the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(2, owner);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(3, groupId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupShip readEntity(Cursor cursor, int offset) {
        GroupShip entity = new GroupShip();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupShip entity, int offset) {
        // offset is where this table's columns start in the cursor row. With two columns of
        // another table ahead of them, offset 2 reads _id at 2, OWNER at 3 and GROUP_ID at 4. A
        // NULL column becomes null here rather than 0 or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupShip entity, long rowId) {
        // The row id SQLite returns becomes the entity's id, so a later update or delete of the
        // same object finds its row. For example, an entity inserted with a null id that gets
        // rowId 15 then reports getId() as 15.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupShip entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupShip entity) {
        // Unlike getKey, this reads entity with no null check, so the entity must not be null; a
        // null id reports that the object has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
