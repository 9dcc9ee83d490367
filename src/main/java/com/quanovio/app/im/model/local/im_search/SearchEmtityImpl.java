/*
 * Keeps a local search table of entities, each with pinyin forms derived from its name, and
 * queries it by substring for one owner. Saving clears the table and inserts the new list inside a
 * single transaction. Searching matches the text against account, name, pinyin or pinyinFirst,
 * limited to rows of the given owner. Both operations return Observables that do their work on
 * subscription.
 */
package com.quanovio.app.im.model.local.im_search;

import com.quanovio.app.im.exception.db.ImSearchEntityException;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.DaoSession;
import com.quanovio.app.im.model.db.dao.SearchEntityDao;
import com.quanovio.app.im.model.entity.SearchEntity;
import com.quanovio.app.im.model.local.ImLocalContract;
import com.quanovio.app.utils.PinyinUtil;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class SearchEmtityImpl implements ImLocalContract.ISearchEntity {
    private DaoSession mDaoSession;
    private Database mDatabase;
    private SearchEntityDao mSearchEntityDao;

    public SearchEmtityImpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mSearchEntityDao = mDaoSession.getSearchEntityDao();
    }


    @Override
    public Observable<Boolean> saveSearchEntity(List<SearchEntity> entity, String dataOwner) {
        return Observable.create(e -> {
            mDatabase.beginTransaction();
            // This clears the rows of every owner, not only dataOwner. After a successful save,
            // the table holds exactly the given list.
            mSearchEntityDao.deleteAll();
            try {

                for (int i = 0; i < entity.size(); i++) {
                    SearchEntity s = entity.get(i);
                    // Each entity is changed in place: it is stamped with the owner, pinyin is
                    // derived from its name, and pinyinFirst is derived from that pinyin. pinyin
                    // must therefore be set before firstPinYin is called.
                    s.rowOwner = dataOwner;
                    s.pinyin = PinyinUtil.formatAbbrToPinYin(s.name);
                    s.pinyinFirst = PinyinUtil.firstPinYin(s.pinyin);
                    mSearchEntityDao.insert(s);
                }
                // The commit is marked only after every insert has succeeded. An exception on any
                // element rolls back the whole batch, including the deleteAll, and leaves the
                // previous contents in place.
                mDatabase.setTransactionSuccessful();
                e.onNext(true);
            } catch (Exception ex) {
                e.onError(new ImSearchEntityException(String.format("saveSearchEntity  error ,  msg: %s ", ex.getMessage())));
            } finally {
                mDatabase.endTransaction();
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<List<SearchEntity>> searchEntity(String searchContent, String dataOwner) {
        if (searchContent == null || dataOwner == null) {
            return Observable.error(new IllegalArgumentException("searchEntity error ,searchContent or dataOwner should not be null"));
        }
        return Observable.create(e -> {
            try {
                // Clearing the identity cache makes the query build fresh objects from the rows,
                // instead of returning instances already held in the session that the save step
                // may have changed.
                mSearchEntityDao.detachAll();
                QueryBuilder<SearchEntity> queryBuilder = mSearchEntityDao.queryBuilder();
                // The search text is wrapped in % for a substring match. For example, "li" matches
                // a name such as "Lily" or any pinyin that contains "li". The four conditions form
                // one OR group.
                queryBuilder.whereOr(SearchEntityDao.Properties.Account.like("%" + searchContent + "%"),
                        SearchEntityDao.Properties.Name.like("%" + searchContent + "%"),
                        SearchEntityDao.Properties.Pinyin.like("%" + searchContent + "%"),
                        SearchEntityDao.Properties.PinyinFirst.like("%" + searchContent + "%"));
                // The owner condition is ANDed with the OR group, so only rows belonging to
                // dataOwner are returned.
                List<SearchEntity> entityList = queryBuilder
                        .where(SearchEntityDao.Properties.RowOwner.eq(dataOwner))
                        .build().forCurrentThread()
                        .list();
                e.onNext(entityList);
            } catch (Exception er) {
                e.onError(new ImSearchEntityException(String.format("InquireFriends  error ,  content: %s owner: %s " +
                        er.getMessage(), searchContent, dataOwner)));
            } finally {
                e.onComplete();
            }

        });
    }
}
