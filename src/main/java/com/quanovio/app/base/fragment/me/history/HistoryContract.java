/*
 * Pairs the history screen's view and presenter interfaces, and neither adds anything beyond its
 * base interface.
 */
package com.quanovio.app.base.fragment.me.history;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public class HistoryContract {
    public interface View extends BaseFragmentView<Presenter> {

    }

    public interface Presenter extends BasePresenter {

    }
}
