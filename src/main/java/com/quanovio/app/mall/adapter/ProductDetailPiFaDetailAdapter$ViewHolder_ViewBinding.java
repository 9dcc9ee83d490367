/*
 * Binds the two views of a price-detail row holder, productClassName and itemBody, by looking each
 * up by id in the row view, and clears them again in unbind. Each lookup goes through
 * findRequiredViewAsType, so a layout missing either id fails right away. Unbind nulls the target
 * reference, so a second call throws instead of clearing the fields twice.
 */
package com.quanovio.app.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class ProductDetailPiFaDetailAdapter$ViewHolder_ViewBinding<T extends com.quanovio.app.mall.adapter.ProductDetailPiFaDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductDetailPiFaDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.productClassName = Utils.findRequiredViewAsType(source, R.id.product_class_name, "field 'productClassName'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productClassName = null;
    target.itemBody = null;

    this.target = null;
  }
}
