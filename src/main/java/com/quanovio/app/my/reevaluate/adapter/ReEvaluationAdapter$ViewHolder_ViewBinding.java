/*
 * Binds the four view fields of a ReEvaluationAdapter row holder to the views with matching ids in
 * the row layout, and clears them again on unbind. The constructor looks up each view through
 * Butter Knife's required-view helper, which fails if an id is absent or has the wrong type.
 * unbind nulls the holder's fields and its own target reference.
 */
package com.quanovio.app.my.reevaluate.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.NoScrollGridView;

public class ReEvaluationAdapter$ViewHolder_ViewBinding<T extends ReEvaluationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReEvaluationAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mProductImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mProductImg'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mImgGv = Utils.findRequiredViewAsType(source, R.id.img_gv, "field 'mImgGv'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductImg = null;
    target.mProductName = null;
    target.mContent = null;
    target.mImgGv = null;

    this.target = null;
  }
}
