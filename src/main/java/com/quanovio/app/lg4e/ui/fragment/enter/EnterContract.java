/*
 * Declares the paired presenter and view types for the entry screen; neither adds any methods to
 * its base.
 */
package com.quanovio.app.lg4e.ui.fragment.enter;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface EnterContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseFragmentView<EnterContract.Presenter> {
    }
}
