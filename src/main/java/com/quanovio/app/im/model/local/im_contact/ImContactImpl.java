package com.quanovio.app.im.model.local.im_contact;

import android.content.Context;
import android.net.Uri;

import com.quanovio.app.Injection;
import com.quanovio.app.im.exception.db.ImLocalContactException;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.DaoSession;
import com.quanovio.app.im.model.db.dao.LocalContactDao;
import com.quanovio.app.im.model.entity.LocalContact;
import com.quanovio.app.im.model.local.ImLocalContract;
import com.quanovio.app.utils.PinyinUtil;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.Query;

public class ImContactImpl implements ImLocalContract.IContact {
	private static final String TAG = "LContactDImpl";

	private DaoSession mDaoSession;
	private LocalContactDao mContactDao;
	private Database mDatabase;

	/**
	 * All instances share the session and database from DBHelper, and every call reuses the DAO
	 * and database handle taken here.
	 */
	public ImContactImpl() {
		mDaoSession = DBHelper.getInstance();
		mContactDao = mDaoSession.getLocalContactDao();
		mDatabase = DBHelper.getDatabase();
	}

	@Override
	public Observable<Boolean> saveContact(LocalContact LContactEntity) {
		// A null contact or phone fails immediately with an error Observable, before any database
		// work is deferred.
		if (LContactEntity == null || LContactEntity.phone == null) {
			return Observable.error(new IllegalArgumentException("saveContact error ,contact or contact.phone should not be null"));
		}

		return Observable.create(e -> {
			try {
				LContactEntity.phone = LContactEntity.phone.replaceAll("\\s+", "");
				LContactEntity.phone = LContactEntity.phone.replace("+86", "");
				LContactEntity.phone = LContactEntity.phone.replace("-", "");
				//先删再存，避免重复
				mContactDao.queryBuilder().where(LocalContactDao.Properties.Phone.eq(LContactEntity.phone)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
				mContactDao.insert(LContactEntity);
				// Observers of the local-contact URI are told only after the new row is in place.
				notifyChange();
				e.onNext(true);
				e.onComplete();

			} catch (Exception ex) {
				e.onError(new ImLocalContactException("saveContact error!" + ex.getMessage()));
			}
		});
	}

	@Override
	public Observable<Boolean> saveContacts(List<LocalContact> contacts) {
		return Observable.create((e) -> {
			try {
				// All lookups and writes for the list run in one transaction. The finally block
				// commits it only if setTransactionSuccessful was reached, and otherwise rolls it
				// back.
				mDatabase.beginTransaction();
				// The query is built once with a placeholder value, and parameter 0 is swapped for
				// each contact's phone inside the loop.
				Query<LocalContact> query = mContactDao.queryBuilder().where(LocalContactDao.Properties.Phone.eq("")).build().forCurrentThread();

				// A null list runs no iterations, so the Observable still emits true and commits
				// an empty transaction.
				for (int i = 0; (contacts != null && i < contacts.size()); i++) {
					LocalContact lcontact = contacts.get(i);
					// A contact with a null phone is skipped without error.
					if (lcontact.phone != null) {
						lcontact.phone = lcontact.phone.replaceAll("\\s+", "");
						lcontact.phone = lcontact.phone.replace("+86", "");
						lcontact.phone = lcontact.phone.replace("-", "");

						query.setParameter(0, lcontact.phone);

						List<LocalContact> accounts = query.list();
						if (accounts != null && accounts.size() > 0) {
							LocalContact ac = accounts.get(0);
							// Any non-zero incoming flag is stored as 1 and zero stays 0, so an
							// incoming 2 becomes 1 and an existing 1 can be reset to 0.
							ac.isRegister = (lcontact.isRegister != 0) ? 1 : lcontact.isRegister;
							ac.isFocus = lcontact.isFocus;
							ac.account = lcontact.account;
							// Pinyin is recomputed from the incoming name, but the stored row's
							// name field is not assigned here.
							ac.pinyin = PinyinUtil.formatAbbrToPinYin(lcontact.name);
							ac.firstPinyin = PinyinUtil.firstPinYin(ac.pinyin);
							// The nickname is replaced only when the incoming flag is exactly 1.
							if (lcontact.isRegister == 1) {
								ac.nickName = lcontact.nickName;
							}
							mContactDao.update(ac);
						} else {
							lcontact.pinyin = PinyinUtil.formatAbbrToPinYin(lcontact.name);
							lcontact.firstPinyin = PinyinUtil.firstPinYin(lcontact.pinyin);
							mContactDao.insert(lcontact);
						}

					}
				}

				e.onNext(true);
				mDatabase.setTransactionSuccessful();
			} catch (Exception ex) {
				e.onError(new ImLocalContactException("saveContacts list error!" + ex.getMessage()));
			} finally {
				mDatabase.endTransaction(); // 提交事务
				e.onComplete();
			}
})			;
	}

	@Override
	public Observable<List<LocalContact>> getAllContacts() {
		return Observable.create(e -> {
			try {
				// Clearing the session drops cached entities, so edits made by another session
				// show up.
				mDaoSession.clear();
				// Only contacts with isFocus 0 are returned. Registered contacts come first
				// (isRegister descending), then entries sort by first pinyin in ascending order.
				List<LocalContact> contacts = mContactDao.queryBuilder().where(LocalContactDao.Properties.IsFocus.eq(0)).orderDesc(LocalContactDao.Properties.IsRegister).orderAsc(LocalContactDao.Properties.FirstPinyin).build().forCurrentThread().list();
				e.onNext(contacts);
			} catch (Exception ex) {
				e.onError(new ImLocalContactException("getAllContacts fail！" + ex.getMessage()));
			} finally {
				e.onComplete();
			}
		});
	}

	@Override
	public Observable<LocalContact> getContact(String phone) {
		if (phone == null) {

			return Observable.error(new IllegalArgumentException("getContact error ,phone should not be null"));
		}

		return Observable.create(e -> {
			try {
				mDaoSession.clear();
				// unique() raises an error if more than one row matches, and that error is wrapped
				// as ImLocalContactException. No match emits a plain RuntimeException instead.
				LocalContact LContact = mContactDao.queryBuilder().where(LocalContactDao.Properties.Phone.eq(phone)).build().forCurrentThread().unique();
				if (LContact != null) {
					e.onNext(LContact);
				} else {
					e.onError(new RuntimeException("getContact fail！"));
				}
			} catch (Exception ex) {
				e.onError(new ImLocalContactException("getContact fail ！" + ex.getMessage()));
			} finally {
				e.onComplete();
			}
		});
	}

	@Override
	public Observable<List<LocalContact>> getRegisterContact() {
		return Observable.create(e -> {
			try {
				mDaoSession.clear();
				// Requires both isRegister 1 and isFocus 0. Unlike getAllContacts, it orders by
				// first pinyin in descending order.
				List<LocalContact> contacts = mContactDao.queryBuilder().where(LocalContactDao.Properties.IsRegister.eq(1), LocalContactDao.Properties.IsFocus.eq(0)).orderDesc(LocalContactDao.Properties.FirstPinyin).build().forCurrentThread().list();
				e.onNext(contacts);
			} catch (Exception ex) {
				e.onError(new ImLocalContactException("getRegisterContact fail！" + ex.getMessage()));
			} finally {
				e.onComplete();
			}
		});
	}

	/**
	 * Passing a null observer to notifyChange means no observer is excluded, so every one
	 * registered on this URI through the injected context's ContentResolver is notified.
	 */
	private void notifyChange() {
		Uri localContact = Uri.parse("content://localcontact");
		Context context = Injection.provideContext();
		context.getContentResolver().notifyChange(localContact, null);
	}
}
