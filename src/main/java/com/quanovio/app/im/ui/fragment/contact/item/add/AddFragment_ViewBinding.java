/*
 * Fills AddFragment's three view fields from an inflated layout and later clears them. The
 * constructor looks each view up by id and type. unbind nulls the fields and drops the target so
 * the fragment's views can be released, and a second unbind throws.
 */
package com.quanovio.app.im.ui.fragment.contact.item.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class AddFragment_ViewBinding<T extends AddFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AddFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.mContactAddTopBar = Utils.findRequiredViewAsType(source, R.id.contact_add_top_bar, "field 'mContactAddTopBar'", TopBackBar.class);
        target.mContactAddTab = Utils.findRequiredViewAsType(source, R.id.contact_add_tab, "field 'mContactAddTab'", TabLayout.class);
        target.mContactAddVp = Utils.findRequiredViewAsType(source, R.id.contact_add_vp, "field 'mContactAddVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContactAddTopBar = null;
        target.mContactAddTab = null;
        target.mContactAddVp = null;

        this.target = null;
    }
}
