/*
 * Wraps the account table of the shared database session for the model layer. Reads and inserts
 * are deferred inside Observables that hit the database only when subscribed, while delete and
 * update run at once on the caller's thread. getLoginAccount selects the account flagged as
 * current and reports it through a Result whose status tells the caller whether one exists.
 */
package com.quanovio.app.model.impl;

import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.model.ModelContact;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public class AccountDaoImpl implements ModelContact.AccountDao {
    private com.quanovio.app.im.model.db.dao.AccountDao mDao = DBHelper.getInstance()
            .getAccountDao();

    public AccountDaoImpl(){
    }

    @Override
    public Observable<List<Account>> getAccounts() {
        return Observable.fromCallable(new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                return mDao.loadAll();
            }
        });
    }

    @Override
    public void deleteAccount(Long id) {
        mDao.deleteByKey(id);
    }

    @Override
    public Observable<Long> insertAccount(final Account account) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return mDao.insertOrReplace(account);
            }
        });
    }

    @Override
    public void updateAccount(Account account) {
        mDao.update(account);
    }

    @Override
    public Observable<Result<Account>> getLoginAccount() {
        return Observable.fromCallable(new Callable<Result<Account>>() {
            @Override
            public Result<Account> call() throws Exception {
                // The match is on Current equal to the string "1". unique() returns null when no
                // row matches, and forCurrentThread gives a query instance tied to the thread
                // running the callable.
                Account account = mDao.queryBuilder().where(com.quanovio.app.im.model.db.dao.AccountDao.Properties
                        .Current.eq("1")).build().forCurrentThread().unique();
                Result<Account> result = new Result<>();
                result.setData(account);
                // Status 1 means a current account was found. Status 0 means none was found, and
                // the data is left null.
                if (account != null){
                    result.setStatus(1);
                }else {
                    result.setStatus(0);
                }
                return result;
            }
        });
    }
}
