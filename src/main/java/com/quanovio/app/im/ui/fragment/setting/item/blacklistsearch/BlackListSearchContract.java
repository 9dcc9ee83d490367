/*
 * Pairs a blacklist search view with its presenter: the presenter takes query text through
 * searchBlackList, and the matches come back through showBlackList.
 */
package com.quanovio.app.im.ui.fragment.setting.item.blacklistsearch;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.BlackUser;

import java.util.List;

public interface BlackListSearchContract {
    interface View extends BaseFragmentView<Presenter> {
        void showBlackList(List<BlackUser> data);
    }

    interface Presenter extends BasePresenter {
        void searchBlackList(String data);
    }
}
