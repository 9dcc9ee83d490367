/*
 * The constructor looks up the yanzheng EditText and the app_logout, img_back and saoyisao views
 * in source, failing at once if any is missing, and points all three buttons at the one
 * onViewClicked, which must tell them apart by the view it receives. DebouncingOnClickListener
 * ignores taps that come in quick succession.
 */
package com.quanovio.app.offlineshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanovio.app.R;

/**
 * Binds the code field of VerificationActivity and sends the taps of its submit, back and scan
 * buttons to onViewClicked; unbind() reverses every assignment made here.
 */
public class VerificationActivity_ViewBinding<T extends VerificationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind() can remove their listeners.
   */
  private View appLogoutView;

  private View imgBackView;

  private View saoyisaoView;

  @UiThread
  public VerificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.yanzheng = Utils.findRequiredViewAsType(source, R.id.yanzheng, "field 'yanzheng'", EditText.class);
    view = Utils.findRequiredView(source, R.id.app_logout, "method 'onViewClicked'");
    appLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saoyisao, "method 'onViewClicked'");
    saoyisaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yanzheng = null;

    // Removing the listeners means the views no longer refer to the activity through them.
    appLogoutView.setOnClickListener(null);
    appLogoutView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    saoyisaoView.setOnClickListener(null);
    saoyisaoView = null;

    this.target = null;
  }
}
