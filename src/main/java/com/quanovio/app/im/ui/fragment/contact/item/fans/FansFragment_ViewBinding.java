/*
 * Connects FansFragment's six view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor looks up each id and casts the view to the field's type,
 * failing if a required view is missing or has the wrong type. ButterKnife.bind in FansFragment's
 * onCreateView creates this binding, and the fragment keeps it as its unbinder. unbind sets every
 * field and the target back to null.
 */
package com.quanovio.app.im.ui.fragment.contact.item.fans;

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

public class FansFragment_ViewBinding<T extends FansFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FansFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mFansNewReList = Utils.findRequiredViewAsType(source, R.id.fans_new_re_list, "field 'mFansNewReList'", RecyclerView.class);
    target.mFansNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.fans_new_tv_center_tip, "field 'mFansNewTvCenterTip'", CenterTipView.class);
    target.mFansNewRightContainer = Utils.findRequiredViewAsType(source, R.id.fans_new_right_container, "field 'mFansNewRightContainer'", RightIndexView.class);
    target.mFansNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.fans_new_empty_img, "field 'mFansNewEmptyImg'", ImageView.class);
    target.mFansNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.fans_new_empty_message, "field 'mFansNewEmptyMessage'", TextView.class);
    target.mFansNewEmpty = Utils.findRequiredViewAsType(source, R.id.fans_new_empty, "field 'mFansNewEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFansNewReList = null;
    target.mFansNewTvCenterTip = null;
    target.mFansNewRightContainer = null;
    target.mFansNewEmptyImg = null;
    target.mFansNewEmptyMessage = null;
    target.mFansNewEmpty = null;

    this.target = null;
  }
}
