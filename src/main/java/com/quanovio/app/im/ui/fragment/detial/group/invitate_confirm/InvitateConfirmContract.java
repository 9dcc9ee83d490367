/*
 * Declares the view and presenter pair for confirming a group join: the presenter adds the current
 * user to a group and reports the returned group back to the view through addSuccess.
 */
package com.quanovio.app.im.ui.fragment.detial.group.invitate_confirm;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.ImGroup;

public interface InvitateConfirmContract {
    interface View extends BaseFragmentView<InvitateConfirmContract.Presenter> {
        void addSuccess(ImGroup group);
    }

    interface Presenter extends BasePresenter {
        void enterGroup(String username);
    }
}
