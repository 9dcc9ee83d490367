/*
 * Binds three TextView fields of an ErrorDialog to views in its layout and clears them again on
 * unbind. The constructor looks each view up by id through ButterKnife, which throws if a required
 * view is missing or has another type.
 */
package com.quanovio.app.im.ui.dialog.error;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class ErrorDialog_ViewBinding<T extends ErrorDialog> implements Unbinder {
    protected T target;

    @UiThread
    public ErrorDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'mErrorTitle'", TextView.class);
        target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", TextView.class);
        target.mResentCancel = Utils.findRequiredViewAsType(source, R.id.resent_cancel, "field 'mResentCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws, because target is set to null at the end of the first call.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mErrorTitle = null;
        target.mErrorMessage = null;
        target.mResentCancel = null;

        this.target = null;
    }
}
