/*
 * Adapts the QQ SDK's IUiListener callbacks to three share outcomes; onComplete ignores the
 * response object it receives.
 */
package com.quanovio.app.base.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 分享监听器
 */

public abstract class ShareListener implements IUiListener {
    public abstract void shareSuccess();
    public abstract void shareFailure(UiError uiError);
    public abstract void shareCancel();

    @Override
    public void onComplete(Object o) {
        shareSuccess();
    }

    @Override
    public void onError(UiError uiError) {
        shareFailure(uiError);
    }

    @Override
    public void onCancel() {
        shareCancel();
    }
}
