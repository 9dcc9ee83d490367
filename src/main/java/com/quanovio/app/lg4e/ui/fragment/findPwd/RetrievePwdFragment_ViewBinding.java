/*
 * View binder for the retrieve-password screen. The constructor resolves the top bar, the two
 * input fields, the code button and the next button from the inflated view, each checked for
 * presence and type. unbind nulls all five fields and the fragment reference, and a repeated call
 * throws.
 */
package com.quanovio.app.lg4e.ui.fragment.findPwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class RetrievePwdFragment_ViewBinding<T extends RetrievePwdFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RetrievePwdFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails immediately if the id is missing from the layout or has a different
        // view type; the quoted name identifies the field in that error.
        target.mRetrieveTopbar = Utils.findRequiredViewAsType(source, R.id.retrieve_topbar, "field 'mRetrieveTopbar'",
                TopBackBar.class);
        target.mRetrievePhone = Utils.findRequiredViewAsType(source, R.id.retrieve_phone, "field 'mRetrievePhone'",
                EditText.class);
        target.mRetrieveCode = Utils.findRequiredViewAsType(source, R.id.retrieve_code, "field 'mRetrieveCode'",
                EditText.class);
        target.mRetrieve4code = Utils.findRequiredViewAsType(source, R.id.retrieve4code, "field 'mRetrieve4code'",
                TextView.class);
        target.mRetrieveNext = Utils.findRequiredViewAsType(source, R.id.retrieve_next, "field 'mRetrieveNext'",
                Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind once the fragment reference has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRetrieveTopbar = null;
        target.mRetrievePhone = null;
        target.mRetrieveCode = null;
        target.mRetrieve4code = null;
        target.mRetrieveNext = null;

        this.target = null;
    }
}
