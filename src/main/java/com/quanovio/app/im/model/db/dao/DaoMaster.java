/*
 * Entry point to the app's local database schema. It registers each of the sixteen DAO classes,
 * creates or drops all their tables in one pass, and hands out DaoSession objects. An OpenHelper
 * subclass passes SCHEMA_VERSION to the Android open helper, which calls onCreate for a new
 * database and onUpgrade when the stored version is lower. DevOpenHelper handles an upgrade by
 * dropping and recreating every table. The DaoConfig map built in the constructor is the shared
 * input that each new DaoSession copies.
 */
package com.quanovio.app.im.model.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 13): knows all DAOs. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number sends an existing database through onUpgrade the next time it is opened;
     * with DevOpenHelper, that erases every stored row.
     */
    public static final int SCHEMA_VERSION = 13;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails if its table already exists. With true,
        // existing tables are skipped, so the same call can also add missing tables to an existing
        // database.
        BlackUserDao.createTable(db, ifNotExists);
        FriendsDao.createTable(db, ifNotExists);
        FriendsGroupDao.createTable(db, ifNotExists);
        FriendsShipDao.createTable(db, ifNotExists);
        GroupMemberDao.createTable(db, ifNotExists);
        GroupShipDao.createTable(db, ifNotExists);
        ImGroupDao.createTable(db, ifNotExists);
        ImPicDao.createTable(db, ifNotExists);
        ImSettingDao.createTable(db, ifNotExists);
        InvitationDao.createTable(db, ifNotExists);
        LocalContactDao.createTable(db, ifNotExists);
        SearchEntityDao.createTable(db, ifNotExists);
        AccountDao.createTable(db, ifNotExists);
        CityDao.createTable(db, ifNotExists);
        ConversionDao.createTable(db, ifNotExists);
        FileInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, tables that are already missing cause no error, which is how
        // DevOpenHelper.onUpgrade calls it.
        BlackUserDao.dropTable(db, ifExists);
        FriendsDao.dropTable(db, ifExists);
        FriendsGroupDao.dropTable(db, ifExists);
        FriendsShipDao.dropTable(db, ifExists);
        GroupMemberDao.dropTable(db, ifExists);
        GroupShipDao.dropTable(db, ifExists);
        ImGroupDao.dropTable(db, ifExists);
        ImPicDao.dropTable(db, ifExists);
        ImSettingDao.dropTable(db, ifExists);
        InvitationDao.dropTable(db, ifExists);
        LocalContactDao.dropTable(db, ifExists);
        SearchEntityDao.dropTable(db, ifExists);
        AccountDao.dropTable(db, ifExists);
        CityDao.dropTable(db, ifExists);
        ConversionDao.dropTable(db, ifExists);
        FileInfoDao.dropTable(db, ifExists);
    }
    
    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every table is dropped and rebuilt, so all local data is lost on any version
            // increase; no rows are carried over.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(db, true);
            // onCreate runs createAllTables with ifNotExists false, which succeeds here only
            // because all tables were just dropped.
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // SCHEMA_VERSION becomes the version compared against the one stored in the database
            // file.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The helper calls this only for a database with no stored version, so none of the
            // tables is expected to exist yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * @return DaoSession
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and opens a writable database, running onCreate or
        // onUpgrade as needed before the session is made.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase so the Database constructor
        // below can be used.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // registerDaoClass builds a DaoConfig for each DAO class and stores it in daoConfigMap.
        // DaoSession looks up each of these sixteen classes in that map, so a DAO left out here
        // makes session construction fail.
        registerDaoClass(BlackUserDao.class);
        registerDaoClass(FriendsDao.class);
        registerDaoClass(FriendsGroupDao.class);
        registerDaoClass(FriendsShipDao.class);
        registerDaoClass(GroupMemberDao.class);
        registerDaoClass(GroupShipDao.class);
        registerDaoClass(ImGroupDao.class);
        registerDaoClass(ImPicDao.class);
        registerDaoClass(ImSettingDao.class);
        registerDaoClass(InvitationDao.class);
        registerDaoClass(LocalContactDao.class);
        registerDaoClass(SearchEntityDao.class);
        registerDaoClass(AccountDao.class);
        registerDaoClass(CityDao.class);
        registerDaoClass(ConversionDao.class);
        registerDaoClass(FileInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With no scope type given, the session uses IdentityScopeType.Session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
