/*
 * Looks up the six view fields of MallFragmentAdapter.ViewHolder by id in a row's root view and
 * sets them back to null in unbind. One of these fields is the NoScrollGridView that holds a
 * floor's products.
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
import com.quanovio.app.ui.view.NoScrollGridView;

public class MallFragmentAdapter$ViewHolder_ViewBinding<T extends MallFragmentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MallFragmentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view found is not
    // the requested type, so the row layout must contain all six ids.
    target.mallitemTypeName = Utils.findRequiredViewAsType(source, R.id.mallitem_type_name, "field 'mallitemTypeName'", TextView.class);
    target.loucengTitle = Utils.findRequiredViewAsType(source, R.id.louceng_title, "field 'loucengTitle'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.loucengSum = Utils.findRequiredViewAsType(source, R.id.louceng_sum, "field 'loucengSum'", TextView.class);
    target.loucengNum = Utils.findRequiredViewAsType(source, R.id.louceng_num, "field 'loucengNum'", TextView.class);
    target.productLouceng = Utils.findRequiredViewAsType(source, R.id.product_louceng, "field 'productLouceng'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mallitemTypeName = null;
    target.loucengTitle = null;
    target.more = null;
    target.loucengSum = null;
    target.loucengNum = null;
    target.productLouceng = null;

    this.target = null;
  }
}
