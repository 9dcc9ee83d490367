/*
 * Pairs a fragment view with a presenter that shares through the QQ Tencent SDK or the WeChat
 * IWXAPI, each call taking an int back argument.
 */
package com.quanovio.app.im.ui.fragment.contact.item.new_invitation;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public class NewInvitationContract {

    interface Presenter extends BasePresenter {

        void share2QQ(Tencent tencent, int back);

        void share2Wechat(final IWXAPI api, int back);
    }

    interface View extends BaseFragmentView<Presenter> {
    }

}
