/*
 * Pairs a view and a presenter for the fans list: the presenter loads the data and the view
 * redraws it.
 */
package com.quanovio.app.im.ui.fragment.contact.item.fans;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface FansContract {
    interface View extends BaseFragmentView<Presenter> {
        void showData();
    }
    interface Presenter extends BasePresenter {
        void getData();
    }
}
