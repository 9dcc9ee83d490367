/*
 * Binds the views of the group cash red-packet sending screen into the fields of a
 * SRedEnvelopesFragment and later releases them. The constructor finds each view by resource id
 * inside the given source view and writes it into the matching target field. unbind nulls those
 * same fields and drops the target reference. The binder is therefore used once: bind at
 * construction, then unbind a single time.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.ui.view.keyboard.VirtualKeyboardView;

/**
 *
 * 发群现金红包Fragment的辅助绑定器
 */

public class SRedEnvelopesFragment_ViewBinding<T extends SRedEnvelopesFragment> implements Unbinder {
  /**
   * Fragment whose fields get filled; it becomes null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Each lookup uses ButterKnife's required-view helper. It throws instead of leaving a field null
   * when the id is absent from source or the view is not of the stated class, and the quoted field
   * name appears in that error.
   */
  @UiThread
  public SRedEnvelopesFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Eighteen fields are assigned here in the same order they are cleared in unbind, so a field
    // added to one list must also be added to the other.
    target.mReadEnvelopBar = Utils.findRequiredViewAsType(source, R.id.read_envelop_bar, "field 'mReadEnvelopBar'", TopBackBar.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mIvRandomIcon = Utils.findRequiredViewAsType(source, R.id.read_envelop_iv_random_icon, "field 'mIvRandomIcon'", ImageView.class);
    target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
    target.mEtMoneyAmount = Utils.findRequiredViewAsType(source, R.id.read_envelop_et_money_amount, "field 'mEtMoneyAmount'", EditText.class);
    target.mMoneyAmountLayout = Utils.findRequiredViewAsType(source, R.id.money_amount_layout, "field 'mMoneyAmountLayout'", RelativeLayout.class);
    target.mTvTypeInfo = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_type_info, "field 'mTvTypeInfo'", TextView.class);
    target.mTvChangeType = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_change_type, "field 'mTvChangeType'", TextView.class);
    target.mTvMoneyCount = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_money_count, "field 'mTvMoneyCount'", TextView.class);
    target.mTvCountUnit = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_count_unit, "field 'mTvCountUnit'", TextView.class);
    target.mEtMoneyCount = Utils.findRequiredViewAsType(source, R.id.et_money_count, "field 'mEtMoneyCount'", EditText.class);
    target.mTvGroupCount = Utils.findRequiredViewAsType(source, R.id.read_envelop_tv_group_count, "field 'mTvGroupCount'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.red_envelopes_message, "field 'mMessage'", TextView.class);
    target.mEdGreeting = Utils.findRequiredViewAsType(source, R.id.read_envelop_ed_greeting, "field 'mEdGreeting'", EditText.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.red_envelopes_tv_money, "field 'mTvMoney'", TextView.class);
    target.mBtnGroupPutMoney = Utils.findRequiredViewAsType(source, R.id.btn_group_put_money, "field 'mBtnGroupPutMoney'", Button.class);
    target.mFee = Utils.findRequiredViewAsType(source, R.id.red_envelopes_fee, "field 'mFee'", TextView.class);
    target.mRedEnvelopesKeyboard = Utils.findRequiredViewAsType(source, R.id.red_envelopes_keyboard, "field 'mRedEnvelopesKeyboard'", VirtualKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field lets the fragment outlive its view hierarchy without still holding
    // the detached views.
    target.mReadEnvelopBar = null;
    target.mTvTotalMoney = null;
    target.mIvRandomIcon = null;
    target.mTvMoneyUnit = null;
    target.mEtMoneyAmount = null;
    target.mMoneyAmountLayout = null;
    target.mTvTypeInfo = null;
    target.mTvChangeType = null;
    target.mTvMoneyCount = null;
    target.mTvCountUnit = null;
    target.mEtMoneyCount = null;
    target.mTvGroupCount = null;
    target.mMessage = null;
    target.mEdGreeting = null;
    target.mTvMoney = null;
    target.mBtnGroupPutMoney = null;
    target.mFee = null;
    target.mRedEnvelopesKeyboard = null;

    // Clearing the reference marks this binder as spent for the check at the top of unbind.
    this.target = null;
  }
}
