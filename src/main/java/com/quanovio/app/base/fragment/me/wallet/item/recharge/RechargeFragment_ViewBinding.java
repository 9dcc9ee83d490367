/*
 * Fills the eight RechargeFragment view fields from the inflated layout when constructed, and sets
 * them all back to null on unbind, dropping its own reference to the fragment last. It is meant to
 * be created on the UI thread with a root view that contains every listed id.
 */
package com.quanovio.app.base.fragment.me.wallet.item.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class RechargeFragment_ViewBinding<T extends RechargeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RechargeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, when the id is absent or the view
    // has another type. A layout lacking any of these ids therefore fails at bind time rather than
    // later.
    target.mRechargeTopbar = Utils.findRequiredViewAsType(source, R.id.recharge_topbar, "field 'mRechargeTopbar'", TopBackBar.class);
    target.mMeRechargeFigureEd = Utils.findRequiredViewAsType(source, R.id.me_recharge_figure_ed, "field 'mMeRechargeFigureEd'", EditText.class);
    target.mMeRechargeSeekbar = Utils.findRequiredViewAsType(source, R.id.me_recharge_seekbar, "field 'mMeRechargeSeekbar'", SeekBar.class);
    target.mMeRechargeSeekbarTv = Utils.findRequiredViewAsType(source, R.id.me_recharge_seekbar_tv, "field 'mMeRechargeSeekbarTv'", TextView.class);
    target.mTvMeRechargeRules = Utils.findRequiredViewAsType(source, R.id.tv_me_recharge_rules, "field 'mTvMeRechargeRules'", TextView.class);
    target.mCkRegisterAgree = Utils.findRequiredViewAsType(source, R.id.ck_register_agree, "field 'mCkRegisterAgree'", CheckBox.class);
    target.mMeRechargePost = Utils.findRequiredViewAsType(source, R.id.me_recharge_post, "field 'mMeRechargePost'", Button.class);
    target.mMeRechargeMethodNamesTv = Utils.findRequiredViewAsType(source, R.id.me_recharge_method_names_tv, "field 'mMeRechargeMethodNamesTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled before target is, so after unbind the fragment no longer holds
    // references to these views.
    target.mRechargeTopbar = null;
    target.mMeRechargeFigureEd = null;
    target.mMeRechargeSeekbar = null;
    target.mMeRechargeSeekbarTv = null;
    target.mTvMeRechargeRules = null;
    target.mCkRegisterAgree = null;
    target.mMeRechargePost = null;
    target.mMeRechargeMethodNamesTv = null;

    this.target = null;
  }
}
