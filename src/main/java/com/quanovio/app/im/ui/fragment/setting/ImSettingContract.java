/*
 * Contract for the IM settings screen; both interfaces add nothing to their base types.
 */
package com.quanovio.app.im.ui.fragment.setting;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

/**
 * Im设置
 */
public interface ImSettingContract {

    interface View extends BaseFragmentView<Presenter> {
  }

  interface Presenter extends BasePresenter {
  }
}
