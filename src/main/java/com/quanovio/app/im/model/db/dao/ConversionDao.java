/*
 * Maps Conversion entities to rows of the CONVERSION SQLite table for greenDAO, using the Long row
 * id as the key. createTable and dropTable manage the table. The greenDAO base class calls
 * bindValues to write an entity into an insert or update statement, readKey and readEntity to turn
 * a cursor row back into an entity, and updateKeyAfterInsert to store the new row id. Column
 * positions are shared by Properties, the CREATE statement, the bind slots and the cursor reads,
 * so moving a column means changing all four together.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.model.entity.Conversion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConversionDao extends AbstractDao<Conversion, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CONVERSION";

    /**
     * Properties of entity Conversion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal. It equals the cursor index
         * relative to offset in readEntity and is one less than the bind slot in bindValues; for
         * example, Owner is ordinal 1, read at offset + 1 and bound to slot 2. Id is the primary
         * key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner = new Property(1, String.class, "owner", false, "OWNER");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property Ico = new Property(3, String.class, "ico", false, "ICO");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        /**
         * Unread_count and ChatType are declared as primitive int and Top as primitive boolean.
         * Update_time is a boxed Long, but its column is still NOT NULL.
         */
        public final static Property Unread_count = new Property(6, int.class, "unread_count", false, "UNREAD_COUNT");
        public final static Property Update_time = new Property(7, Long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Top = new Property(8, boolean.class, "top", false, "TOP");
        public final static Property ChatType = new Property(9, int.class, "chatType", false, "CHAT_TYPE");
    }


    public ConversionDao(DaoConfig config) {
        super(config);
    }
    
    public ConversionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "CONVERSION"
        // (...), so running it on a database that already has the table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses AUTOINCREMENT, so SQLite assigns the key when an insert leaves that slot NULL.
        // Every other column is NOT NULL, so an insert missing any of them fails with a constraint
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER\" TEXT NOT NULL ," + // 1: owner
                "\"ACCOUNT\" TEXT NOT NULL ," + // 2: account
                "\"ICO\" TEXT NOT NULL ," + // 3: ico
                "\"NAME\" TEXT NOT NULL ," + // 4: name
                "\"CONTENT\" TEXT NOT NULL ," + // 5: content
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 6: unread_count
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: update_time
                "\"TOP\" INTEGER NOT NULL ," + // 8: top
                "\"CHAT_TYPE\" INTEGER NOT NULL );"); // 9: chatType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversion entity) {
        // clearBindings resets every slot to NULL first. Without it, a reused statement would keep
        // the previous entity's id in slot 1 when this entity's id is null, instead of letting
        // SQLite assign a new one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots 2 to 10 follow the property ordinals plus one, in the same order as the CREATE
        // TABLE columns.
        stmt.bindString(2, entity.getOwner());
        stmt.bindString(3, entity.getAccount());
        stmt.bindString(4, entity.getIco());
        stmt.bindString(5, entity.getName());
        stmt.bindString(6, entity.getContent());
        stmt.bindLong(7, entity.getUnread_count());
        stmt.bindLong(8, entity.getUpdate_time());
        // The boolean is stored as an integer: true becomes 1 and false becomes 0. readEntity maps
        // any non-zero value back to true.
        stmt.bindLong(9, entity.getTop() ? 1L: 0L);
        stmt.bindLong(10, entity.getChatType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversion entity) {
        // Same mapping as the DatabaseStatement overload, but for a raw Android statement; both
        // overloads must bind identical slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's SQLiteStatement.bindString rejects null with an IllegalArgumentException, so
        // owner, account, ico, name and content must be non-null before saving, matching their NOT
        // NULL columns.
        stmt.bindString(2, entity.getOwner());
        stmt.bindString(3, entity.getAccount());
        stmt.bindString(4, entity.getIco());
        stmt.bindString(5, entity.getName());
        stmt.bindString(6, entity.getContent());
        stmt.bindLong(7, entity.getUnread_count());
        stmt.bindLong(8, entity.getUpdate_time());
        stmt.bindLong(9, entity.getTop() ? 1L: 0L);
        stmt.bindLong(10, entity.getChatType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block in the cursor; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Conversion readEntity(Cursor cursor, int offset) {
        // Creates a blank entity and fills it through the three-argument overload, so both paths
        // share one column mapping.
        Conversion entity = new Conversion();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Conversion entity, int offset) {
        // offset is the cursor index of this table's first column, which is non-zero when other
        // columns come first; with offset 3, for example, id is column 3 and owner is column 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner(cursor.getString(offset + 1));
        entity.setAccount(cursor.getString(offset + 2));
        entity.setIco(cursor.getString(offset + 3));
        entity.setName(cursor.getString(offset + 4));
        entity.setContent(cursor.getString(offset + 5));
        entity.setUnread_count(cursor.getInt(offset + 6));
        entity.setUpdate_time(cursor.getLong(offset + 7));
        // TOP is read as a short; 1 gives true and 0 gives false.
        entity.setTop(cursor.getShort(offset + 8) != 0);
        entity.setChatType(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Conversion entity, long rowId) {
        // Writes the new row id back into the entity, so hasKey is true afterwards and later
        // updates or deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Conversion entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conversion entity) {
        // Only the id decides: a null id counts as no key, which is the state in which an insert
        // lets AUTOINCREMENT assign one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods run for Conversion entities.
        return true;
    }
    
}
