/*
 * Looks up the six row views of a ShopListNewAdapter holder by id and stores them in its fields,
 * then clears them again on unbind. ButterKnife.bind in the holder's constructor reaches this
 * class through the holder's binary name with "_ViewBinding" appended, so both names must stay in
 * step.
 */
package com.quanovio.app.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.NoScrollGridView;

public class ShopListNewAdapter$ViewHolder_ViewBinding<T extends ShopListNewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopListNewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated row or its view is not
    // of the given class; the quoted field text only names the field in that error.
    target.businessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessContent = Utils.findRequiredViewAsType(source, R.id.business_content, "field 'businessContent'", TextView.class);
    target.goShop = Utils.findRequiredViewAsType(source, R.id.go_shop, "field 'goShop'", TextView.class);
    target.dianpu = Utils.findRequiredViewAsType(source, R.id.dianpu, "field 'dianpu'", LinearLayout.class);
    target.shopProductList = Utils.findRequiredViewAsType(source, R.id.shop_product_list, "field 'shopProductList'", NoScrollGridView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.businessLogo = null;
    target.businessName = null;
    target.businessContent = null;
    target.goShop = null;
    target.dianpu = null;
    target.shopProductList = null;

    this.target = null;
  }
}
