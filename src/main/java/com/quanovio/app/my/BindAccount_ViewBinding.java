package com.quanovio.app.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * Binds the two views of BindAccount and clears them again on unbind.
 */
public class BindAccount_ViewBinding<T extends BindAccount> implements Unbinder {
  protected T target;

  @UiThread
  public BindAccount_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view is missing from the layout or has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mList = null;

    this.target = null;
  }
}
