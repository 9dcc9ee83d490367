/*
 * Assigns the rules fragment's top bar and WebView from the inflated layout by id, and clears both
 * on unbind. A lookup throws if either id is absent or the view has another type. A second unbind
 * throws because the target is already null.
 */
package com.quanovio.app.im.ui.fragment.rules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class RuleFragment_ViewBinding<T extends RuleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RuleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRulesTopbar = Utils.findRequiredViewAsType(source, R.id.rules_topbar, "field 'mRulesTopbar'", TopBackBar.class);
    target.mRulesContainer = Utils.findRequiredViewAsType(source, R.id.rules_container, "field 'mRulesContainer'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRulesTopbar = null;
    target.mRulesContainer = null;

    this.target = null;
  }
}
