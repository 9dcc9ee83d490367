/*
 * Pairs the general settings view with its presenter; both only inherit the base view and
 * presenter interfaces and add no methods.
 */
package com.quanovio.app.im.ui.fragment.setting.item.common;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

/**
 * 描述：普通设置的契约
 */
public interface ImSettingCommonContract {

    interface View extends BaseFragmentView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
