/*
 * Connects a BindFragment's top bar, cursor, pager and two tab labels to views in its layout, and
 * clears those fields on unbind.
 */
package com.quanovio.app.lg4e.ui.fragment.bind;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class BindFragment_ViewBinding<T extends BindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BindFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBindTopbar = Utils.findRequiredViewAsType(source, R.id.bind_topbar, "field 'mBindTopbar'", TopBackBar.class);
    // The cursor is looked up as a plain View, so any view type at this id is accepted; the others
    // must match their declared classes or the lookup fails naming the field.
    target.mCursor = Utils.findRequiredView(source, R.id.cursor, "field 'mCursor'");
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTbCreate = Utils.findRequiredViewAsType(source, R.id.tb_create, "field 'mTbCreate'", TextView.class);
    target.mTbBind = Utils.findRequiredViewAsType(source, R.id.tb_bind, "field 'mTbBind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBindTopbar = null;
    target.mCursor = null;
    target.mViewpager = null;
    target.mTbCreate = null;
    target.mTbBind = null;

    this.target = null;
  }
}
