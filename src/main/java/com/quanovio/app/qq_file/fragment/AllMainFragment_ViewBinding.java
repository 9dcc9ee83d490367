/*
 * Binds AllMainFragment's size and send text views and connects four click targets to its methods:
 * send, mobile memory, extended memory and SD card. The constructor looks up each required view by
 * id, stores fields straight into the fragment, and keeps the clickable views so unbind can later
 * remove their listeners. unbind must run at most once; it clears the fragment's fields, each
 * listener and the stored views, then the target.
 */
package com.quanovio.app.qq_file.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class AllMainFragment_ViewBinding<T extends AllMainFragment> implements Unbinder {
  protected T target;

  private View tvSendView;

  private View rlMobileMemoryView;

  private View rlExtendedMemoryView;

  private View rlSdCardView;

  @UiThread
  public AllMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
    // tv_send is both a field and a click target, so it is found once as a plain View and then
    // cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The three storage rows have no fields in the fragment; only their click handlers are bound,
    // and each view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.rl_mobile_memory, "method 'rl_mobile_memory'");
    rlMobileMemoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_mobile_memory();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_extended_memory, "method 'rl_extended_memory'");
    rlExtendedMemoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_extended_memory();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sd_card, "method 'rl_sd_card'");
    rlSdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_sd_card();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_all_size = null;
    target.tv_send = null;

    // All four clickable views are detached here, including tv_send, whose fragment field was
    // already nulled above.
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    rlMobileMemoryView.setOnClickListener(null);
    rlMobileMemoryView = null;
    rlExtendedMemoryView.setOnClickListener(null);
    rlExtendedMemoryView = null;
    rlSdCardView.setOnClickListener(null);
    rlSdCardView = null;

    this.target = null;
  }
}
