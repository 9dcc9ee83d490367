/*
 * Declares the presenter and view pair for the local contact list; the fragment calls doFocus and
 * sendShare2Phone, and showData is the one callback the view offers.
 */
package com.quanovio.app.im.ui.fragment.contact.item.localcontact;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.LocalContact;

public interface LocalContactContract {
    interface Presenter extends BasePresenter {

        void doFocus(LocalContact contact);

        void sendShare2Phone(String phone);
    }

    interface View extends BaseFragmentView<Presenter> {
        void showData();
    }
}
