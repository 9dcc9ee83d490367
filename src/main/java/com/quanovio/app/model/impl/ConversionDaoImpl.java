/*
 * Serves conversation rows from the shared database session for the account the application
 * reports as logged in. That account is read once, when the object is built, so an existing
 * instance does not see a later replacement of it; if the account was null at that point,
 * getConversions yields an empty list. Reads and inserts run lazily inside Observables, while
 * delete and update act at once.
 */
package com.quanovio.app.model.impl;

import com.quanovio.app.AppApplication;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.model.ModelContact;
import com.quanovio.app.model.entity.Conversion;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ConversionDaoImpl implements ModelContact.ConversionDao {
    private com.quanovio.app.im.model.db.dao.ConversionDao mDao = DBHelper.getInstance()
            .getConversionDao();
    private Account loginAccount  = AppApplication.getInstance().getAccount();

    @Override
    public Observable<List<Conversion>> getConversions(Consumer consumer) {
        return Observable.fromCallable(new Callable<List<Conversion>>() {
            @Override
            public List<Conversion> call() throws Exception {
                // forCurrentThread returns a query instance bound to the thread that runs the
                // callable, which is the subscriber's thread or scheduler.
                return loginAccount != null ?mDao.queryBuilder()
                        .where(com.quanovio.app.im.model.db.dao.ConversionDao.Properties.Owner.eq(loginAccount.account)).build()
                        .forCurrentThread().list() : new ArrayList<Conversion>();
            }
        });
    }

    @Override
    public void deleteConversion(Long id) {
        mDao.deleteByKey(id);
    }

    @Override
    public Observable<Long> insertConversion(Conversion conversion, Consumer consumer) {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return mDao.insertOrReplace(conversion);
            }
        });
    }

    @Override
    public void updateConversion(Conversion conversion) {
        mDao.update(conversion);
    }
}
