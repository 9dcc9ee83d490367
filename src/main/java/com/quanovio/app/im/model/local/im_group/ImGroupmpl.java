/*
 * Stores and reads chat groups in a local greenDAO table, where each row is tagged with an owner
 * so several accounts share one table. Each public method checks its arguments at call time and
 * returns an error Observable if a required one is null. Otherwise the database work runs only
 * when the returned Observable is subscribed; it emits one value and completes. Writes first
 * delete the owner's or the group's old rows, then insert, then broadcast a content URI so
 * observers can reload. The DAO, session and database handles are fetched once in the constructor
 * and shared by all methods.
 */
package com.quanovio.app.im.model.local.im_group;

import android.content.Context;
import android.net.Uri;

import com.quanovio.app.Injection;
import com.quanovio.app.im.exception.db.ImGroupException;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.DaoSession;
import com.quanovio.app.im.model.db.dao.ImGroupDao;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.local.ImLocalContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ImGroupmpl implements ImLocalContract.IGroup {
    private DaoSession   mDaoSession;
    private Database     mDatabase;
    private ImGroupDao   mGroupDao;

    /**
     * Takes the session and raw database from DBHelper; the raw database is used only for the
     * explicit transaction in saveOnlineGroups.
     */
    public ImGroupmpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mGroupDao = mDaoSession.getImGroupDao();
    }

    @Override
    public Observable<List<ImGroup>> getGroups(String groupIdStr, String dataOwner) {
        if (dataOwner == null || groupIdStr == null)
            return Observable.error(new IllegalArgumentException("getGroups error ," + "dataOwner or searchContent should not be null"));
        // Each subscription reruns the query; forCurrentThread gives a query instance bound to the
        // thread running the subscription, because a greenDAO query may only be used by the thread
        // that owns it.
        return Observable.create(e -> {
            try {
                // groupIdStr is a SQL list; its values are read out and bound as parameters of IN
                List<ImGroup> ims = mGroupDao.queryBuilder().where(ImGroupDao.Properties.GroupId.in(parseIdList(groupIdStr)),
                        ImGroupDao.Properties.RowOwner.eq(dataOwner)).build().forCurrentThread().list();
                e.onNext(ims);
            } catch (Exception e1) {
                e.onError(new ImGroupException(String.format("getGroups  error ,  msg: %s ", e1.getMessage())));
            } finally {
                // After onError the emitter is disposed, so this onComplete only reaches the
                // subscriber when the query succeeded.
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<List<ImGroup>> searchImGroup(String searchContent, String dataOwner) {
        if (dataOwner == null || searchContent == null)
            return Observable.error(new IllegalArgumentException("searchImGroup error ,dataOwner or searchContent should not be null"));
        return Observable.create(e -> {
            try {
                // Clears the DAO's identity scope so rows are loaded fresh from the table rather
                // than returned as cached entities, which deletes done without detaching can leave
                // in memory.
                mGroupDao.detachAll();
                QueryBuilder<ImGroup> qb = mGroupDao.queryBuilder();
                // The search text is wrapped in % wildcards, so "ab" matches any group name
                // containing ab, and an empty string matches every group of the owner.
                List<ImGroup> ims = qb.where(ImGroupDao.Properties.RowOwner.eq(dataOwner), ImGroupDao.Properties.GroupName.like("%" + searchContent + "%")).build().forCurrentThread().list();

                e.onNext(ims);
            } catch (Exception e1) {
                e.onError(new ImGroupException(String.format("searchImGroup  error ,  content: %s owner: %s " + e1.getMessage(), searchContent, dataOwner)));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> saveOnlineGroups(List<ImGroup> groups, String dataOwner) {
        if (dataOwner == null)
            return Observable.error(new IllegalArgumentException("getGroupById error ,dataOwner should not be null"));

        // Replaces all stored groups of this owner within one transaction
        return Observable.create(e -> {
            // The delete and all inserts share this transaction. If any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, so the deleted
            // rows come back.
            mDatabase.beginTransaction();
            mGroupDao.queryBuilder().where(ImGroupDao.Properties.RowOwner.eq(dataOwner)).buildDelete().forCurrentThread()
                    .executeDeleteWithoutDetachingEntities();
            try {
                for (int i = 0; i < groups.size(); i++) {
                    ImGroup imGroup = groups.get(i);
                    // Each incoming group is stamped with the owner before insert, overwriting
                    // whatever owner it carried, so later owner-filtered reads find it.
                    imGroup.rowOwner = dataOwner;
                    mGroupDao.insert(imGroup);
                }
                mDatabase.setTransactionSuccessful();
                e.onNext(true);
                // Observers are notified only after the whole list is inserted, not once per
                // group.
                notifyChange();
            } catch (Exception e1) {
                e.onError(new ImGroupException(String.format("saveGroups  error ,  msg: %s ", e1.getMessage())));
            } finally {
                mDatabase.endTransaction();
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> saveGroup(ImGroup group, String dataOwner) {
        if (dataOwner == null || group == null || group.groupId == null)
            return Observable.error(new IllegalArgumentException("getGroupById error ," + "dataOwner 、 group or group.groupId should not be null"));
        return Observable.create(e -> {
            try {
                // Deleting by owner and groupId before the insert makes a repeat save replace the
                // row rather than add a second row for the same group.
                mGroupDao.queryBuilder().where(ImGroupDao.Properties.RowOwner.eq(dataOwner), ImGroupDao.Properties.GroupId.eq(group.getGroupId())).buildDelete().forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();

                group.rowOwner = dataOwner;
                mGroupDao.insert(group);
                e.onNext(true);
                notifyChange();
            } catch (Exception e1) {
                e.onError(new ImGroupException(String.format("saveGroup  error ,  groupId: %s " + e1.getMessage(), group.id)));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<List<ImGroup>> getAllGroup(String dataOwner) {
        if (dataOwner == null)
            return Observable.error(new IllegalArgumentException("getAllGroup error ,dataOwner should not be null"));
        return Observable.create(e -> {
            try {
                // Same reason as in searchImGroup: drop cached entities so the list reflects the
                // table as it is now.
                mGroupDao.detachAll();
                QueryBuilder<ImGroup> qb = mGroupDao.queryBuilder();
                List<ImGroup> ims = qb.where(ImGroupDao.Properties.RowOwner.eq(dataOwner)).build().forCurrentThread().list();
                e.onNext(ims);
            } catch (Exception e1) {
                e.onError(new ImGroupException(String.format("getAllGroup  error ,  owner: %s " + e1.getMessage(), dataOwner)));
            } finally {
                e.onComplete();
            }
        });

    }

    @Override
    public Observable<ImGroup> getGroupById(String groupId, String dataOwner) {
        if (dataOwner == null || groupId == null)
            return Observable.error(new IllegalArgumentException("getGroupById error ," + "dataOwner or groupId should not be null"));
        return Observable.create(e -> {
            try {
                mGroupDao.detachAll();
                ImGroup row = mGroupDao.queryBuilder().where(ImGroupDao.Properties.GroupId.eq(groupId), ImGroupDao.Properties.RowOwner.eq(dataOwner)).build()
                        .forCurrentThread().unique();
                // A missing group yields an empty ImGroup rather than an error or no emission, so
                // subscribers must check its fields. unique() throws if more than one row matches,
                // and that lands in the catch.
                if (row == null) row = new ImGroup();
                e.onNext(row);
            } catch (Exception e1) {
                e.onError(new ImGroupException(String.format("getGroupByID  error ,groupId: %s  owner: %s " + e1.getMessage(), groupId, dataOwner)));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> delGroup(String groupId, String dataOwner) {
        if (dataOwner == null || groupId == null)
            return Observable.error(new IllegalArgumentException("delGroup error ," + "dataOwner or groupId should not be null"));
        return Observable.create(e -> {
            try {
                mGroupDao.queryBuilder().where(ImGroupDao.Properties.GroupId.eq(groupId), ImGroupDao.Properties.RowOwner.eq(dataOwner)).buildDelete().forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();
                e.onNext(true);
                // Deletes use a separate URI from saves, so an observer can tell a removal from an
                // update.
                notifyDel();
            } catch (Exception e1) {
                e.onError(new ImGroupException(String.format("delGroup  error ,groupId: %s  owner: %s " + e1.getMessage(), groupId, dataOwner)));
            } finally {
                e.onComplete();
            }
        });
    }

    /**
     * Turns an SQL-style list into bare ids. For example, ('a','b''c', "d") is trimmed and loses
     * its brackets. Each comma-separated part then loses its quotes and has doubled quotes undone,
     * giving a, b'c and d.
     */
    private static List<String> parseIdList(String list) {
        String s = list.trim();
        // Brackets are optional; a, b without them splits the same way.
        if (s.startsWith("(") && s.endsWith(")")) s = s.substring(1, s.length() - 1);
        List<String> ids = new ArrayList<>();
        for (String part : s.split(",")) {
            String id = part.trim();
            // The length check keeps a lone quote character from being stripped to nothing by
            // substring.
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1).replace("''", "'");
            } else if (id.length() >= 2 && id.startsWith("\"") && id.endsWith("\"")) {
                id = id.substring(1, id.length() - 1).replace("\"\"", "\"");
            }
            // Blank parts are dropped, so "()" or "" gives an empty list, and the IN condition
            // then matches no rows.
            if (!id.isEmpty()) ids.add(id);
        }
        return ids;
    }

    private void notifyDel() {
        // Fired after a delete; uses the context supplied by Injection.
        Uri uri = Uri.parse("content://imgroup/del");
        Context context = Injection.provideContext();
        context.getContentResolver().notifyChange(uri, null);

    }

    private void notifyChange() {
        // Fired after any save so observers of this URI can reload the groups.
        Uri uri = Uri.parse("content://imgroup");
        Context context = Injection.provideContext();
        context.getContentResolver().notifyChange(uri, null);
    }
}
