/*
 * Declares the contact screen's presenter and view contracts, which add nothing to their base
 * interfaces.
 */
package com.quanovio.app.im.ui.fragment.contact;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.ui.fragment.chat.ChatContract;

/**
 * 类描述：联系人
 */

public class ContactContract {
    public interface Presenter extends BasePresenter{}

    public interface View extends BaseFragmentView<ChatContract.Presenter>{}

}
