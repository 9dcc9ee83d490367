/*
 * Declares the two sides of the red packet draw dialog: the view reports the draw outcome and the
 * presenter sends the draw request.
 */
package com.quanovio.app.im.ui.dialog.readpacket;

import com.quanovio.app.base.base.BaseDialogView;
import com.quanovio.app.base.base.BasePresenter;

public interface DrawRedPacketContract {

    interface View extends BaseDialogView<Presenter> {
        void toDetial(boolean success);
    }

    interface Presenter extends BasePresenter {
        void draw(String id, boolean isGroup);
    }

}
