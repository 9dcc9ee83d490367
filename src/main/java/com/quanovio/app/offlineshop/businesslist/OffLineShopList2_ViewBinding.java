/*
 * Connects the @BindView fields of OffLineShopList2 to views in an inflated layout and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type.
 * ButterKnife's Utils.findRequiredViewAsType throws instead of returning null when an id is
 * missing or the view has another type. unbind nulls the same sixteen fields and then the target,
 * so it must follow the constructor, and a second call throws IllegalStateException.
 */
package com.quanovio.app.offlineshop.businesslist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.PullToRefreshLayout;
import com.quanovio.app.ui.view.PullableListView;

public class OffLineShopList2_ViewBinding<T extends OffLineShopList2> implements Unbinder {
  /**
   * Null after unbind, and that null is what unbind checks to reject a second call.
   */
  protected T target;

  @UiThread
  public OffLineShopList2_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.textpop = Utils.findRequiredViewAsType(source, R.id.textpop, "field 'textpop'", TextView.class);
    target.textpopMark = Utils.findRequiredViewAsType(source, R.id.textpop_mark, "field 'textpopMark'", ImageView.class);
    target.textpopLin = Utils.findRequiredViewAsType(source, R.id.textpop_lin, "field 'textpopLin'", LinearLayout.class);
    target.textpop1 = Utils.findRequiredViewAsType(source, R.id.textpop1, "field 'textpop1'", TextView.class);
    target.textpop1Mark = Utils.findRequiredViewAsType(source, R.id.textpop1_mark, "field 'textpop1Mark'", ImageView.class);
    target.textpop1Lin = Utils.findRequiredViewAsType(source, R.id.textpop1_lin, "field 'textpop1Lin'", LinearLayout.class);
    target.textpop2 = Utils.findRequiredViewAsType(source, R.id.textpop2, "field 'textpop2'", TextView.class);
    target.textpop2Mark = Utils.findRequiredViewAsType(source, R.id.textpop2_mark, "field 'textpop2Mark'", ImageView.class);
    target.textpop2Lin = Utils.findRequiredViewAsType(source, R.id.textpop2_lin, "field 'textpop2Lin'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mList'", PullableListView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.addressUser = Utils.findRequiredViewAsType(source, R.id.address_user, "field 'addressUser'", TextView.class);
    target.changeAddress = Utils.findRequiredViewAsType(source, R.id.change_address, "field 'changeAddress'", ImageView.class);
    target.topShaixunMain = Utils.findRequiredViewAsType(source, R.id.top_shaixun_main, "field 'topShaixunMain'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Second-call guard: once the target has been cleared, any further unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.textpop = null;
    target.textpopMark = null;
    target.textpopLin = null;
    target.textpop1 = null;
    target.textpop1Mark = null;
    target.textpop1Lin = null;
    target.textpop2 = null;
    target.textpop2Mark = null;
    target.textpop2Lin = null;
    target.mList = null;
    target.ptrl = null;
    target.addressUser = null;
    target.changeAddress = null;
    target.topShaixunMain = null;
    target.titleBar = null;

    // Dropping the target last lets the binding object outlive the activity without holding on to
    // it.
    this.target = null;
  }
}
