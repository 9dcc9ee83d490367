package com.quanovio.app.im.ui.fragment.group;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.ImGroup;

/**
 * Contract of the group naming screen: the presenter creates the group, the view opens it.
 */
public interface GroupNameContract {

    interface View extends BaseFragmentView<Presenter> {
        void toGroupCon(ImGroup group);
    }

    interface Presenter extends BasePresenter {
        /**
         * members: the accounts of the picked friends, comma separated.
         */
        void createGroup(String name, String members);
    }
}
