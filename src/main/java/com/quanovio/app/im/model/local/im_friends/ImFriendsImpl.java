/*
 * Stores and queries one user's contacts in a local greenDAO table, where each row is matched by
 * account plus owner and carries a relation code that the friends, focus and fans methods pass as
 * 1, 2 and 3. Each public method checks its arguments as soon as it is called and returns an
 * RxJava Observable whose database work runs only on subscription and ends the stream after one
 * emitted result. Database failures reach the subscriber as ImFriendsException. Saves replace a
 * row by deleting the same account and owner first, fill in pinyin fields when they are missing,
 * and then announce a change on a content URI so observers can reload.
 */
package com.quanovio.app.im.model.local.im_friends;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quanovio.app.Injection;
import com.quanovio.app.im.exception.db.ImFriendsException;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.DaoSession;
import com.quanovio.app.im.model.db.dao.FriendsDao;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.local.ImLocalContract;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.PinyinUtil;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ImFriendsImpl implements ImLocalContract.IFrineds {

    private static final String TAG = "ImFriendsImpl";

    /**
     * Session from the DBHelper singleton; supplies the DAO that every query and write goes
     * through.
     */
    private DaoSession mDaoSession;

    private FriendsDao mFriendsDao;

    /**
     * Raw database handle, used only to open and close transactions in the two save methods.
     */
    private Database mDatabase;

    /**
     * Takes the shared session and database from DBHelper, then reads the friends DAO from that
     * session, so all instances work on the same store.
     */
    public ImFriendsImpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mFriendsDao = mDaoSession.getFriendsDao();
    }


    @Override
    public Observable<List<Friends>> getFriends(String ids, String dataOwner) {
        // A null argument produces an Observable that fails with IllegalArgumentException, so the
        // subscriber sees the error through onError instead of a throw at the call site.
        if (null == ids || null == dataOwner) {
            return Observable.error(new IllegalArgumentException("getFriends error ,ids or dataOwner should not be null"));
        }

        LogUtil.i(TAG, ids);
        return Observable.create(e -> {
            try {
                // The ids text is appended as raw SQL after "IN", so it must already be a complete
                // parenthesised list such as ('u1','u2'); the second where is ANDed with it to
                // keep only this owner's rows. Unlike the other reads, this one does not call
                // detachAll first.
                List<Friends> friends = mFriendsDao.queryBuilder()
                        .where(new WhereCondition.StringCondition(FriendsDao.Properties.Account.columnName + "  IN " + ids))
                        .where(FriendsDao.Properties.Owner.eq(dataOwner))
                        .build().forCurrentThread().list();
                e.onNext(friends);
            } catch (Exception e1) {
                e.onError(new ImFriendsException(String.format("getFriends  error ,  msg: %s ", e1.getMessage())));
            } finally {
                e.onComplete();
            }
        });
    }


    @Override
    public Observable<List<Friends>> searchFriends(String searchContent, String dataOwner) {
        if (null == searchContent || null == dataOwner) {
            return Observable.error(new IllegalArgumentException("searchFriends error ,searchContent or dataOwner should not be null"));
        }

        // Relation code 1 marks the rows that getAllFriends also lists.
        return searchUserByRelation(searchContent, dataOwner, 1);
    }

    @Override
    public Observable<List<Friends>> searchFocus(String searchContent, String dataOwner) {
        if (null == searchContent || null == dataOwner) {
            return Observable.error(new IllegalArgumentException("searchFocus error ,searchContent or dataOwner should not be null"));
        }

        // Relation code 2, the same value getAllFocus filters on.
        return searchUserByRelation(searchContent, dataOwner, 2);
    }

    @Override
    public Observable<List<Friends>> searchFans(String searchContent, String dataOwner) {
        if (null == searchContent || null == dataOwner) {
            return Observable.error(new IllegalArgumentException("searchFans error ,searchContent or dataOwner should not be null"));
        }

        // Relation code 3, the same value getAllFans filters on.
        return searchUserByRelation(searchContent, dataOwner, 3);
    }


    /**
     * Builds a substring search across six columns and narrows it by owner and relation. For
     * example, relation 2 with text "138" returns this owner's focus rows whose account, mobile,
     * pinyin fields, nickname or remark name contain "138".
     */
    private Observable<List<Friends>> searchUserByRelation(String searchConternt, String dataOwner, int relation) {
        return Observable.create(e -> {
            try {
                // Accepts -1 through 3. The public callers pass only 1, 2 or 3, and -1 means any
                // relation.
                if (relation < -1 || relation > 3) {
                    e.onError(new ImFriendsException(String.format("searchUserByRelation  relation error ,your relation is : %s ", relation)));
                    return;
                }
                // Clearing the DAO's identity scope makes the query build fresh entities from the
                // table instead of handing back objects cached by earlier loads.
                mFriendsDao.detachAll();
                // The six LIKE conditions are ORed together, and each one wraps the text in %
                // wildcards. Any extra where added below is ANDed with this whole group.
                QueryBuilder<Friends> queryBuilder =
                        mFriendsDao.queryBuilder()
                                .whereOr(FriendsDao.Properties.Account.like(
                                        "%" + searchConternt + "%"
                                ), FriendsDao
                                        .Properties.Mobile.like(
                                        "%" + searchConternt + "%"
                                ), FriendsDao
                                        .Properties.FirstPinyin.like(
                                        "%" + searchConternt + "%"
                                ), FriendsDao
                                        .Properties.Pinyin.like(
                                        "%" + searchConternt + "%"
                                ), FriendsDao
                                        .Properties.NickName.like(
                                        "%" + searchConternt + "%"
                                ), FriendsDao
                                        .Properties.RemarkName.like(
                                        "%" + searchConternt + "%"
                                ));
                List<Friends> friends;

                // -1 searches regardless of relation
                if (relation == -1) {

                    // With -1 only the owner filter is added, so matches of every relation come
                    // back.
                    friends = queryBuilder
                            .where(FriendsDao
                                    .Properties.Owner.eq(dataOwner))
                            .build()
                            .forCurrentThread().list();

                } else {
                    // Both conditions are ANDed, so a row must belong to dataOwner and carry
                    // exactly the requested relation.
                    friends = queryBuilder
                            .where(FriendsDao
                                    .Properties.Owner.eq(dataOwner), FriendsDao.Properties
                                    .Relation
                                    .eq(relation))
                            .build().
                                    forCurrentThread().list();
                }

                e.onNext(friends);
            } catch (Exception e1) {
                e.onError(new ImFriendsException(String.format("InquireFriends  error ,  content: %s owner: %s "
                        + e1.getMessage(), searchConternt, dataOwner)));
            } finally {
                e.onComplete();
            }
        });
    }


    @Override
    public Observable<List<Friends>> getAllFriends(String dataOwner) {
        if (null == dataOwner) {
            return Observable.error(new IllegalArgumentException("getAllFriends error ,dataOwner should not be null"));
        }
        return getShowList(1, dataOwner);
    }

    @Override
    public Observable<List<Friends>> getAllFans(String dataOwner) {
        if (null == dataOwner) {
            return Observable.error(new IllegalArgumentException("getAllFans error ,dataOwner should not be null"));
        }
        return getShowList(3, dataOwner);
    }

    @Override
    public Observable<List<Friends>> getAllFocus(String dataOwner) {
        if (null == dataOwner) {
            return Observable.error(new IllegalArgumentException("getAllFocus error ,dataOwner should not be null"));
        }
        return getShowList(2, dataOwner);
    }

    /**
     * Looks up a single contact by account and owner.
     */
    @Override
    public Observable<Friends> getLUserInfo(String account, String dataOwner) {
        if (null == account || null == dataOwner) {
            return Observable.error(new IllegalArgumentException("getLUserInfo error ,account or dataOwner should not be null"));
        }
        return Observable.create(e -> {
            try {
                mFriendsDao.detachAll();
                // unique() gives null when no row matches, and it throws when more than one row
                // matches, which ends up in the catch block.
                Friends friends = mFriendsDao.queryBuilder()
                        .where(
                                FriendsDao
                                        .Properties.Account.eq(account), FriendsDao.Properties
                                        .Owner.eq(dataOwner)
                        )
                        .build()
                        .forCurrentThread()
                        .unique();
                // A missing contact is emitted as an empty Friends object rather than null.
                // Subscribers therefore always receive a value and must inspect its fields to tell
                // that nothing was found.
                e.onNext(null == friends ? new Friends() : friends);
            } catch (Exception e1) {
                e.onError(new ImFriendsException(String.format("getLUserInfo  error ,  account:" +
                        " %s owner: %s "
                        + e1.getMessage(), account, dataOwner)));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<Friends> updateUserInfo(Friends friends, String dataOwner) {
        if (null == friends || null == friends.account || null == dataOwner) {
            return Observable.error(new IllegalArgumentException("updateUserInfo error ,friends 、" +
                    " dataOwner or friends.account should not be null"));
        }
        return Observable.create(e -> {
            try {
                mFriendsDao.detachAll();
                // Any existing row with this account and owner is removed first, so the insert
                // below acts as a replace. The delete and the insert are not wrapped in a
                // transaction here.
                mFriendsDao.queryBuilder()
                        .where(
                                FriendsDao
                                        .Properties.Account.eq(friends.account),
                                FriendsDao
                                        .Properties
                                        .Owner.eq(dataOwner)
                        )
                        .buildDelete().
                        forCurrentThread().executeDeleteWithoutDetachingEntities();
                // Pinyin is derived only when firstPinyin is null. The remark name is used if it
                // is non-empty, otherwise the nickname. For example, an empty remark name with
                // nickname "Li" takes "Li" as the source, and firstPinyin is then taken from the
                // resulting pinyin.
                if (null == friends.firstPinyin) {
                    friends.pinyin = PinyinUtil.formatAbbrToPinYin(TextUtils.isEmpty(friends
                            .remarkName) ? friends.nickName : friends.remarkName);
                    friends.firstPinyin = PinyinUtil.firstPinYin(friends.pinyin);
                }
                // The owner is always overwritten with dataOwner, so the caller's value on the
                // entity is ignored.
                friends.owner = dataOwner;
                mFriendsDao.insert(friends);
                // Notification comes only after a successful insert; a failure skips it.
                notifyChange();
                e.onNext(friends);
            } catch (Exception e1) {
                e.onError(new ImFriendsException(String.format("updateUserInfo  error ,  account:" +
                        " %s owner: %s "
                        + e1.getMessage(), friends.account, dataOwner)));
            } finally {
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<List<Friends>> searchUser(String searchConternt, String dataOwner) {
        if (null == searchConternt || null == dataOwner) {
            return Observable.error(new IllegalArgumentException("searchUser error ,searchConternt or dataOwner should not be null"));
        }
        return Observable.create(e -> {
            try {
                mFriendsDao.detachAll();
                // Searches four columns only, leaving out both pinyin fields, and applies no
                // relation filter, so matches of any relation for this owner are returned.
                List<Friends> friends =
                        mFriendsDao.queryBuilder()
                                .whereOr(FriendsDao.Properties.Account.like("%" + searchConternt
                                        + "%"), FriendsDao
                                        .Properties.Mobile.like("%" + searchConternt + "%"),
                                        FriendsDao
                                                .Properties.NickName.like("%" + searchConternt +
                                                        "%"), FriendsDao
                                        .Properties.RemarkName.like("%" + searchConternt + "%"))
                                .where(FriendsDao
                                                .Properties.Owner.eq(dataOwner))
                                .build()
                                .forCurrentThread().list();

                e.onNext(friends);

            } catch (Exception e1) {
                e.onError(new ImFriendsException(String.format("InquireFriends  error ,  content:" +
                        " %s owner: %s "
                        + e1.getMessage(), searchConternt, dataOwner)));
            } finally {
                e.onComplete();
            }
        });
    }

    /**
     * 保存一个用户
     *
     * @param friend    朋友
     * @param dataOwner 数据拥有者
     */
    @Override
    public Observable<Boolean> saveFriend(Friends friend, String dataOwner) {
        // Besides the list itself, the account is required because the delete below matches on it.
        if (null == friend || null == friend.account || null == dataOwner) {
            return Observable.error(new IllegalArgumentException("saveFriend error ,friends 、" +
                    " dataOwner or friends.account should not be null"));
        }

        return Observable.create(e -> {

            try {
                // The transaction makes the delete and the insert commit or roll back together.
                mDatabase.beginTransaction();
                mFriendsDao.detachAll();
                // 若有相同 account 的记录，先删除
                mFriendsDao.queryBuilder()
                        .where(
                                FriendsDao
                                        .Properties.Account.eq(friend.account),
                                FriendsDao
                                        .Properties
                                        .Owner.eq(dataOwner)
                        )
                        .buildDelete().
                        forCurrentThread().executeDeleteWithoutDetachingEntities();

                // Same rule as in updateUserInfo: pinyin comes from a non-empty remark name,
                // otherwise the nickname, and is computed only when firstPinyin is null.
                if (null == friend.firstPinyin) {
                    friend.pinyin = PinyinUtil.formatAbbrToPinYin(TextUtils.isEmpty(friend
                            .remarkName) ? friend.nickName : friend.remarkName);
                    friend.firstPinyin = PinyinUtil.firstPinYin(friend.pinyin);
                }
                friend.owner = dataOwner;
                mFriendsDao.insert(friend);

                // true is emitted before the transaction is marked successful, so the commit
                // itself happens later, in finally.
                e.onNext(true);

                // Without this call, endTransaction in finally rolls back both the delete and the
                // insert.
                mDatabase.setTransactionSuccessful();

            } catch (Exception e1) {
                e.onError(new ImFriendsException(String.format("saveFriend  error ,  account:" +
                        " %s owner: %s "
                        + e1.getMessage(), friend.account, dataOwner)));
            } finally {
                // Unlike the other writes, observers are notified here even when the save failed.
                notifyChange();
                // Ends the transaction, committing it when it was marked successful and rolling it
                // back otherwise.
                mDatabase.endTransaction();
                e.onComplete();
            }
        });
    }

    /**
     * 保存在线获取的联系人，替换该数据拥有者原有的全部联系人
     *
     * @param friends   联系人列表
     * @param dataOwner 数据拥有者
     */
    @Override
    public Observable<Boolean> saveOnlineFriends(List<Friends> friends, String dataOwner) {
        if (null == dataOwner) {
            return Observable.error(new IllegalArgumentException("saveOnlineFriends error ," +
                    "dataOwner should not be null"));
        }
        return Observable.create(e -> {
            // The transaction starts before the bulk delete, so the delete belongs to it. If any
            // insert fails, the rollback also restores the rows that were deleted.
            mDatabase.beginTransaction();

            // Removes every row for this owner, whatever its relation, so the list passed in
            // becomes the owner's complete contact set. An empty list leaves the owner with no
            // contacts and still emits true.
            mFriendsDao.queryBuilder().where(
                    FriendsDao.Properties.Owner.eq(dataOwner)
            ).buildDelete().forCurrentThread()
                    .executeDeleteWithoutDetachingEntities();

            try {

                // A null list throws on size() inside try, so it is reported through onError and
                // the earlier delete is rolled back.
                for (int i = 0; i < friends.size(); i++) {
                    Friends friend = friends.get(i);
                    // Each entry gets the same pinyin fill-in and owner overwrite as a single
                    // save.
                    if (null == friend.firstPinyin) {
                        friend.pinyin = PinyinUtil.formatAbbrToPinYin(TextUtils.isEmpty(friend
                                .remarkName) ? friend.nickName : friend.remarkName);
                        friend.firstPinyin = PinyinUtil.firstPinYin(friend.pinyin);
                    }
                    friend.owner = dataOwner;
                    mFriendsDao.insert(friend);
                }
                // Marked successful only after every insert has finished, so a failure on any item
                // discards the whole batch.
                mDatabase.setTransactionSuccessful();

                e.onNext(true);

            } catch (Exception e1) {
                e.onError(new ImFriendsException("saveOnlineFriends  error" +
                        e1.getMessage()));
            } finally {
                // Commits or rolls back before observers are told of the change, so listeners
                // reading right away see the final state.
                mDatabase.endTransaction();
                notifyChange();
                e.onComplete();
            }
        });
    }


    @Override
    public Observable<Boolean> doFocusChange(String uid, int relation, String dataOwner) {
        if (null == dataOwner || null == uid) {
            return Observable.error(new IllegalArgumentException("doFocusChange error ,dataOwner" +
                    " or uid should not be null"));
        }
        return Observable.create(e -> {
            try {
                mFriendsDao.detachAll();
                // When no row matches, unique() returns null and setRelation then throws
                // NullPointerException. That exception is caught and reaches the subscriber as
                // ImFriendsException.
                Friends friend = mFriendsDao.queryBuilder()
                        .where(FriendsDao.Properties.Account.eq(uid), FriendsDao.Properties.Owner
                                .eq(dataOwner))
                        .build()
                        .forCurrentThread()
                        .unique();

                // Any int is stored here; relation is not range-checked the way
                // searchUserByRelation checks it.
                friend.setRelation(relation);
                // update writes the changed entity back, leaving its account and owner as they
                // were.
                mFriendsDao.update(friend);
                notifyChange();
                e.onNext(true);
            } catch (Exception e1) {
                e.onError(new ImFriendsException(String.format("doFocus  error , " +
                        "  owner: %s " + e1.getMessage(), dataOwner)));
            } finally {
                e.onComplete();
            }

        });
    }

    /**
     * 按关系获取列表
     *
     * @param relation  关系
     * @param dataOwner 数据拥有者
     */
    private Observable<List<Friends>> getShowList(int relation, String dataOwner) {


        if (null == dataOwner) {
            return Observable.error(new IllegalArgumentException("getShowList error ," +
                    "dataOwner  should not be null"));
        }

        return Observable.create(e -> {
            try {
                mFriendsDao.detachAll();

                // Exact match on both relation and owner, with no search text; rows are returned
                // in the query's default order.
                List<Friends> fans =
                        mFriendsDao.queryBuilder()
                                .where(FriendsDao.Properties.Relation.eq(relation),
                                        FriendsDao.Properties.Owner.eq
                                                (dataOwner))
                                .build().
                                forCurrentThread().list();
                e.onNext(fans);
            } catch (Exception e1) {
                e.onError(new ImFriendsException(String.format("getFans  error , " +
                        "  owner: %s " + e1.getMessage(), dataOwner)));
            } finally {
                e.onComplete();
            }
        });
    }

    /**
     * Sends a change signal on a fixed content URI and passes no observer to exclude.
     */
    private void notifyChange() {
        // Observers registered on this URI through the ContentResolver are told to reload.
        Uri uri = Uri.parse("content://friends");
        // Uses the context supplied by Injection, so notifications do not depend on the caller's
        // context.
        Context context = Injection.provideContext();
        context.getContentResolver().notifyChange(uri, null);
    }
}
