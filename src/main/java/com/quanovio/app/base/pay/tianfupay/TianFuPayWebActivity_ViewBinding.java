package com.quanovio.app.base.pay.tianfupay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

/**
 * Binds TianFuPayWebActivity's web view by id. The lookup is required, so a layout without it
 * throws during construction.
 */
public class TianFuPayWebActivity_ViewBinding<T extends TianFuPayWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TianFuPayWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeb = null;

    this.target = null;
  }
}
