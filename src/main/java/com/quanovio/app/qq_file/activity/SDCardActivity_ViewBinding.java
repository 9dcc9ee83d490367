/*
 * Binds SDCardActivity's list, path, size, send and title views from a source view, and routes
 * clicks on the back icon to iv_title_back. The constructor writes each view straight into the
 * target's fields and throws if a required view is absent or of the wrong type. unbind reverses
 * this once: it nulls those fields and the listener, and a second call throws.
 */
package com.quanovio.app.qq_file.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class SDCardActivity_ViewBinding<T extends SDCardActivity> implements Unbinder {
  protected T target;

  private View ivTitleBackView;

  @UiThread
  public SDCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlv_sd_card = Utils.findRequiredViewAsType(source, R.id.rlv_sd_card, "field 'rlv_sd_card'", RecyclerView.class);
    target.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", TextView.class);
    target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_middle, "field 'tv_title_middle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'iv_title_back'");
    // The back icon is kept here only so unbind can detach its listener, since the target has no
    // field for it.
    ivTitleBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous debounced
    // click has been released, so a double tap calls iv_title_back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_title_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv_sd_card = null;
    target.tv_path = null;
    target.tv_all_size = null;
    target.tv_send = null;
    target.tv_title_middle = null;

    // Removing the listener drops the anonymous class's hold on target along with the view.
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;

    this.target = null;
  }
}
