/*
 * Pairs the privacy settings view with its presenter, with no methods beyond the base contracts.
 */
package com.quanovio.app.im.ui.fragment.setting.item.privacy;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface ImSettingPrivacyContract {

    interface View extends BaseFragmentView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
