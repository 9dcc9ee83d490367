/*
 * Stores, replaces, lists and deletes picture records for one owner and chat in the local greenDAO
 * database, with each operation returned as an RxJava Observable. The constructor takes the
 * session, database and DAO from DBHelper, and every method works through them. Both save methods
 * run inside one transaction: they delete any row that matches the record's owner, chat, url and
 * rDate, then insert the record, so saving the same picture again leaves a single row. No query
 * runs until the Observable is subscribed, and it then runs on the subscribing thread.
 */
package com.quanovio.app.im.model.local.im_pic;

import com.quanovio.app.im.exception.db.ImPicException;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.DaoSession;
import com.quanovio.app.im.model.db.dao.ImPicDao;
import com.quanovio.app.im.model.entity.ImPic;
import com.quanovio.app.im.model.local.ImLocalContract;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class ImPicImpl implements ImLocalContract.IPic {


    /**
     * The handles come from DBHelper once, at construction. The save methods open and close
     * transactions on mDatabase, and every query goes through mImPicDao.
     */
    private DaoSession mDaoSession;
    private Database mDatabase;
    private ImPicDao mImPicDao;

    public ImPicImpl() {
        mDaoSession = DBHelper.getInstance();
        mDatabase = DBHelper.getDatabase();
        mImPicDao = mDaoSession.getImPicDao();

    }


    @Override
    public Observable<Boolean> savePic(ImPic data) {
        // A failure anywhere inside is wrapped in an ImPicException that carries the cause's
        // message.
        return Observable.create(e -> {
            try {
                //开始事物

                mDatabase.beginTransaction();
                // The delete is issued directly in SQL. Because it runs without detaching, any
                // entity objects already cached by the DAO stay attached.
                mImPicDao.queryBuilder().where(ImPicDao.Properties.Owner.eq(data.owner),
                        ImPicDao.Properties.ChatId.eq(data.chatId),
                        ImPicDao.Properties.Url.eq(data.url),
                        ImPicDao.Properties.ChatId.eq(data.chatId),
                        ImPicDao.Properties.RDate.eq(data.rDate))
                        .buildDelete()
                        .forCurrentThread().executeDeleteWithoutDetachingEntities();
                mImPicDao.insert(data);
                // true is emitted before the transaction is marked successful. If an exception is
                // thrown before setTransactionSuccessful, endTransaction in finally rolls back
                // both the delete and the insert.
                e.onNext(true);
                //设置事物成功  走finally的话提交事物
                mDatabase.setTransactionSuccessful();
            } catch (Exception e1) {
                e.onError(new ImPicException(String.format("savePic  error ,  msg: %s ", e1.getMessage())));
            } finally {
                // endTransaction commits only when setTransactionSuccessful was reached; otherwise
                // it discards the changes.
                mDatabase.endTransaction();
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<ImPic> savePicBackPack(ImPic data) {
        // This does the same replace-then-insert as savePic, but emits the saved object itself, so
        // a caller handling many pictures can tell which one succeeded.
        return Observable.create(e -> {
            try {
                //开始事物

                mDatabase.beginTransaction();
                mImPicDao.queryBuilder().where(ImPicDao.Properties.Owner.eq(data.owner),
                        ImPicDao.Properties.ChatId.eq(data.chatId),
                        ImPicDao.Properties.Url.eq(data.url),
                        ImPicDao.Properties.ChatId.eq(data.chatId),
                        ImPicDao.Properties.RDate.eq(data.rDate))
                        .buildDelete()
                        .forCurrentThread().executeDeleteWithoutDetachingEntities();
                mImPicDao.insert(data);
                // The flag is set on the caller's own instance, so any other reference to that
                // object sees it as well.
                data.mDealSuccess=true;
                e.onNext(data);
                //设置事物成功  走finally的话提交事物
                mDatabase.setTransactionSuccessful();
            } catch (Exception e1) {
                e.onError(new ImPicException(String.format("savePic  error ,  msg: %s ", e1.getMessage())));
            } finally {
                mDatabase.endTransaction();
                e.onComplete();
            }
        });
    }

    @Override
    public Observable<List<ImPic>> getPics(String dataOwner, String chatId) {
        // The null check runs when the method is called, not on subscription, and returns an
        // Observable that has already failed.
        if (chatId == null || dataOwner == null) {
            return Observable.error(new IllegalArgumentException("getPics error ,chatId or dataOwner should not be null"));
        }
        return Observable.create(e -> {
            try {

                // Returns the rows for this owner and chat in ascending rDate order, oldest first.
                // If no rows match, an empty list is emitted.
                List<ImPic> data = mImPicDao.queryBuilder().where(ImPicDao.Properties.Owner.eq(dataOwner),
                        ImPicDao.Properties.ChatId.eq(chatId)).
                        orderAsc(ImPicDao.Properties.RDate)
                        .build().forCurrentThread().list();
                e.onNext(data);
            } catch (Exception e1) {
                e.onError(new ImPicException(String.format("getPics  error ,  msg: %s ", e1.getMessage())));

            } finally {
                e.onComplete();
            }

        });
    }

    @Override
    public Observable<Boolean> delPics(String dataOwner, String chatId) {
        if (chatId == null || dataOwner == null) {
            return Observable.error(new IllegalArgumentException("delPics error ,chatId or dataOwner should not be null"));
        }
        return Observable.create(e -> {
            try {
                // This removes every picture of the chat for this owner in one statement, outside
                // any transaction. It emits true even when zero rows were deleted.
                mImPicDao.queryBuilder().where(ImPicDao.Properties.Owner.eq(dataOwner),
                        ImPicDao.Properties.ChatId.eq(chatId))
                        .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                e.onNext(true);
            } catch (Exception e1) {
                e.onError(new ImPicException(String.format("delPics  error ,  msg: %s ", e1.getMessage())));
            } finally {
                e.onComplete();
            }


        });
    }
}
