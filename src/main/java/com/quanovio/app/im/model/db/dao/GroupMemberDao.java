/*
 * Stores GroupMember objects as rows of a ten-column SQLite table for greenDAO's AbstractDao. The
 * base class calls bindValues to place an entity's fields into a prepared statement by 1-based
 * index, readKey and readEntity to rebuild an entity from a cursor row starting at a given column
 * offset, and updateKeyAfterInsert to copy the new row id into the entity after an insert. The
 * eight string fields accept null and round-trip as SQL NULL; RELATION is a NOT NULL int and is
 * always written. The ordering of columns in createTable, of Property ordinals, and of bind and
 * read indexes must match exactly.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.GroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping GroupMember to the GROUP_MEMBER table, keyed by the Long id in _id.
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * Properties of entity GroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is bind index 1 and cursor column offset+0; true marks the primary key, stored
         * in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property RemarkName = new Property(3, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property FirstPinyin = new Property(6, String.class, "firstPinyin", false, "FIRST_PINYIN");
        /**
         * The GID text column, ordinal 7, bound at index 8.
         */
        public final static Property Gid = new Property(7, String.class, "gid", false, "GID");
        public final static Property Owner = new Property(8, String.class, "owner", false, "OWNER");
        /**
         * The only non-key primitive property, so its column is the only NOT NULL one besides _id.
         */
        public final static Property Relation = new Property(9, int.class, "relation", false, "RELATION");
    }


    public GroupMemberDao(DaoConfig config) {
        super(config);
    }

    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so an existing GROUP_MEMBER table is left alone instead of
        // causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"REMARK_NAME\" TEXT," + // 3: remarkName
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"PINYIN\" TEXT," + // 5: pinyin
                "\"FIRST_PINYIN\" TEXT," + // 6: firstPinyin
                "\"GID\" TEXT," + // 7: gid
                "\"OWNER\" TEXT," + // 8: owner
                "\"RELATION\" INTEGER NOT NULL );"); // 9: relation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only with ifExists true does dropping an absent table succeed silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    /**
     * Each index is the ordinal plus one: ACCOUNT at 2 through RELATION at 10.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // Clearing resets every index to NULL, so a null field skipped below does not inherit the
        // previous entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound _id is NULL, which makes SQLite allocate a new row id on insert.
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
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(4, remarkName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String firstPinyin = entity.getFirstPinyin();
        if (firstPinyin != null) {
            stmt.bindString(7, firstPinyin);
        }
 
        String gid = entity.getGid();
        // A null gid is stored as NULL, which a query matching GID by value does not match.
        if (gid != null) {
            stmt.bindString(8, gid);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(9, owner);
        }
        // relation is a primitive int, bound unconditionally and widened to long.
        stmt.bindLong(10, entity.getRelation());
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement; edits must be
     * applied to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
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
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(4, remarkName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String firstPinyin = entity.getFirstPinyin();
        if (firstPinyin != null) {
            stmt.bindString(7, firstPinyin);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(8, gid);
        }
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(9, owner);
        }
        stmt.bindLong(10, entity.getRelation());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // Creates a blank GroupMember and delegates field filling to the overload below.
        GroupMember entity = new GroupMember();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // All indexes are offset plus ordinal; with offset 0, ACCOUNT is column 1 and RELATION is
        // column 9.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemarkName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOwner(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // RELATION is NOT NULL, so getInt is used without an isNull check.
        entity.setRelation(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // Stores the rowId from the insert in the entity so later updates and deletes target that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupMember entity) {
        // A null entity gives a null key here.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMember entity) {
        // Needs a non-null entity, since getId is called without a check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
