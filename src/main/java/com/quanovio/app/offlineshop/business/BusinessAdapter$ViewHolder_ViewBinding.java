/*
 * Binds each BusinessAdapter.ViewHolder field to the view with the matching id in a shop row, and
 * clears them again on unbind. The constructor fills the fields from the row's root view. unbind
 * nulls every field and the stored target, so each binding can be undone only once.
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
import com.quanovio.app.my.view.Stars;

public class BusinessAdapter$ViewHolder_ViewBinding<T extends BusinessAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception when the id is missing from the row or the view has a
   * different type; the quoted field name appears in that error.
   */
  @UiThread
  public BusinessAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.businessImg = Utils.findRequiredViewAsType(source, R.id.business_img, "field 'businessImg'", ImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessDistance = Utils.findRequiredViewAsType(source, R.id.business_distance, "field 'businessDistance'", TextView.class);
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.businessContent = Utils.findRequiredViewAsType(source, R.id.business_content, "field 'businessContent'", TextView.class);
    target.salesVolume = Utils.findRequiredViewAsType(source, R.id.sales_volume, "field 'salesVolume'", TextView.class);
    target.buinessType = Utils.findRequiredViewAsType(source, R.id.buiness_type, "field 'buinessType'", TextView.class);
    target.guideLin = Utils.findRequiredViewAsType(source, R.id.guide_lin, "field 'guideLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.businessImg = null;
    target.businessName = null;
    target.businessDistance = null;
    target.stars1 = null;
    target.businessContent = null;
    target.salesVolume = null;
    target.buinessType = null;
    target.guideLin = null;

    this.target = null;
  }
}
