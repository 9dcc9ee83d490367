/*
 * Lazily opens one greenDAO database file through DaoMaster.DevOpenHelper on first use and shares
 * a single DaoSession built on it, while getDatabase exposes the underlying database.
 */
package com.quanovio.app.im.model.db;

import com.quanovio.app.Injection;
import com.quanovio.app.im.model.db.dao.DaoMaster;
import com.quanovio.app.im.model.db.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DBHelper {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built session to other
     * threads.
     */
    private volatile static DaoSession sInstance;

    private static final String DB_NAME = "quanovio.db";

    private static Database mDatabase;

    private DBHelper() {

    }

    public static DaoSession getInstance() {
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    DaoMaster.DevOpenHelper helper =
                            new DaoMaster.DevOpenHelper(Injection.provideContext(), DB_NAME);
                    mDatabase=helper.getWritableDb();
                    sInstance = new DaoMaster(mDatabase).newSession();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null until getInstance has run once, because the database is opened only there.
     */
    public static Database getDatabase(){
        return mDatabase;
    }
}
