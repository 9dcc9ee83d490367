/*
 * Pairs the do-not-disturb view with a presenter whose one added call, setDisturb, receives the
 * ImSetting that carries the mode flag and the two times.
 */
package com.quanovio.app.im.ui.fragment.setting.item.disturb;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.ImSetting;

/**
 * 描述：设置中，消息免打扰的契约
 */
public interface ImSettingDisturbContract {

    interface View extends BaseFragmentView<Presenter> {


    }

    interface Presenter extends BasePresenter {
        // 设置消息免打扰

        void setDisturb(ImSetting mImSetting);
    }
}
