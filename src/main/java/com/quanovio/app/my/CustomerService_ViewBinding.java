package com.quanovio.app.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * Binds the three views of CustomerService and clears them again on unbind.
 */
public class CustomerService_ViewBinding<T extends CustomerService> implements Unbinder {
  protected T target;

  @UiThread
  public CustomerService_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view is missing from the layout or has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.imgImageView = Utils.findRequiredViewAsType(source, R.id.imgImageView, "field 'imgImageView'", ImageView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.imgImageView = null;
    target.timeTextView = null;

    this.target = null;
  }
}
