/*
 * Wires the transfer fragment's six views. The constructor finds each id in the inflated layout
 * and casts it to the field's type. Utils.findRequiredViewAsType fails with a message naming the
 * field when a view is missing or has the wrong type. unbind sets all six fields back to null.
 */
package com.quanovio.app.im.ui.fragment.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;

public class TransferSnedFragment_ViewBinding<T extends TransferSnedFragment> implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; null marks the bindings as released.
   */
  protected T target;

  @UiThread
  public TransferSnedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTransferSnedTopbar = Utils.findRequiredViewAsType(source, R.id.transfer_sned_topbar, "field 'mTransferSnedTopbar'", TopBackBar.class);
    target.mTransferSnedIco = Utils.findRequiredViewAsType(source, R.id.transfer_sned_ico, "field 'mTransferSnedIco'", RoundImageView.class);
    target.mTransferSnedName = Utils.findRequiredViewAsType(source, R.id.transfer_sned_name, "field 'mTransferSnedName'", TextView.class);
    target.mTransferSnedBalance = Utils.findRequiredViewAsType(source, R.id.transfer_sned_balance, "field 'mTransferSnedBalance'", EditText.class);
    target.mTransferSnedBt = Utils.findRequiredViewAsType(source, R.id.transfer_sned_bt, "field 'mTransferSnedBt'", Button.class);
    target.mTransferSnedTips = Utils.findRequiredViewAsType(source, R.id.transfer_sned_tips, "field 'mTransferSnedTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field stops the fragment from keeping the destroyed view hierarchy alive.
    target.mTransferSnedTopbar = null;
    target.mTransferSnedIco = null;
    target.mTransferSnedName = null;
    target.mTransferSnedBalance = null;
    target.mTransferSnedBt = null;
    target.mTransferSnedTips = null;

    // Dropping the reference lets the fragment be collected even if this binding object outlives
    // it.
    this.target = null;
  }
}
