/*
 * Maps ImSetting objects to the IM_SETTING table through greenDAO's AbstractDao, with a Long row
 * id as key. Apart from the key, every field is an int or long stored in a NOT NULL INTEGER
 * column, except owner, which is the only text column and the only nullable one. Writes go through
 * bindValues and then updateKeyAfterInsert, which records the generated row id; reads go through
 * readEntity at a column offset. Properties ordinals, CREATE TABLE order, bind indexes (ordinal
 * plus one) and cursor offsets must stay in step.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.im.model.entity.ImSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImSettingDao extends AbstractDao<ImSetting, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which do not read this
     * constant.
     */
    public static final String TABLENAME = "IM_SETTING";

    /**
     * Properties of entity ImSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set; its Long type allows null before the
         * first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RNotice = new Property(1, int.class, "rNotice", false, "R_NOTICE");
        public final static Property SNotice = new Property(2, int.class, "sNotice", false, "S_NOTICE");
        public final static Property VoiceAvailable = new Property(3, int.class, "voiceAvailable", false, "VOICE_AVAILABLE");
        public final static Property VibrateAvailable = new Property(4, int.class, "vibrateAvailable", false, "VIBRATE_AVAILABLE");
        public final static Property DisturbPattern = new Property(5, int.class, "disturbPattern", false, "DISTURB_PATTERN");
        /**
         * BEGIN_TIME and END_TIME are primitive long properties, read with getLong and bound with
         * bindLong, so their full 64-bit range is kept; the int properties are read through
         * getInt.
         */
        public final static Property BeginTime = new Property(6, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(7, long.class, "endTime", false, "END_TIME");
        public final static Property Receiver2Voice = new Property(8, int.class, "receiver2Voice", false, "RECEIVER2_VOICE");
        public final static Property Enter4SendMsg = new Property(9, int.class, "enter4SendMsg", false, "ENTER4_SEND_MSG");
        public final static Property CanTalkStrange = new Property(10, int.class, "canTalkStrange", false, "CAN_TALK_STRANGE");
        public final static Property AutoTransfer = new Property(11, int.class, "autoTransfer", false, "AUTO_TRANSFER");
        /**
         * The last column is declared as TEXT without NOT NULL, so owner may be null.
         */
        public final static Property Owner = new Property(12, String.class, "owner", false, "OWNER");
    }


    public ImSettingDao(DaoConfig config) {
        super(config);
    }

    public ImSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between CREATE TABLE and CREATE TABLE IF NOT EXISTS; only the latter tolerates
        // the table already being present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IM_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"R_NOTICE\" INTEGER NOT NULL ," + // 1: rNotice
                "\"S_NOTICE\" INTEGER NOT NULL ," + // 2: sNotice
                "\"VOICE_AVAILABLE\" INTEGER NOT NULL ," + // 3: voiceAvailable
                "\"VIBRATE_AVAILABLE\" INTEGER NOT NULL ," + // 4: vibrateAvailable
                "\"DISTURB_PATTERN\" INTEGER NOT NULL ," + // 5: disturbPattern
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 6: beginTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 7: endTime
                "\"RECEIVER2_VOICE\" INTEGER NOT NULL ," + // 8: receiver2Voice
                "\"ENTER4_SEND_MSG\" INTEGER NOT NULL ," + // 9: enter4SendMsg
                "\"CAN_TALK_STRANGE\" INTEGER NOT NULL ," + // 10: canTalkStrange
                "\"AUTO_TRANSFER\" INTEGER NOT NULL ," + // 11: autoTransfer
                "\"OWNER\" TEXT);"); // 12: owner
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS form makes a repeated drop harmless; without it, SQLite errors when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IM_SETTING\"";
        db.execSQL(sql);
    }

    /**
     * Writes the 13 columns into a greenDAO DatabaseStatement; parameter n holds the property with
     * ordinal n - 1, e.g. disturbPattern (ordinal 5) binds at 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ImSetting entity) {
        // Resets all parameters to NULL first because the statement may be reused; otherwise a
        // null id or owner would leave the previous row's value bound.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id unbound inserts NULL into the AUTOINCREMENT key, so SQLite generates the
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int settings widen to long for bindLong; the column type is INTEGER either way.
        stmt.bindLong(2, entity.getRNotice());
        stmt.bindLong(3, entity.getSNotice());
        stmt.bindLong(4, entity.getVoiceAvailable());
        stmt.bindLong(5, entity.getVibrateAvailable());
        stmt.bindLong(6, entity.getDisturbPattern());
        stmt.bindLong(7, entity.getBeginTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getReceiver2Voice());
        stmt.bindLong(10, entity.getEnter4SendMsg());
        stmt.bindLong(11, entity.getCanTalkStrange());
        stmt.bindLong(12, entity.getAutoTransfer());
 
        String owner = entity.getOwner();
        // A null owner is skipped and stays NULL, which the nullable OWNER column accepts.
        if (owner != null) {
            stmt.bindString(13, owner);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for a raw Android SQLiteStatement; both must bind the
     * same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImSetting entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRNotice());
        stmt.bindLong(3, entity.getSNotice());
        stmt.bindLong(4, entity.getVoiceAvailable());
        stmt.bindLong(5, entity.getVibrateAvailable());
        stmt.bindLong(6, entity.getDisturbPattern());
        stmt.bindLong(7, entity.getBeginTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getReceiver2Voice());
        stmt.bindLong(10, entity.getEnter4SendMsg());
        stmt.bindLong(11, entity.getCanTalkStrange());
        stmt.bindLong(12, entity.getAutoTransfer());
 
        String owner = entity.getOwner();
        if (owner != null) {
            stmt.bindString(13, owner);
        }
    }

    /**
     * Reads the key from the column at offset; a NULL cell yields null rather than a number from
     * getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Allocates a new ImSetting and fills it through the overload below.
     */
    @Override
    public ImSetting readEntity(Cursor cursor, int offset) {
        ImSetting entity = new ImSetting();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * The field with ordinal n comes from cursor column offset + n; for instance endTime, ordinal
     * 7, is read from column 7 when offset is 0. Only id and owner are checked with isNull, since
     * they are the two nullable columns.
     */
    @Override
    public void readEntity(Cursor cursor, ImSetting entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRNotice(cursor.getInt(offset + 1));
        entity.setSNotice(cursor.getInt(offset + 2));
        entity.setVoiceAvailable(cursor.getInt(offset + 3));
        entity.setVibrateAvailable(cursor.getInt(offset + 4));
        entity.setDisturbPattern(cursor.getInt(offset + 5));
        entity.setBeginTime(cursor.getLong(offset + 6));
        entity.setEndTime(cursor.getLong(offset + 7));
        entity.setReceiver2Voice(cursor.getInt(offset + 8));
        entity.setEnter4SendMsg(cursor.getInt(offset + 9));
        entity.setCanTalkStrange(cursor.getInt(offset + 10));
        entity.setAutoTransfer(cursor.getInt(offset + 11));
        entity.setOwner(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /**
     * Stores the row id SQLite assigned during insert on the entity and returns it as the key, so
     * hasKey is true afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(ImSetting entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates null: a null entity and an unsaved one both give null.
     */
    @Override
    public Long getKey(ImSetting entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; returns true once an id has been set, by the caller or by insert.
     */
    @Override
    public boolean hasKey(ImSetting entity) {
        return entity.getId() != null;
    }

    /**
     * Tells greenDAO that ImSetting fields may be set after creation, which writing the generated
     * id back relies on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
