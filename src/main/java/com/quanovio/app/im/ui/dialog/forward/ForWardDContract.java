/*
 * Declares the presenter and view pair for the forward dialog; the presenter sends text, a share
 * card or an image path to a chat chosen by type and id.
 */
package com.quanovio.app.im.ui.dialog.forward;

import com.quanovio.app.base.base.BaseDialogView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.pojo.Share2Con;

public class ForWardDContract {

   interface Presenter extends BasePresenter {
        void sendText(int chatType, String chatId, String text);

        void sendShare(int chatType, String chatId, Share2Con con);

        void sendImage(int chatType, String chatId, String path);
    }


   interface View extends BaseDialogView<Presenter> {
    }
}
