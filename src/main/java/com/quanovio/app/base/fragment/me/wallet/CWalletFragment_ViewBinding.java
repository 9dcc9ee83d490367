/*
 * Binds the wallet fragment's four annotated view fields to views found by id in the inflated
 * layout, and clears them again when unbound. The constructor does every lookup at once. unbind
 * works only once, because a second call finds target null and throws.
 */
package com.quanovio.app.base.fragment.me.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.base.view.XGridView;

public class CWalletFragment_ViewBinding<T extends CWalletFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CWalletFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has a
    // different type.
    target.mMeWalletTopbar = Utils.findRequiredViewAsType(source, R.id.me_wallet_topbar, "field 'mMeWalletTopbar'", TopBackBar.class);
    target.mAccountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'mAccountBalance'", TextView.class);
    target.mMeWalletInfo = Utils.findRequiredViewAsType(source, R.id.me_wallet_info, "field 'mMeWalletInfo'", XGridView.class);
    target.mMeWalletFunction = Utils.findRequiredViewAsType(source, R.id.me_wallet_function, "field 'mMeWalletFunction'", XGridView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMeWalletTopbar = null;
    target.mAccountBalance = null;
    target.mMeWalletInfo = null;
    target.mMeWalletFunction = null;

    // Dropping the target reference is what makes a repeated unbind throw.
    this.target = null;
  }
}
