/*
 * Declares the contract for a single contact's detail screen: the presenter takes Friends records
 * or account ids, and the view gets back a loaded Friends object plus status change calls.
 */
package com.quanovio.app.im.ui.fragment.detial.single;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.Friends;

public interface DetailContract {
    interface View extends BaseFragmentView<Presenter> {
        void setFriends(Friends mFriends);

        void changeShildStatus(int status);

        void changeDisturbStatus();
    }

    interface Presenter extends BasePresenter {
        /**
         * The fragment calls this two-argument form with the chat id and gid only when its Chat
         * has type 1; otherwise it calls the single-account overload below.
         */
        void getFriendInfo(String from, String to);

        void getFriendInfo(String account);

        void setFirend(Friends friend);

        void changeFoucus(Friends mFriends);

        void doDisturb(Friends mFriends);

        void unDisturb(Friends mFriends);

        void unShiled(Friends mFriends);

        void doShiled(Friends mFriends);

        void saveRearkName(Friends mFriends, String name);
    }

}
