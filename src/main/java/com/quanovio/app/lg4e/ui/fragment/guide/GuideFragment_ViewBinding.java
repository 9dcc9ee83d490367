/*
 * Fills and clears GuideFragment's four view fields for ButterKnife. The constructor, reached
 * through ButterKnife.bind in onCreateView, looks each id up in the inflated layout and assigns
 * the cast view, and unbind nulls the fields again.
 */
package com.quanovio.app.lg4e.ui.fragment.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GuideFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids fails during binding instead
    // of leaving a null field.
    target.mGuideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'mGuideVp'", ViewPager.class);
    target.mGuideIvSkip = Utils.findRequiredViewAsType(source, R.id.guide_iv_skip, "field 'mGuideIvSkip'", ImageView.class);
    target.mGuideLlPointGroup = Utils.findRequiredViewAsType(source, R.id.guide_ll_point_group, "field 'mGuideLlPointGroup'", LinearLayout.class);
    target.mGuideIvWhitePoint = Utils.findRequiredViewAsType(source, R.id.guide_iv_white_point, "field 'mGuideIvWhitePoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuideVp = null;
    target.mGuideIvSkip = null;
    target.mGuideLlPointGroup = null;
    target.mGuideIvWhitePoint = null;

    this.target = null;
  }
}
