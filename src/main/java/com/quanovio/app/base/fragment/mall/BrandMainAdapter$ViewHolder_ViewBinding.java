/*
 * Binds a BrandMainAdapter ViewHolder's logo image and container layout to the views with matching
 * ids in the row. unbind sets those fields back to null, so the holder no longer refers to the
 * views.
 */
package com.quanovio.app.base.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class BrandMainAdapter$ViewHolder_ViewBinding<T extends BrandMainAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BrandMainAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.brand_logo, "field 'brandLogo'", ImageView.class);
    target.brandLin = Utils.findRequiredViewAsType(source, R.id.brand_lin, "field 'brandLin'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.brandLogo = null;
    target.brandLin = null;

    this.target = null;
  }
}
