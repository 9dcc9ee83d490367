/*
 * Pairs a view that redraws a friend's remark name with a presenter that saves a new remark name
 * for that friend.
 */
package com.quanovio.app.im.ui.fragment.detial.single.more;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.Friends;

//备注名称
public interface DetailMoreContract {

    interface View extends BaseFragmentView<Presenter> {

        void setReMarketName();
    }


    interface Presenter extends BasePresenter {

        void saveRearkName( Friends friends,String content);

    }
}
