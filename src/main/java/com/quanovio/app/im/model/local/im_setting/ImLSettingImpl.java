/*
 * Keeps per-owner instant-messaging data in the local greenDAO database: a blacklist of users and
 * one settings row per owner. Each method returns an Observable built with Observable.create, so
 * no query runs until subscription, and it then runs on the subscribing thread because no
 * scheduler is applied here. A null owner is checked when the method is called and returns an
 * error Observable at once, except in searchBlackUser. The DAOs and the Database are fetched once
 * in the constructor, and the writers wrap their work in explicit transactions on that Database.
 */
package com.quanovio.app.im.model.local.im_setting;

import android.text.TextUtils;

import com.quanovio.app.im.exception.db.ImBlackUserException;
import com.quanovio.app.im.exception.db.ImFriendsException;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.BlackUserDao;
import com.quanovio.app.im.model.db.dao.DaoSession;
import com.quanovio.app.im.model.db.dao.ImSettingDao;
import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.im.model.local.ImLocalContract;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.PinyinUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class ImLSettingImpl implements ImLocalContract.ISetting {
    /**
     * Read only by the LogUtil call in updateImSeeting.
     */
    private static final String TAG = "ImFriendsImpl";
    /**
     * Both references come from DBHelper and are shared by every method; mDatabase is used only to
     * begin, mark and end the transactions of the two writers.
     */
    private DaoSession mDaoSession;
    private Database mDatabase;

    private BlackUserDao mBlackUserDao;
    private ImSettingDao mImSettingDao;


    public ImLSettingImpl() {
        this.mDaoSession = DBHelper.getInstance();
        this.mDatabase = DBHelper.getDatabase();
        this.mBlackUserDao = mDaoSession.getBlackUserDao();
        this.mImSettingDao = mDaoSession.getImSettingDao();
    }

    @Override
    public Observable<Boolean> saveBlackUser(List<BlackUser> entity, String dataOwner) {

        if (dataOwner == null) {
            return Observable.error(new IllegalArgumentException("saveBlackUser error ,dataOwner should not be null"));
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                mDatabase.beginTransaction();
                // Clearing the identity scope makes the unique() lookups below read rows from the
                // table rather than from entities still cached in memory.
                mBlackUserDao.detachAll();
                try {
                    for (int i = 0; i < entity.size(); i++) {
                        BlackUser cuerrent = entity.get(i);
                        // Entries without an account are skipped without error, so they never
                        // reach the table.
                        if (cuerrent.account != null) {
                            BlackUser b = mBlackUserDao.queryBuilder().where(BlackUserDao.Properties.Account.eq(cuerrent.account),
                                    BlackUserDao.Properties.Owner.eq(dataOwner)).build().forCurrentThread().unique();
                            // Pinyin is derived from the nickname only when firstPinYin is empty;
                            // an entry that already carries firstPinYin keeps its pinyin fields as
                            // given.
                            if (TextUtils.isEmpty(cuerrent.firstPinYin)) {
                                cuerrent.pinyin = PinyinUtil.formatAbbrToPinYin(cuerrent.nickName);
                                cuerrent.firstPinYin = PinyinUtil.firstPinYin(cuerrent.pinyin);
                            }
                            cuerrent.owner = dataOwner;
                            if (b == null || b.account == null) {
                                mBlackUserDao.insert(cuerrent);
                            } else {
                                // Copying the stored id makes update() overwrite the matching row
                                // instead of creating a second one.
                                cuerrent.setId(b.id);
                                mBlackUserDao.update(cuerrent);
                            }
                        }
                    }
                    // Marked only after every entry is written, so an exception on any entry
                    // leaves the transaction unmarked and endTransaction rolls back all earlier
                    // inserts and updates.
                    mDatabase.setTransactionSuccessful();
                    emitter.onNext(true);
                } catch (Exception e) {
                    emitter.onError(new ImBlackUserException("saveBlackUser  error" + e.getMessage()));
                } finally {
                    mDatabase.endTransaction();
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<List<BlackUser>> searchBlackUser(String searchConternt, String dataOwner) {
        return Observable.create(new ObservableOnSubscribe<List<BlackUser>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BlackUser>> emitter) {
                try {
                    mBlackUserDao.detachAll();
                    // The four LIKE conditions are ORed together, and the owner condition added by
                    // where() is then ANDed with that group.
                    QueryBuilder<BlackUser> queryBuilder = mBlackUserDao.queryBuilder().whereOr(
                            BlackUserDao.Properties.Account.like("%" + searchConternt + "%"),
                            BlackUserDao.Properties.FirstPinYin.like("%" + searchConternt + "%"),
                            BlackUserDao.Properties.Pinyin.like("%" + searchConternt + "%"),
                            BlackUserDao.Properties.NickName.like("%" + searchConternt + "%"));

                    List<BlackUser> blackUsers = queryBuilder.where(BlackUserDao.Properties.Owner.eq(dataOwner)).build().forCurrentThread().list();
                    emitter.onNext(blackUsers);
                } catch (Exception e) {
                    emitter.onError(new ImFriendsException(String.format("searchBlackUser  error ,  content: %s owner: %s " + e.getMessage(), searchConternt, dataOwner)));
                } finally {
                    emitter.onComplete();
                }

            }
        });
    }

    @Override
    public Observable<List<BlackUser>> getBlackUser(String dataOwner) {
        if (dataOwner == null) {
            return Observable.error(new IllegalArgumentException("getBlackUser error ,dataOwner should not be null"));
        }
        return Observable.create(new ObservableOnSubscribe<List<BlackUser>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BlackUser>> emitter) {
                try {
                    List<BlackUser> data = mBlackUserDao.queryBuilder().where(BlackUserDao.Properties.Owner.eq(dataOwner)).build().forCurrentThread().list();
                    emitter.onNext(data);
                } catch (Exception e) {
                    emitter.onError(new ImBlackUserException("getBlackUser  error" + e.getMessage()));
                    e.printStackTrace();
                } finally {
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<ImSetting> getImSeeting(String dataOwner) {
        if (dataOwner == null) {
            return Observable.error(new IllegalArgumentException("getImSeeting error ,dataOwner should not be null"));
        }
        return Observable.create(new ObservableOnSubscribe<ImSetting>() {
            @Override
            public void subscribe(ObservableEmitter<ImSetting> emitter) {
                try {
                    // unique() throws when more than one row matches, and that case is passed on
                    // through onError.
                    ImSetting setting = mImSettingDao.queryBuilder().where(ImSettingDao.Properties.Owner.eq(dataOwner)).build().forCurrentThread().unique();
                    if (setting != null) {
                        emitter.onNext(setting);
                    }
                } catch (Exception e) {
                    emitter.onError(new ImBlackUserException("getImSeeting  error" + e.getMessage()));
                } finally {
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<Boolean> updateImSeeting(ImSetting setting, String dataOwner) {
        if (dataOwner == null) {
            return Observable.error(new IllegalArgumentException("updateImSeeting error ,dataOwner should not be null"));
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                // Replaces rather than merges: every settings row of the owner is deleted first.
                // Cached entities stay attached. The delete and the insert run in one
                // transaction, so two saves at once leave one row.
                mDatabase.beginTransaction();
                try {
                    mImSettingDao.queryBuilder().where(ImSettingDao.Properties.Owner.eq(dataOwner)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                    // Clearing the id lets insert() assign a new key instead of reusing the deleted
                    // row's key; the owner is stamped so that getImSeeting finds the row.
                    setting.id = null;
                    setting.owner = dataOwner;
                    // Logs the whole setting after its id and owner have been replaced.
                    LogUtil.i(TAG, setting.toString());
                    mImSettingDao.insert(setting);
                    mDatabase.setTransactionSuccessful();
                } finally {
                    mDatabase.endTransaction();
                }
                // Reached only after the transaction has committed, so true means the new row is
                // stored.
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }
}
