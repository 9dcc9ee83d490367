/*
 * Binds SpreadActivity's web view and title bar fields from a root view when constructed, and
 * clears them again in unbind. findRequiredViewAsType fails at once if either id is missing or has
 * the wrong view type. unbind can succeed only once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.quanovio.app.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.TitleBarView;

public class SpreadActivity_ViewBinding<T extends SpreadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SpreadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWeb = null;
    target.mTitleBar = null;

    this.target = null;
  }
}
