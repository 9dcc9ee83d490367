/*
 * Binds the spec-name text and the value list (a CustomListView) of a spec row holder by id. Any
 * missing id makes binding fail at once. Unbind clears both fields and then the target, so it can
 * run only once per binding.
 */
package com.quanovio.app.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.CustomListView;

public class ProductSpecAdapter$ViewHolder_ViewBinding<T extends ProductSpecAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductSpecAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.productClasName = Utils.findRequiredViewAsType(source, R.id.product_class_name, "field 'productClasName'", TextView.class);
    target.product_choice = Utils.findRequiredViewAsType(source, R.id.product_choice, "field 'product_choice'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productClasName = null;
    target.product_choice = null;

    this.target = null;
  }
}
