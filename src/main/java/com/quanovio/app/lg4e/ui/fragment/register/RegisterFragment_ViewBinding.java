/*
 * Connects RegisterFragment's view fields to the layout. The constructor looks up each id in the
 * root view and assigns it, cast to its field's type, to the target fragment. unbind later sets
 * every field to null and drops the target, so a second unbind throws.
 */
package com.quanovio.app.lg4e.ui.fragment.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    protected T target;

    @UiThread
    public RegisterFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field in the description string, when the id is
        // missing or the view has another type.
        target.mRegisterTopbar = Utils.findRequiredViewAsType(source, R.id.register_topbar, "field 'mRegisterTopbar'", TopBackBar.class);
        target.mRegisterName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'mRegisterName'", EditText.class);
        target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", EditText.class);
        target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mRegisterCode'", EditText.class);
        target.mRegister4code = Utils.findRequiredViewAsType(source, R.id.register4code, "field 'mRegister4code'", TextView.class);
        target.mRegisterNext = Utils.findRequiredViewAsType(source, R.id.register_next, "field 'mRegisterNext'", Button.class);
        target.mRegisterRules = Utils.findRequiredViewAsType(source, R.id.register_rules, "field 'mRegisterRules'", TextView.class);
        target.mRegisterAgree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'mRegisterAgree'", CheckBox.class);
        target.mRegisterInviteCode = Utils.findRequiredViewAsType(source, R.id.register_invite_code, "field 'mRegisterInviteCode'", EditText.class);
        target.mInviteSuggestIco = Utils.findRequiredViewAsType(source, R.id.invite_suggest_ico, "field 'mInviteSuggestIco'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise find no target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRegisterTopbar = null;
        target.mRegisterName = null;
        target.mRegisterPhone = null;
        target.mRegisterCode = null;
        target.mRegister4code = null;
        target.mRegisterNext = null;
        target.mRegisterRules = null;
        target.mRegisterAgree = null;
        target.mRegisterInviteCode = null;
        target.mInviteSuggestIco = null;

        // Dropping the reference means this binding no longer holds on to the fragment.
        this.target = null;
    }
}
