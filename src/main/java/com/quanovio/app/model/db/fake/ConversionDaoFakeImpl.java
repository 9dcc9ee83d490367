/*
 * Provides conversation storage on the shared database session and fills it with sample rows. The
 * constructor fixes a login account and inserts one hundred conversations owned by that account,
 * so getConversions, which filters on that owner, returns them. Reads and inserts are wrapped in
 * Observables that run the query only when subscribed, while delete and update act on the database
 * at once.
 */
package com.quanovio.app.model.db.fake;

import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.model.ModelContact;
import com.quanovio.app.model.entity.Conversion;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ConversionDaoFakeImpl implements ModelContact.ConversionDao {
    private com.quanovio.app.im.model.db.dao.ConversionDao mDao = DBHelper.getInstance()
            .getConversionDao();
    /**
     * Set in the constructor to the same owner value the seeded rows carry, which is the value
     * getConversions filters on.
     */
    private Account loginAccount  = new Account();

    public ConversionDaoFakeImpl(){
        loginAccount.account = "123456";
        // The loop index becomes the account suffix, the content suffix and the unread count; for
        // example, i = 7 gives account7 with 7 unread messages.
        for (int i=0; i<100; i++){
            Conversion conversion = new Conversion();
            conversion.owner = "123456";
            conversion.account = "account" + i;
            conversion.ico = "http://d.lanrentuku.com/down/png/1206/cool-heroes-by-kidaubis/starwars-stormtrooper-icon.png";
            conversion.chatType = 0;
            conversion.content = "最近信息" + i;
            conversion.unread_count = i;
            mDao.insert(conversion);
        }
    }

    @Override
    public Observable<List<Conversion>> getConversions(Consumer consumer) {
        return Observable.fromCallable(new Callable<List<Conversion>>() {
            @Override
            public List<Conversion> call() throws Exception {
                // Runs at subscription time on the subscriber's thread or scheduler and returns
                // every row whose owner equals the login account's value.
                return loginAccount != null ?mDao.queryBuilder()
                        .where(com.quanovio.app.im.model.db.dao.ConversionDao.Properties.Owner.eq(loginAccount.account)).build()
                        .list() : new ArrayList<Conversion>();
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
                // insertOrReplace overwrites an existing row with the same key instead of failing,
                // and the emitted Long is the row id the DAO returns.
                return mDao.insertOrReplace(conversion);
            }
        });
    }

    @Override
    public void updateConversion(Conversion conversion) {
        mDao.update(conversion);
    }
}
