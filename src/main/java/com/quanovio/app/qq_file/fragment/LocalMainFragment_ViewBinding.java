/*
 * Binds LocalMainFragment's tab layout, pager, size text, send button and preview button from a
 * source view. tv_send and tv_preview are both fields and click targets, sending clicks to onClick
 * and tv_preview. unbind must run at most once; it nulls every fragment field, removes both
 * listeners and clears the target.
 */
package com.quanovio.app.qq_file.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class LocalMainFragment_ViewBinding<T extends LocalMainFragment> implements Unbinder {
  protected T target;

  private View tvSendView;

  private View tvPreviewView;

  @UiThread
  public LocalMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The tab layout and pager are only assigned here; any linking of the two is left to the
    // fragment.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_myfile, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_myfile, "field 'mViewPager'", ViewPager.class);
    target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
    // Found once as a View, then cast, so the same view serves as the field and as the listener
    // holder kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tv_preview' and method 'tv_preview'");
    target.tv_preview = Utils.castView(view, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    tvPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_preview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_all_size = null;
    target.tv_send = null;
    target.tv_preview = null;

    // Listeners are removed after the fragment fields are nulled, and use the views kept in this
    // binding.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;

    this.target = null;
  }
}
