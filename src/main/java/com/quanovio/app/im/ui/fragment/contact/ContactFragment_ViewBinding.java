/*
 * Binds ContactFragment's five layout views to their fields by resource id and clears them again
 * on unbind. The constructor throws if any required view is missing or of the wrong type. unbind
 * can run once per binding. After that the target reference is null, and a second call throws.
 */
package com.quanovio.app.im.ui.fragment.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class ContactFragment_ViewBinding<T extends ContactFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ContactFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the given field description when the id is missing or
        // the view has another type.
        target.mContactTopBar = Utils.findRequiredViewAsType(source, R.id.contact_top_bar, "field 'mContactTopBar'", TopBackBar.class);
        target.mConntactTab = Utils.findRequiredViewAsType(source, R.id.conntact_tab, "field 'mConntactTab'", TabLayout.class);
        target.mConntactVp = Utils.findRequiredViewAsType(source, R.id.conntact_vp, "field 'mConntactVp'", ViewPager.class);
        target.mConntactParent = Utils.findRequiredViewAsType(source, R.id.conntact_parent, "field 'mConntactParent'", LinearLayout.class);
        target.mConntactVpTopLine = Utils.findRequiredViewAsType(source, R.id.conntact_vp_top_line, "field 'mConntactVpTopLine'", Space.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A binding that has already been cleared throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContactTopBar = null;
        target.mConntactTab = null;
        target.mConntactVp = null;
        target.mConntactParent = null;
        target.mConntactVpTopLine = null;

        // Dropping the target lets the fragment be garbage collected and marks this binding as
        // used up.
        this.target = null;
    }
}
