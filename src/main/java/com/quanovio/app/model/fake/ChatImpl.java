/*
 * Implements the chat-sending contract, where only sendText does anything: it logs a marker line
 * and runs a query that loads every stored account, discarding the result. The other send methods
 * return at once.
 */
package com.quanovio.app.model.fake;

import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.AccountDao;
import com.quanovio.app.im.model.db.dao.DaoSession;
import com.quanovio.app.model.ModelContact;
import com.quanovio.app.utils.LogUtil;

public class ChatImpl implements ModelContact.ChatDao{
    private static final String TAG = "ChatImpl";
    /**
     * Both fields are resolved once, when the object is built, so the account DAO comes from
     * whatever session DBHelper returns at that moment.
     */
    DaoSession mDaoSession = DBHelper.getInstance();
    AccountDao mAccountDao = mDaoSession.getAccountDao();

    @Override
    public void sendText(int type, String id, String content) {
        LogUtil.i(TAG, "=============");
        // The list is not kept, so the only effect of this line is the database read itself,
        // performed on the caller's thread.
        mAccountDao.queryBuilder().build().list();
    }

    @Override
    public void sendVoice(int type, String id, String filePath, int length) {

    }

    @Override
    public void sendVideo(int type, String id, String videoPath, String thumbPath, int videoLength) {

    }

    @Override
    public void sendImage(int type, String id, String imagePath, boolean isZip) {

    }

    @Override
    public void sendLocation(int type, String id, double latitude, double longitude, String locationAddress) {

    }

    @Override
    public void sendFile(int type, String id, String filePath) {

    }

    @Override
    public void sendCmdMessage(int type, String id, String msgID) {

    }
}
