/*
 * Pairs the message-notice presenter with its view. Each of the four presenter calls receives the
 * whole ImSetting after one flag changes, and the view offers one parameterless setter per flag
 * for the presenter to call back.
 */
package com.quanovio.app.im.ui.fragment.setting.item.notice;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.ImSetting;

public interface ImSettingNoticeContract {
    interface Presenter extends BasePresenter {
      void rNotice(ImSetting imSetting);

      void sNotice(ImSetting imSetting);

      void voiceAvailable(ImSetting imSetting);

      void vibrateAvailable(ImSetting imSetting);
    }

    interface View extends BaseFragmentView<Presenter> {
      void setrNotice();

      void setsNotice();

      void setvoiceAvailable();

      void setvibrateAvailable();
    }
}
