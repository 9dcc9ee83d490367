/*
 * Binds the order screen's tab layout, pager and top bar from an inflated view into the fragment's
 * fields, and clears them again on unbind.
 */
package com.quanovio.app.base.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class COrderFragment_ViewBinding<T extends COrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public COrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has the
    // wrong type.
    target.mCorderTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'mCorderTab'", TabLayout.class);
    target.mCorderVp = Utils.findRequiredViewAsType(source, R.id.common_vp, "field 'mCorderVp'", ViewPager.class);
    target.mCorderTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCorderTopBar'", TopBackBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCorderTab = null;
    target.mCorderVp = null;
    target.mCorderTopBar = null;

    this.target = null;
  }
}
