/*
 * Keeps saved login accounts in the local database through the AccountDao taken from the DBHelper
 * singleton. A row whose Current column equals "1" is treated as the active account.
 * insertOrUpdateAccount writes that flag, reSetAccount clears it, and getCurrentAccount and
 * getAutoLoginAccount read it. Except for getCurrentAccount, each method returns an Observable
 * whose query runs only when it is subscribed to, emits one value and then completes. Failures are
 * turned into LoginException, apart from getLoginAccount, which only logs them.
 */
package com.quanovio.app.lg4e.model.impl.local;

import android.text.TextUtils;
import android.util.Log;

import com.quanovio.app.im.exception.db.LoginException;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.AccountDao;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.Observable;

import java.util.List;

public class AccountImpl implements LgLocalContract {

    private static final String TAG = "AccountDaoImpl";
    private AccountDao mAccountDao;


    public AccountImpl() {
        mAccountDao = DBHelper.getInstance().getAccountDao();
    }

    @Override
    public Account getCurrentAccount() {
        Account account = null;
        try {
            // forCurrentThread binds the query to the calling thread, because a greenDAO query
            // object may only be used on the thread it belongs to.
            account = mAccountDao.queryBuilder().where(AccountDao.Properties.Current.eq("1")).build().forCurrentThread().unique();
        } catch (Exception e) {
            // no unique current account: return null
        }
        return account;
    }

    @Override
    public Observable<Boolean> reSetAccount() {
        // Sets Current to 0 on every flagged row in one transaction. It emits true even when no
        // row was flagged.
        return Observable.create(emitter -> {
            try {
                List<Account> l = mAccountDao.queryBuilder().where(AccountDao.Properties.Current.eq("1")).build().forCurrentThread().list();
                if (l != null && l.size() > 0) {
                    for (int i = 0; i < l.size(); i++) {
                        l.get(i).setCurrent(0);
                    }
                    mAccountDao.updateInTx(l);
                }
                emitter.onNext(true);
            } catch (Exception exception) {
                emitter.onError(new LoginException("reSetAccount error " + exception.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Account> getAutoLoginAccount() {
        return Observable.create(emitter -> {
            try {
                Account current = mAccountDao.queryBuilder().where(AccountDao.Properties.Current.eq("1")).build().forCurrentThread().unique();
                // When no row is flagged, an empty Account is emitted in place of null, because
                // RxJava 2 does not allow null values.
                emitter.onNext(current == null ? new Account() : current);
            } catch (Exception ex) {
                emitter.onError(new LoginException("getAutoLoginAccount error " + ex.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<List<Account>> getAccounts() {
        return Observable.create(emitter -> {
            try {
                // Sorted by createTime descending, so the account saved most recently comes first.
                List<Account> data = mAccountDao.queryBuilder().orderDesc(AccountDao.Properties.CreateTime).build().forCurrentThread().list();
                emitter.onNext(data);
            } catch (Exception ex) {
                emitter.onError(new LoginException("getAccounts error " + ex.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> deleteByAccount(Account account) {
        return Observable.create(emitter -> {
            try {
                // Matches on the account field. insertOrUpdateAccount matches on innerAccount
                // instead.
                mAccountDao.queryBuilder().where(AccountDao.Properties.Account.eq(account.account)).buildDelete().executeDeleteWithoutDetachingEntities();
                emitter.onNext(true);
            } catch (Exception ex) {
                emitter.onError(new LoginException("deleteByAccount error " + ex.getMessage()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> insertOrUpdateAccount(Account account) {
        return Observable.create(emitter -> {
            try {
                // Deleting any row with the same innerAccount before inserting turns the insert
                // into a replace. Through this method, that leaves at most one row per
                // innerAccount.
                mAccountDao.queryBuilder().where(AccountDao.Properties.InnerAccount.eq(account.innerAccount)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

                // For example, an accessToken of null or "" gives current = 0, and any non-empty
                // token gives 1. Other rows keep their flag, so reSetAccount is what clears them.
                account.current = !TextUtils.isEmpty(account.accessToken) ? 1 : 0;
                // The new createTime makes this row the newest, so getAccounts lists it first and
                // getLoginAccount returns it.
                account.createTime = System.currentTimeMillis();
                mAccountDao.insert(account);
                emitter.onNext(true);

                LogUtil.i(TAG, "===============" + account.toString());
            } catch (Exception ex) {
                LogUtil.i(TAG, Log.getStackTraceString(ex));
                emitter.onError(new LoginException("insertOrUpdateAccount error " + ex.getMessage() + "\t" + account.toString()));
            } finally {
                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Account> getLoginAccount() {
        return Observable.create(emitter -> {
            try {
                // Picks the newest row whatever its Current flag is. With no rows it emits an
                // empty Account.
                List<Account> data = mAccountDao.queryBuilder().orderDesc(AccountDao.Properties.CreateTime).build().forCurrentThread().list();
                emitter.onNext(data.size() > 0 ? data.get(0) : new Account());
            } catch (Exception ex) {
                // The error is only logged, so subscribers get a completion without any value.
                LogUtil.i(TAG, Log.getStackTraceString(ex));
            } finally {
                emitter.onComplete();
            }
        });
    }
}
