/*
 * Maps ImGroup objects to rows of the IM_GROUP SQLite table through greenDAO's AbstractDao, keyed
 * by a Long row id. The static createTable and dropTable build and remove the schema. On writes,
 * greenDAO calls bindValues to copy entity fields into a statement, then updateKeyAfterInsert to
 * store the new row id back on the entity. On reads, readEntity copies cursor columns into an
 * entity, starting at a given column offset. The ordinal in each Properties entry, the column
 * order in CREATE TABLE, the bind index minus one and the cursor offset all refer to the same
 * column, so they must change together.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.ImGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImGroupDao extends AbstractDao<ImGroup, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which build their SQL from
     * literals rather than from this constant.
     */
    public static final String TABLENAME = "IM_GROUP";

    /**
     * Properties of entity ImGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column 0 and the only entry with the primary-key flag set, stored in SQLite's _id
         * column; Long, so a new entity can carry null until insert assigns a row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GType = new Property(3, String.class, "gType", false, "G_TYPE");
        public final static Property Allowinvites = new Property(4, int.class, "allowinvites", false, "ALLOWINVITES");
        public final static Property Invite_need_confirm = new Property(5, int.class, "invite_need_confirm", false, "INVITE_NEED_CONFIRM");
        public final static Property GroupLogo = new Property(6, String.class, "groupLogo", false, "GROUP_LOGO");
        public final static Property GroupDesc = new Property(7, String.class, "groupDesc", false, "GROUP_DESC");
        public final static Property GroupOwner = new Property(8, String.class, "groupOwner", false, "GROUP_OWNER");
        /**
         * The property type is Long, but the column is NOT NULL and readEntity reads it with
         * getLong without a null check.
         */
        public final static Property CreateTime = new Property(9, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property IsShield = new Property(10, int.class, "isShield", false, "IS_SHIELD");
        public final static Property IsBother = new Property(11, int.class, "isBother", false, "IS_BOTHER");
        public final static Property MMemberCount = new Property(12, int.class, "mMemberCount", false, "M_MEMBER_COUNT");
        public final static Property RowOwner = new Property(13, String.class, "rowOwner", false, "ROW_OWNER");
    }


    public ImGroupDao(DaoConfig config) {
        super(config);
    }

    public ImGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "IM_GROUP" (...),
        // so calling it on a database that already has the table does nothing; with false, SQLite
        // reports an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IM_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT NOT NULL ," + // 1: groupId
                "\"GROUP_NAME\" TEXT NOT NULL ," + // 2: groupName
                "\"G_TYPE\" TEXT NOT NULL ," + // 3: gType
                "\"ALLOWINVITES\" INTEGER NOT NULL ," + // 4: allowinvites
                "\"INVITE_NEED_CONFIRM\" INTEGER NOT NULL ," + // 5: invite_need_confirm
                "\"GROUP_LOGO\" TEXT," + // 6: groupLogo
                "\"GROUP_DESC\" TEXT," + // 7: groupDesc
                "\"GROUP_OWNER\" TEXT NOT NULL ," + // 8: groupOwner
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 9: createTime
                "\"IS_SHIELD\" INTEGER NOT NULL ," + // 10: isShield
                "\"IS_BOTHER\" INTEGER NOT NULL ," + // 11: isBother
                "\"M_MEMBER_COUNT\" INTEGER NOT NULL ," + // 12: mMemberCount
                "\"ROW_OWNER\" TEXT NOT NULL );"); // 13: rowOwner
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error;
        // with true it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_GROUP\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into a statement through greenDAO's Database abstraction; SQL parameters
     * count from 1, so each bind index is the Properties ordinal plus one, e.g. groupName, ordinal
     * 2, binds at 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ImGroup entity) {
        // Bindings persist on a reused statement until cleared; clearing first makes every
        // parameter skipped below (a null id, logo or description) bind as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite generates a value for the INTEGER
        // PRIMARY KEY AUTOINCREMENT column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // GROUP_ID, GROUP_NAME, G_TYPE, GROUP_OWNER and ROW_OWNER are NOT NULL and bound without a
        // check, so their getters must return non-null; Android's SQLiteStatement.bindString
        // throws IllegalArgumentException for a null value.
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getGroupName());
        stmt.bindString(4, entity.getGType());
        stmt.bindLong(5, entity.getAllowinvites());
        stmt.bindLong(6, entity.getInvite_need_confirm());
 
        String groupLogo = entity.getGroupLogo();
        // GROUP_LOGO and GROUP_DESC are the only nullable text columns; a null value is simply not
        // bound and stays NULL after clearBindings.
        if (groupLogo != null) {
            stmt.bindString(7, groupLogo);
        }
 
        String groupDesc = entity.getGroupDesc();
        if (groupDesc != null) {
            stmt.bindString(8, groupDesc);
        }
        stmt.bindString(9, entity.getGroupOwner());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getIsShield());
        stmt.bindLong(12, entity.getIsBother());
        stmt.bindLong(13, entity.getMMemberCount());
        stmt.bindString(14, entity.getRowOwner());
    }

    /**
     * Binds the same columns as the DatabaseStatement overload, for a raw Android SQLiteStatement;
     * both must be edited together or the two paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getGroupId());
        stmt.bindString(3, entity.getGroupName());
        stmt.bindString(4, entity.getGType());
        stmt.bindLong(5, entity.getAllowinvites());
        stmt.bindLong(6, entity.getInvite_need_confirm());
 
        String groupLogo = entity.getGroupLogo();
        if (groupLogo != null) {
            stmt.bindString(7, groupLogo);
        }
 
        String groupDesc = entity.getGroupDesc();
        if (groupDesc != null) {
            stmt.bindString(8, groupDesc);
        }
        stmt.bindString(9, entity.getGroupOwner());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getIsShield());
        stmt.bindLong(12, entity.getIsBother());
        stmt.bindLong(13, entity.getMMemberCount());
        stmt.bindString(14, entity.getRowOwner());
    }

    /**
     * Returns the _id cell at the given offset, or null when that cell is NULL; offset 0 means the
     * entity's columns start the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a fresh ImGroup and fills it through the three-argument overload, so the column
     * mapping lives in one place.
     */
    @Override
    public ImGroup readEntity(Cursor cursor, int offset) {
        ImGroup entity = new ImGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Reads each field from column offset + ordinal; with offset 3, for example, groupName comes
     * from cursor column 5. Only id, groupLogo and groupDesc are tested with isNull, matching the
     * nullable columns; the rest are NOT NULL in the schema.
     */
    @Override
    public void readEntity(Cursor cursor, ImGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getString(offset + 1));
        entity.setGroupName(cursor.getString(offset + 2));
        entity.setGType(cursor.getString(offset + 3));
        entity.setAllowinvites(cursor.getInt(offset + 4));
        entity.setInvite_need_confirm(cursor.getInt(offset + 5));
        entity.setGroupLogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupOwner(cursor.getString(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setIsShield(cursor.getInt(offset + 10));
        entity.setIsBother(cursor.getInt(offset + 11));
        entity.setMMemberCount(cursor.getInt(offset + 12));
        entity.setRowOwner(cursor.getString(offset + 13));
     }
    
    /**
     * Receives SQLite's new row id after an insert; writing it to the entity makes hasKey true, so
     * later update or delete calls on the same object address that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ImGroup entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(ImGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so it needs a non-null argument.
     */
    @Override
    public boolean hasKey(ImGroup entity) {
        return entity.getId() != null;
    }

    /**
     * Marks ImGroup as mutable, so greenDAO may set its fields, as updateKeyAfterInsert does with
     * the row id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
