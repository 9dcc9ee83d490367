/*
 * Pairs a presenter whose getData loads data with a fragment view whose showData displays it, both
 * built on the base presenter and fragment view types.
 */
package com.quanovio.app.im.ui.fragment.contact.item.focus;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface FocusContract {
    interface Presenter extends BasePresenter {
        void getData();
    }

    interface View extends BaseFragmentView<Presenter> {
        void showData();
    }
}
