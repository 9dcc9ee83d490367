/*
 * Defines the group QR screen's two sides: the presenter builds, saves or shares a QR image for a
 * group id, and the view shows it or shares a saved path.
 */
package com.quanovio.app.im.ui.fragment.detial.group.qr;

import android.graphics.Bitmap;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface GroupQRContract {
    interface Presenter extends BasePresenter {
        void getQrCode(String url_qr);

        void saveQrCode(String url_qr);

        void shareQrCode(String url_qr);
    }

    interface View extends BaseFragmentView<Presenter> {

        void showQrCode(Bitmap codeBitmap);

        void sharQrPath(String path);
    }

}
