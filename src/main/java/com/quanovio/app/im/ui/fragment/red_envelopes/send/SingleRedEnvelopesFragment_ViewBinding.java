/*
 * Binds the views of the single red-envelope send screen onto fields of its fragment, and clears
 * them again later. The constructor looks up each view by id in the given root and assigns it to
 * the matching field of the target. unbind nulls those same fields and drops the target, so the
 * constructor must run first and unbind may run only once.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.ui.view.keyboard.VirtualKeyboardView;

public class SingleRedEnvelopesFragment_ViewBinding<T extends SingleRedEnvelopesFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception that cites the quoted field name if the id is missing from
   * source or the view is not of the requested class. The layout must therefore hold all eleven
   * ids with exactly these types.
   */
  @UiThread
  public SingleRedEnvelopesFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSingleReadEnvelopBar = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_bar, "field 'mSingleReadEnvelopBar'", TopBackBar.class);
    target.mSingleReadEnvelopTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_tv_total_money, "field 'mSingleReadEnvelopTvTotalMoney'", TextView.class);
    target.mSingleReadEnvelopTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_tv_money_unit, "field 'mSingleReadEnvelopTvMoneyUnit'", TextView.class);
    target.mSingleReadEnvelopEtMoneyAmount = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_et_money_amount, "field 'mSingleReadEnvelopEtMoneyAmount'", EditText.class);
    target.mSingleMoneyAmountLayout = Utils.findRequiredViewAsType(source, R.id.single_money_amount_layout, "field 'mSingleMoneyAmountLayout'", RelativeLayout.class);
    target.mSingleRedEnvelopesMessage = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_message, "field 'mSingleRedEnvelopesMessage'", TextView.class);
    target.mSingleReadEnvelopEdGreeting = Utils.findRequiredViewAsType(source, R.id.single_read_envelop_ed_greeting, "field 'mSingleReadEnvelopEdGreeting'", EditText.class);
    target.mSingleRedEnvelopesTvMoney = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_tv_money, "field 'mSingleRedEnvelopesTvMoney'", TextView.class);
    target.mSingleBtnGroupPutMoney = Utils.findRequiredViewAsType(source, R.id.single_btn_group_put_money, "field 'mSingleBtnGroupPutMoney'", Button.class);
    target.mSingleRedEnvelopesFee = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_fee, "field 'mSingleRedEnvelopesFee'", TextView.class);
    target.mSingleRedEnvelopesKeyboard = Utils.findRequiredViewAsType(source, R.id.single_red_envelopes_keyboard, "field 'mSingleRedEnvelopesKeyboard'", VirtualKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field lets the fragment drop its references to the views of a destroyed
    // layout. This list must match the fields set in the constructor.
    target.mSingleReadEnvelopBar = null;
    target.mSingleReadEnvelopTvTotalMoney = null;
    target.mSingleReadEnvelopTvMoneyUnit = null;
    target.mSingleReadEnvelopEtMoneyAmount = null;
    target.mSingleMoneyAmountLayout = null;
    target.mSingleRedEnvelopesMessage = null;
    target.mSingleReadEnvelopEdGreeting = null;
    target.mSingleRedEnvelopesTvMoney = null;
    target.mSingleBtnGroupPutMoney = null;
    target.mSingleRedEnvelopesFee = null;
    target.mSingleRedEnvelopesKeyboard = null;

    // Marks the binding as spent, which the null check above relies on.
    this.target = null;
  }
}
