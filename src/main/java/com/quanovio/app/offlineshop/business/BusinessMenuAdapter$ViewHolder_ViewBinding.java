/*
 * Attaches the logo, name and body views of an inflated menu item to a
 * BusinessMenuAdapter.ViewHolder's fields, failing at once if any id is missing or has the wrong
 * view type. unbind nulls those fields and drops the holder reference.
 */
package com.quanovio.app.offlineshop.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class BusinessMenuAdapter$ViewHolder_ViewBinding<T extends BusinessMenuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessMenuAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.menuLogo = Utils.findRequiredViewAsType(source, R.id.menu_logo, "field 'menuLogo'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuName'", TextView.class);
    target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuLogo = null;
    target.menuName = null;
    target.menuBody = null;

    this.target = null;
  }
}
