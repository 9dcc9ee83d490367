/*
 * ButterKnife binding for FocusFragment. The constructor looks up each view by id in the inflated
 * layout, checks its type and assigns it to the matching package-visible field, and unbind sets
 * those fields back to null. FocusFragment.onCreateView gets this object through ButterKnife.bind
 * and keeps it in mUnbinder. The ids here must match the @BindView annotations on the fragment's
 * fields.
 */
package com.quanovio.app.im.ui.fragment.contact.item.focus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.im.ui.view.CenterTipView;
import com.quanovio.app.im.ui.view.RightIndexView;

public class FocusFragment_ViewBinding<T extends FocusFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FocusFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the layout, so all
    // six views are required.
    target.mFocusNewReList = Utils.findRequiredViewAsType(source, R.id.focus_new_re_list, "field 'mFocusNewReList'", RecyclerView.class);
    target.mFocusNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.focus_new_tv_center_tip, "field 'mFocusNewTvCenterTip'", CenterTipView.class);
    target.mFocusNewRightContainer = Utils.findRequiredViewAsType(source, R.id.focus_new_right_container, "field 'mFocusNewRightContainer'", RightIndexView.class);
    target.mFocusNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.focus_new_empty_img, "field 'mFocusNewEmptyImg'", ImageView.class);
    target.mFocusNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.focus_new_empty_message, "field 'mFocusNewEmptyMessage'", TextView.class);
    target.mFocusNewEmpty = Utils.findRequiredViewAsType(source, R.id.focus_new_empty, "field 'mFocusNewEmpty'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this implementation so the fields are still cleared.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFocusNewReList = null;
    target.mFocusNewTvCenterTip = null;
    target.mFocusNewRightContainer = null;
    target.mFocusNewEmptyImg = null;
    target.mFocusNewEmptyMessage = null;
    target.mFocusNewEmpty = null;

    this.target = null;
  }
}
