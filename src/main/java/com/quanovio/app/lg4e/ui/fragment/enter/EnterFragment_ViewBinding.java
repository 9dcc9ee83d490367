/*
 * View binder for the entry screen. The constructor finds both buttons in the inflated view and
 * assigns them to the fragment's fields. unbind clears those fields and drops the fragment
 * reference, so one binder instance can be unbound only once.
 */
package com.quanovio.app.lg4e.ui.fragment.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class EnterFragment_ViewBinding<T extends EnterFragment> implements Unbinder {
    protected T target;

    @UiThread
    public EnterFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
        // Button; the quoted field name appears in that error.
        target.mEnterLogin = Utils.findRequiredViewAsType(source, R.id.enter_login, "field 'mEnterLogin'", Button.class);
        target.mEnterRegister = Utils.findRequiredViewAsType(source, R.id.enter_register, "field 'mEnterRegister'", Button
                .class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEnterLogin = null;
        target.mEnterRegister = null;

        // Dropping the reference keeps the binder from holding the fragment alive.
        this.target = null;
    }
}
