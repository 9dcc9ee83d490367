/*
 * Pairs the voice-call fragment's view, which displays a friend's details, with a presenter that
 * fetches them for a given account.
 */
package com.quanovio.app.im.ui.fragment.voice_chat;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.Friends;

public interface VoiceOnlineContract {

    interface View extends BaseFragmentView<VoiceOnlineContract.Presenter> {
        void showUserInfo(Friends friends);
    }

    interface Presenter extends BasePresenter {
        void getUserInfo(String account);
    }
}
