/*
 * Pairs the chat settings screen with its presenter: the view offers revert hooks, and the
 * presenter saves the two switch settings and clears messages.
 */
package com.quanovio.app.im.ui.fragment.setting.item.chat;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.ImSetting;

/**
 * 聊天设置
 */

public interface ImSettingChatContract {


    interface View extends BaseFragmentView<Presenter> {

        void setReceiver2Voice();

        void setEnter4SendMsg();
    }


    interface Presenter extends BasePresenter {

        void receiver2Voice(ImSetting imSetting);

        void enter4SendMsg(ImSetting imSetting);

        void clearMsg();
    }
}
