/*
 * Pairs the presenter and view interfaces of the search screen. The presenter runs online, local
 * and per-category searches, and the view shows the results or opens a friend's detail.
 */
package com.quanovio.app.im.ui.fragment.search;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.Friends;

public class SearchContract {

    public interface Presenter extends BasePresenter {

        @Deprecated
        void doSearch(String content);

        void doOnlineSearch(String key);

        void inqueryLocalUser(String content);

        void searchFans(String content);

        void searchFocus(String content);

        void searchFriends(String content);

        void searchGroup(String content);

    }

    public interface View extends BaseFragmentView<Presenter> {

        void showData();

        void showLocalData();

        void toDetial(Friends friend);

    }

}
