/*
 * Pairs a view that redraws the joined-group list with a presenter that loads that list and sends
 * text, images or share cards into a session named by its id.
 */
package com.quanovio.app.im.ui.fragment.contact.item.group;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.pojo.Share2Con;

public interface GroupContract {
    interface View extends BaseFragmentView<Presenter> {

        void showData();
    }

    interface Presenter extends BasePresenter {
        void getData();

        void sendText(String sessionId, String text);

        void sendImage(String sessionID, String path);

        void sendShare(String sessionId, Share2Con share2Con);
    }
}
