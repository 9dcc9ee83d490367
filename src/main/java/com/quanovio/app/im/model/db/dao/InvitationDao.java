/*
 * Maps Invitation objects to the INVITATION table through greenDAO's AbstractDao, keyed by a Long
 * row id. All six non-key columns are NOT NULL, so bindValues binds every field without null
 * checks and readEntity reads them directly; only the key may be null, before insert. After an
 * insert, updateKeyAfterInsert stores the generated row id on the entity. Properties ordinals,
 * CREATE TABLE order, bind indexes (ordinal plus one) and cursor offsets describe the same columns
 * and must change together.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.Invitation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class InvitationDao extends AbstractDao<Invitation, Long> {

    /**
     * Matches the quoted table name in the SQL of createTable and dropTable, which are built from
     * literals.
     */
    public static final String TABLENAME = "INVITATION";

    /**
     * Properties of entity Invitation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Owner = new Property(1, String.class, "owner", false, "OWNER");
        public final static Property InvitatorAccount = new Property(2, String.class, "invitatorAccount", false, "INVITATOR_ACCOUNT");
        public final static Property InvitatorName = new Property(3, String.class, "invitatorName", false, "INVITATOR_NAME");
        public final static Property InvitatorIco = new Property(4, String.class, "invitatorIco", false, "INVITATOR_ICO");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Agree = new Property(6, int.class, "agree", false, "AGREE");
    }


    public InvitationDao(DaoConfig config) {
        super(config);
    }

    public InvitationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating the table when
        // it already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INVITATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OWNER\" TEXT NOT NULL ," + // 1: owner
                "\"INVITATOR_ACCOUNT\" TEXT NOT NULL ," + // 2: invitatorAccount
                "\"INVITATOR_NAME\" TEXT NOT NULL ," + // 3: invitatorName
                "\"INVITATOR_ICO\" TEXT NOT NULL ," + // 4: invitatorIco
                "\"CONTENT\" TEXT NOT NULL ," + // 5: content
                "\"AGREE\" INTEGER NOT NULL );"); // 6: agree
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVITATION\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameter ordinal + 1 for each property, e.g. content (ordinal 5) at 6. Clearing first
     * returns the id parameter to NULL when the entity has none, so SQLite generates a key.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Invitation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Every string column is NOT NULL and bound unchecked, so owner, invitatorAccount,
        // invitatorName, invitatorIco and content must be non-null; in the SQLiteStatement
        // overload, bindString throws IllegalArgumentException for null.
        stmt.bindString(2, entity.getOwner());
        stmt.bindString(3, entity.getInvitatorAccount());
        stmt.bindString(4, entity.getInvitatorName());
        stmt.bindString(5, entity.getInvitatorIco());
        stmt.bindString(6, entity.getContent());
        stmt.bindLong(7, entity.getAgree());
    }

    /**
     * Same mapping for a raw Android SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Invitation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getOwner());
        stmt.bindString(3, entity.getInvitatorAccount());
        stmt.bindString(4, entity.getInvitatorName());
        stmt.bindString(5, entity.getInvitatorIco());
        stmt.bindString(6, entity.getContent());
        stmt.bindLong(7, entity.getAgree());
    }

    /**
     * Returns null when the key cell at offset is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Invitation readEntity(Cursor cursor, int offset) {
        Invitation entity = new Invitation();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Reads each field from offset + ordinal; only id is tested with isNull, since every other
     * column is NOT NULL.
     */
    @Override
    public void readEntity(Cursor cursor, Invitation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwner(cursor.getString(offset + 1));
        entity.setInvitatorAccount(cursor.getString(offset + 2));
        entity.setInvitatorName(cursor.getString(offset + 3));
        entity.setInvitatorIco(cursor.getString(offset + 4));
        entity.setContent(cursor.getString(offset + 5));
        entity.setAgree(cursor.getInt(offset + 6));
     }
    
    /**
     * Writes SQLite's new row id to the entity so that later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Invitation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null or unsaved entity; hasKey, by contrast, needs a non-null entity.
     */
    @Override
    public Long getKey(Invitation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Invitation entity) {
        return entity.getId() != null;
    }

    /**
     * Lets greenDAO set fields on Invitation objects, as updateKeyAfterInsert does with the
     * generated id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
