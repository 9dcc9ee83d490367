/*
 * Generated ButterKnife binder that finds each @BindView view of TransferDetialFragment in the
 * inflated layout and assigns it to the matching field. unbind clears those fields again. Because
 * unbind nulls its target at the end, it works once, and a second call throws
 * IllegalStateException.
 */
package com.quanovio.app.im.ui.fragment.transfer.detial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;

public class TransferDetialFragment_ViewBinding<T extends TransferDetialFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TransferDetialFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent from the layout or the view is not of the
    // requested type. The quoted field name in the message identifies which binding failed.
    target.mTransferDetialTopbar = Utils.findRequiredViewAsType(source, R.id.transfer_detial_topbar, "field 'mTransferDetialTopbar'", TopBackBar.class);
    target.mTransferDetialIco = Utils.findRequiredViewAsType(source, R.id.transfer_detial_ico, "field 'mTransferDetialIco'", RoundImageView.class);
    target.mTransferDetialName = Utils.findRequiredViewAsType(source, R.id.transfer_detial_name, "field 'mTransferDetialName'", TextView.class);
    target.mTransferDetialBalance = Utils.findRequiredViewAsType(source, R.id.transfer_detial_balance, "field 'mTransferDetialBalance'", TextView.class);
    target.mTransferDetialTips = Utils.findRequiredViewAsType(source, R.id.transfer_detial_tips, "field 'mTransferDetialTips'", TextView.class);
    target.mTransferDetialTime = Utils.findRequiredViewAsType(source, R.id.transfer_detial_time, "field 'mTransferDetialTime'", TextView.class);
    target.mTransferReceive = Utils.findRequiredViewAsType(source, R.id.transfer_receive, "field 'mTransferReceive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it again fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment release its views once they are destroyed.
    target.mTransferDetialTopbar = null;
    target.mTransferDetialIco = null;
    target.mTransferDetialName = null;
    target.mTransferDetialBalance = null;
    target.mTransferDetialTips = null;
    target.mTransferDetialTime = null;
    target.mTransferReceive = null;

    // Dropping the target marks the bindings as cleared for the guard above.
    this.target = null;
  }
}
