/*
 * Binds the four views of one list row to the matching fields of a
 * YunDuodetailsAdapter.ViewHolder, and clears them again. The constructor finds each view under
 * the source view by resource id and fails if a view is missing or has the wrong type. unbind()
 * nulls the fields and drops the holder, so it can run only once.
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

public class YunDuodetailsAdapter$ViewHolder_ViewBinding<T extends YunDuodetailsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public YunDuodetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    // The holder is kept so that unbind() can reach the same fields it filled here.
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.fenxiangTextView = Utils.findRequiredViewAsType(source, R.id.fenxiangTextView, "field 'fenxiangTextView'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImg = null;
    target.productName = null;
    target.fenxiangTextView = null;
    target.chanpin = null;

    this.target = null;
  }
}
