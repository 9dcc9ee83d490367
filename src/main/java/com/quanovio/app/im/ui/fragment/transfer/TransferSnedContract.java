/*
 * Contract for the transfer-send screen. The presenter loads the recipient and creates and then
 * completes the transfer. The view receives the recipient through showFriends and the created
 * order through showBack.
 */
package com.quanovio.app.im.ui.fragment.transfer;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;

public interface TransferSnedContract {

    interface View extends BaseFragmentView<Presenter> {

        void showBack(RedPaketSBack redPaketBack);

        void showFriends(Friends friends);
    }

    interface Presenter extends BasePresenter {


        void sendTransfer(String account, String balance, String tips);

        void getFriends(String mAccount);

        /**
         * id is the order id that showBack received in RedPaketSBack.
         */
        void sendEaseTransfer(String account, String value, String content, String id);
    }
}
