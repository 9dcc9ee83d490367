/*
 * Keeps a local greenDAO table of group members, where every query and delete is filtered by both
 * the data owner and the group id. Each method checks its arguments first and, on a null, returns
 * an Observable that fails at once instead of throwing. Otherwise it returns an Observable whose
 * body runs only on subscription, emits one value and then completes. Reads call detachAll first
 * so results come from the database rather than from the DAO's cached entities. Saves fill in
 * pinyin, gid and owner before inserting, after deleting any earlier rows for the same scope.
 */
package com.quanovio.app.im.model.local.im_group_member;

import com.quanovio.app.im.exception.db.ImGroupMemberException;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.DaoSession;
import com.quanovio.app.im.model.db.dao.GroupMemberDao;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.local.ImLocalContract;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.PinyinUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述：群好友编辑
 */

public class ImGroupMembermpl implements ImLocalContract.IGroupMember {

    private final static String TAG = ImGroupMembermpl.class.getSimpleName();
    private DaoSession mDaoSession;
    private GroupMemberDao mGroupMemberDao;
    /**
     * Used only to wrap saveGroupMembers in one transaction; the session, DAO and database are all
     * taken from DBHelper once, when the object is built.
     */
    private Database mDatabase;

    public ImGroupMembermpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mGroupMemberDao = mDaoSession.getGroupMemberDao();
    }


    @Override
    public Observable<List<GroupMember>> searchGroupmember(String searchConternt, String gid, String dataOwner) {
        // A null is reported through the returned Observable's onError, so callers handle it the
        // same way as a query failure.
        if (null == dataOwner  || null == searchConternt || null == gid) {
            return Observable.error(new IllegalArgumentException("searchGroupmember error ,dataOwner 、gid or searchContent should not be null"));
        }

        return Observable.create(e -> {
            try {
                // Clears the DAO's cached entities, so the list below holds objects freshly read
                // from the table.
                mGroupMemberDao.detachAll();
                // Wrapping the term in % gives a substring match on any of the four columns,
                // joined by OR; for example, "li" matches an account "oliver" or a pinyin "lisi".
                QueryBuilder<GroupMember> qb = mGroupMemberDao.queryBuilder().whereOr(GroupMemberDao.Properties.Account.like("%" + searchConternt + "%"),
                        GroupMemberDao.Properties.FirstPinyin.like("%" + searchConternt + "%"),
                        GroupMemberDao.Properties.Pinyin.like("%" + searchConternt + "%"),
                        GroupMemberDao.Properties.NickName.like("%" + searchConternt + "%"));
                // These conditions are ANDed with the OR group above, so matches outside this
                // owner and group are dropped.
                List<GroupMember> friends = qb.where(
                        GroupMemberDao.Properties.Owner.eq(dataOwner),
                        GroupMemberDao.Properties.Gid.eq(gid)).build().forCurrentThread().list();
                // No match emits an empty list, not an error.
                e.onNext(friends);
            } catch (Exception ex) {
                e.onError(new ImGroupMemberException(String.format("searchGroupmember  error , " +
                        " content: %s owner: %s ", searchConternt, dataOwner) + ex.getMessage()));
            } finally {
                // Runs after onError too; the emitter ignores a completion that follows a terminal
                // event.
                e.onComplete();
            }
        });
    }


    @Override
    public Observable<List<GroupMember>> getAllGroupMember(String groupId, String dataOwner) {
        if (null == dataOwner || null == groupId) {
            return Observable.error(new IllegalArgumentException("getAllGroupMember error ,dataOwner  or gid   should not be null"));
        }

        return Observable.create(e -> {
            try {
                mGroupMemberDao.detachAll();
                List<GroupMember> friends = mGroupMemberDao.queryBuilder().where(
                        GroupMemberDao.Properties.Owner.eq(dataOwner),
                        GroupMemberDao.Properties.Gid.eq(groupId)).build().forCurrentThread().list();
                e.onNext(friends);
            } catch (Exception ex) {
                e.onError(new ImGroupMemberException("getAllGroupMember error" + ex.getMessage()));
            } finally {
                e.onComplete();
            }
        });

    }

    @Override
    public Observable<GroupMember> getGroupMember(String groupId, String userId, String dataOwner) {
        if (null == dataOwner || null == groupId || null == userId) {
            return Observable.error(new IllegalArgumentException("getGroupMember error ,dataOwner  or gid   should not be null"));
        }
        return Observable.create(e -> {
            try {
                mGroupMemberDao.detachAll();
                GroupMember friends = mGroupMemberDao.queryBuilder().where(
                        GroupMemberDao.Properties.Owner.eq(dataOwner),
                        GroupMemberDao.Properties.Gid.eq(groupId),
                        GroupMemberDao.Properties.Account.eq(userId)).build().forCurrentThread().unique();
                // A missing member is emitted as an empty GroupMember, since an Observable cannot
                // emit null.
                if (null == friends) {
                    e.onNext(new GroupMember());
                } else {
                    e.onNext(friends);
                }
            } catch (Exception ex) {
                e.onError(new ImGroupMemberException("getGroupMember error" + ex.getMessage()));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> saveGroupMember(GroupMember member, String gid, String dataOwner) {
        // The account is required as well, because it picks out the row to replace.
        if (null == dataOwner || null == gid || null == member || null == member.account) {
            return Observable.error(new IllegalArgumentException("saveGroupMember error ,dataOwner 、member or gid   should not be null"));
        }
        return Observable.create(e -> {
            try {
                // Deleting the row with the same owner, gid and account first makes the insert
                // below act as a replace, so saving twice leaves one row.
                mGroupMemberDao.queryBuilder().where(
                        GroupMemberDao.Properties.Owner.eq(dataOwner),
                        GroupMemberDao.Properties.Gid.eq(gid),
                        GroupMemberDao.Properties.Account.eq(member.account)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                // Pinyin comes from the nick name and the initials from that pinyin; these fill
                // two of the columns searched by searchGroupmember.
                member.pinyin = PinyinUtil.formatAbbrToPinYin(member.nickName);
                member.firstPinyin = PinyinUtil.firstPinYin(member.pinyin);
                // Group and owner are overwritten from the arguments, so any values already on the
                // member are ignored.
                member.gid = gid;
                member.owner = dataOwner;
                LogUtil.i(TAG, member.toString());
                mGroupMemberDao.insert(member);
                e.onNext(true);
            } catch (Exception ex) {
                e.onError(new ImGroupMemberException("saveGroupMember error  " + ex.getMessage()));
            } finally {
                e.onComplete();
            }
        });
    }

    /**
     * Replaces the whole member list of one group for one owner with the given list.
     */
    @Override
    public Observable<Boolean> saveGroupMembers(List<GroupMember> members, String gid, String dataOwner) {
        if (null == dataOwner || null == gid) {
            return Observable.error(new IllegalArgumentException("saveGroupMembers error ,dataOwner  or gid   should not be null"));
        }
        return Observable.create(e -> {
            // The delete and all inserts share this transaction. If any insert fails,
            // setTransactionSuccessful is never reached and endTransaction rolls back, which also
            // undoes the delete and leaves the old members in place.
            mDatabase.beginTransaction();
            mGroupMemberDao.queryBuilder().where(
                    GroupMemberDao.Properties.Gid.eq(gid),
                    GroupMemberDao.Properties.Owner.eq(dataOwner))
                    .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            try {
                // An empty list still commits the delete, leaving the group with no members.
                for (int i = 0; i < members.size(); i++) {
                    // Each entity in the list is changed in place with gid, pinyin and owner
                    // before it is inserted.
                    GroupMember firend = members.get(i);
                    firend.gid = gid;
                    firend.pinyin = PinyinUtil.formatAbbrToPinYin(firend.nickName);
                    firend.firstPinyin = PinyinUtil.firstPinYin(firend.pinyin);
                    firend.owner = dataOwner;
                    mGroupMemberDao.insert(firend);
                }
                // Marked only after every insert has succeeded.
                mDatabase.setTransactionSuccessful();
                e.onNext(true);

            } catch (Exception ex) {
                e.onError(new ImGroupMemberException("saveGroupMember error" + ex.getMessage()));
            } finally {
                // Commits or rolls back depending on whether setTransactionSuccessful was reached,
                // before the stream completes.
                mDatabase.endTransaction();
                e.onComplete();
            }

        });
    }

    @Override
    public Observable<List<GroupMember>> getTopGroupMembers(String groupId, String dataOwner) {
        if (null == dataOwner || null == groupId) {
            return Observable.error(new IllegalArgumentException("getTopGroupMembers error ,dataOwner  or gid   should not be null"));
        }

        return Observable.create(e -> {
            try {
                mGroupMemberDao.detachAll();
                // The query sets no order, so it does not say which 50 rows are returned when a
                // group has more.
                List<GroupMember> friends = mGroupMemberDao.queryBuilder().where(
                        GroupMemberDao.Properties.Owner.eq(dataOwner),
                        GroupMemberDao.Properties.Gid.eq(groupId))
                        .limit(50)
                        .build()
                        .forCurrentThread().list();
                LogUtil.i("GDetialPresenter",""+friends.size());
                e.onNext(friends);
            } catch (Exception ex) {
                e.onError(new ImGroupMemberException("getAllGroupMember error" + ex.getMessage()));
            } finally {
                e.onComplete();
            }
        });

    }

    @Override
    public Observable<Boolean> delAllMembers(String groupId, String dataOwner) {
        if (null == dataOwner || null == groupId) {
            return Observable.error(new IllegalArgumentException("delAllMembers error ,dataOwner  or gid  should not be null"));
        }
        return Observable.create(e -> {
            try {
                // Emits true even when no row matched, so the result shows only that the statement
                // ran.
                mGroupMemberDao.queryBuilder().where(
                        GroupMemberDao.Properties.Gid.eq(groupId),
                        GroupMemberDao.Properties.Owner.eq(dataOwner))
                        .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                e.onNext(true);
            } catch (Exception ex) {
                e.onError(new ImGroupMemberException("delAllMembers error" + ex.getMessage()));
            } finally {
                e.onComplete();
            }
        });

    }

    @Override
    public Observable<Boolean> delMemberByIds(String groupId, String ids, String dataOwner) {
        if (null == dataOwner || null == groupId || null == ids) {
            return Observable.error(new IllegalArgumentException("delMemberByIds error ,dataOwner 、ids or gid  should not be null"));
        }


        return Observable.create(e -> {
            try {
                mGroupMemberDao.detachAll();
                // The ids string is comma-separated; each id becomes one value of the IN clause.
                ArrayList<String> uids = new ArrayList<String>(Arrays.asList(ids.split(",")));
                // Ids that match no account are ignored; for example, "a,b" removes the members a
                // and b of this group and owner. With "a, b" the second id keeps its leading space
                // and would not match "b".
                mGroupMemberDao.queryBuilder().where(
                        GroupMemberDao.Properties.Gid.eq(groupId),
                        GroupMemberDao.Properties.Owner.eq(dataOwner),
                        GroupMemberDao.Properties.Account.in(uids)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                // Emits true whatever number of rows was removed.
                e.onNext(true);
            } catch (Exception ex) {
                e.onError(new ImGroupMemberException("delMemberByIds error" + ex.getMessage()));
            } finally {
                e.onComplete();
            }
        });
    }
}
