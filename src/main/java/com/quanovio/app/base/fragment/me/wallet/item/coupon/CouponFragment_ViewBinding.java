/*
 * Connects CouponFragment's four annotated view fields to views in its inflated layout and later
 * clears them. The constructor looks up each view by id in the source tree and assigns it to the
 * fragment. unbind nulls those fields and the stored target, so one binding can be released only
 * once.
 */
package com.quanovio.app.base.fragment.me.wallet.item.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class CouponFragment_ViewBinding<T extends CouponFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as released.
     */
    protected T target;

    @UiThread
    public CouponFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has a different
        // type.
        target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", TopBackBar.class);
        target.mCommonTabSpacer = Utils.findRequiredViewAsType(source, R.id.common_tab_spacer, "field 'mCommonTabSpacer'", Space.class);
        target.mCommonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'mCommonTab'", TabLayout.class);
        target.mCommonVp = Utils.findRequiredViewAsType(source, R.id.common_vp, "field 'mCommonVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call ends here, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fields drops the fragment's references to the old view tree.
        target.mCommonTopBar = null;
        target.mCommonTabSpacer = null;
        target.mCommonTab = null;
        target.mCommonVp = null;

        this.target = null;
    }
}
