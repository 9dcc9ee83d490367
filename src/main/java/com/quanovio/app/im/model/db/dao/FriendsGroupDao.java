/*
 * Stores FriendsGroup objects as rows of a nine-column SQLite table for greenDAO's AbstractDao. On
 * insert or update the base class calls bindValues, which puts each field at its 1-based parameter
 * index and leaves null fields as SQL NULL. On query it calls readEntity, which reads each column
 * at offset plus the property ordinal and turns NULL back into null. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity so later updates and deletes address
 * that row. Only UNREAD_COUNT is declared NOT NULL besides the key; CREATE_TIME is a nullable
 * INTEGER held in a boxed Long.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.FriendsGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping FriendsGroup to the FRIENDS_GROUP table, keyed by the Long id in _id.
 */
public class FriendsGroupDao extends AbstractDao<FriendsGroup, Long> {

    public static final String TABLENAME = "FRIENDS_GROUP";

    /**
     * Properties of entity FriendsGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is bind index 1 and cursor column offset+0; true marks the primary key in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GID = new Property(1, String.class, "gID", false, "G_ID");
        public final static Property Gname = new Property(2, String.class, "gname", false, "GNAME");
        public final static Property Ico = new Property(3, String.class, "ico", false, "ICO");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * A primitive int, so its column is NOT NULL and every row has a count.
         */
        public final static Property UnreadCount = new Property(5, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property GroupDesc = new Property(6, String.class, "groupDesc", false, "GROUP_DESC");
        public final static Property GroupOwner = new Property(7, String.class, "groupOwner", false, "GROUP_OWNER");
        /**
         * A boxed Long rather than a primitive, so the column allows NULL and an entity can hold
         * no time at all.
         */
        public final static Property CreateTime = new Property(8, Long.class, "createTime", false, "CREATE_TIME");
    }


    public FriendsGroupDao(DaoConfig config) {
        super(config);
    }

    public FriendsGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, which turns a second call on an existing database into
        // a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIENDS_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"G_ID\" TEXT," + // 1: gID
                "\"GNAME\" TEXT," + // 2: gname
                "\"ICO\" TEXT," + // 3: ico
                "\"CONTENT\" TEXT," + // 4: content
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 5: unreadCount
                "\"GROUP_DESC\" TEXT," + // 6: groupDesc
                "\"GROUP_OWNER\" TEXT," + // 7: groupOwner
                "\"CREATE_TIME\" INTEGER );"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, execSQL fails when FRIENDS_GROUP is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIENDS_GROUP\"";
        db.execSQL(sql);
    }

    /**
     * The parameter index for each field is its ordinal plus one, e.g. UNREAD_COUNT at ordinal 5
     * is bound at 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendsGroup entity) {
        // Clearing first resets every index to NULL, so fields skipped below do not carry over
        // values from an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound _id is NULL, which makes SQLite assign a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gID = entity.getGID();
        if (gID != null) {
            stmt.bindString(2, gID);
        }
 
        String gname = entity.getGname();
        if (gname != null) {
            stmt.bindString(3, gname);
        }
 
        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(4, ico);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // unreadCount is an int and cannot be null, so it is bound unconditionally.
        stmt.bindLong(6, entity.getUnreadCount());
 
        String groupDesc = entity.getGroupDesc();
        if (groupDesc != null) {
            stmt.bindString(7, groupDesc);
        }
 
        String groupOwner = entity.getGroupOwner();
        if (groupOwner != null) {
            stmt.bindString(8, groupOwner);
        }
 
        Long createTime = entity.getCreateTime();
        // A null createTime is left unbound and stored as NULL.
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the platform SQLiteStatement; both must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendsGroup entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String gID = entity.getGID();
        if (gID != null) {
            stmt.bindString(2, gID);
        }
 
        String gname = entity.getGname();
        if (gname != null) {
            stmt.bindString(3, gname);
        }
 
        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(4, ico);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getUnreadCount());
 
        String groupDesc = entity.getGroupDesc();
        if (groupDesc != null) {
            stmt.bindString(7, groupDesc);
        }
 
        String groupOwner = entity.getGroupOwner();
        if (groupOwner != null) {
            stmt.bindString(8, groupOwner);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, e.g. for a row read before any id was
        // assigned.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendsGroup readEntity(Cursor cursor, int offset) {
        // Creates a blank FriendsGroup and fills it through the overload below, which is also the
        // path for refreshing an existing entity.
        FriendsGroup entity = new FriendsGroup();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendsGroup entity, int offset) {
        // offset moves all indexes together; with offset 2 the id is read from column 2 and
        // CREATE_TIME from column 10.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIco(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // UNREAD_COUNT is NOT NULL, so it is read with getInt and no isNull check.
        entity.setUnreadCount(cursor.getInt(offset + 5));
        entity.setGroupDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupOwner(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Checked for NULL first because CREATE_TIME is nullable; a NULL column gives a null
        // createTime, not 0.
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FriendsGroup entity, long rowId) {
        // Writes the insert's rowId into the entity, after which hasKey reports true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendsGroup entity) {
        // Tolerates a null entity and then returns a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendsGroup entity) {
        // Requires a non-null entity, since it calls getId without a check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
