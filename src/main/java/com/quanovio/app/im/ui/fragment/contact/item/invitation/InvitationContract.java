/*
 * Declares the two sides of the invite screen: a view that shows or refreshes the
 * registered-contact list, and a presenter that loads contacts, handles a contact's focus action
 * and shares to WeChat or QQ.
 */
package com.quanovio.app.im.ui.fragment.contact.item.invitation;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.LocalContact;

public interface InvitationContract {
    interface View extends BaseFragmentView<Presenter> {
        void showRegistData();

        void refreshData();
    }

    interface Presenter extends BasePresenter {
        void getRegisterContacat();

        void doFocus(LocalContact contact);


        void share2Wechat(IWXAPI mApi, int type);

        void share2QQ(Tencent tencent, int type);
    }
}
