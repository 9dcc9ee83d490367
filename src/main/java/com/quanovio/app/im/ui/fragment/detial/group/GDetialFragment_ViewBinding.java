/*
 * Connects the views of the group detail layout to fields of a GDetialFragment and releases them
 * again. The constructor looks up each view by id in the given root and assigns it to the matching
 * field of the target. unbind sets every one of those fields back to null and drops the reference
 * to the target. It follows the Butter Knife Unbinder pattern, so one instance serves one inflated
 * view and is unbound once, when that view is torn down.
 */
package com.quanovio.app.im.ui.fragment.detial.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.SlideSwitchButton;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.base.view.XGridView;

public class GDetialFragment_ViewBinding<T extends GDetialFragment> implements Unbinder {
  /**
   * The fragment being bound. It is null once unbind has run, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. Each required Butter Knife lookup throws, with a message built from
   * the quoted field description, when its id is missing from source. The typed lookup also casts
   * the found view to the given class, so a layout change that drops or retypes one of these views
   * fails here at binding time.
   */
  @UiThread
  public GDetialFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGdetialTopbar = Utils.findRequiredViewAsType(source, R.id.gdetial_topbar, "field 'mGdetialTopbar'", TopBackBar.class);
    target.mGroupPerson = Utils.findRequiredViewAsType(source, R.id.group_person, "field 'mGroupPerson'", XGridView.class);
    target.mGroupInfo = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'mGroupInfo'", TextView.class);
    target.mGdetialIco = Utils.findRequiredViewAsType(source, R.id.gdetial_ico, "field 'mGdetialIco'", TextView.class);
    target.mGdetialInvite = Utils.findRequiredViewAsType(source, R.id.gdetial_invite, "field 'mGdetialInvite'", TextView.class);
    target.mGdetialInviteTips = Utils.findRequiredViewAsType(source, R.id.gdetial_invite_tips, "field 'mGdetialInviteTips'", TextView.class);
    target.mGdetialName = Utils.findRequiredViewAsType(source, R.id.gdetial_name, "field 'mGdetialName'", TextView.class);
    target.mGdetialNameTips = Utils.findRequiredViewAsType(source, R.id.gdetial_name_tips, "field 'mGdetialNameTips'", TextView.class);
    target.mGdetialClear = Utils.findRequiredViewAsType(source, R.id.gdetial_clear, "field 'mGdetialClear'", TextView.class);
    target.mGdetialDisturbing = Utils.findRequiredViewAsType(source, R.id.gdetial_disturbing, "field 'mGdetialDisturbing'", TextView.class);
    target.mDetialDisturbingSlide = Utils.findRequiredViewAsType(source, R.id.gdetial_disturbing_slide, "field 'mDetialDisturbingSlide'", SlideSwitchButton.class);
    target.mGroupDismiss = Utils.findRequiredViewAsType(source, R.id.group_dismiss, "field 'mGroupDismiss'", Button.class);
    // The divider lines are bound as plain View, so they need no cast.
    target.mGdetialInviteLine = Utils.findRequiredView(source, R.id.gdetial_invite_line, "field 'mGdetialInviteLine'");
    target.mGdetialNameLine = Utils.findRequiredView(source, R.id.gdetial_name_line, "field 'mGdetialNameLine'");
    target.mGdetialClearLine = Utils.findRequiredView(source, R.id.gdetial_clear_line, "field 'mGdetialClearLine'");
    target.mGdetialParent = Utils.findRequiredViewAsType(source, R.id.gdetial_parent, "field 'mGdetialParent'", ScrollView.class);
    target.mGroupIco = Utils.findRequiredViewAsType(source, R.id.group_ico, "field 'mGroupIco'", RoundImageView.class);
    target.mLlGroupName = Utils.findRequiredViewAsType(source, R.id.ll_group_name, "field 'mLlGroupName'", LinearLayout.class);
    target.mGdetialShieldSlide = Utils.findRequiredViewAsType(source, R.id.gdetial_shield_slide, "field 'mGdetialShieldSlide'", SlideSwitchButton.class);
    target.mGdetialInviteQr = Utils.findRequiredViewAsType(source, R.id.gdetial_invite_qr, "field 'mGdetialInviteQr'", TextView.class);
    target.mGdetialDisturbingLine = Utils.findRequiredView(source, R.id.gdetial_disturbing_line, "field 'mGdetialDisturbingLine'");
    target.mGdetialShield = Utils.findRequiredViewAsType(source, R.id.gdetial_shield, "field 'mGdetialShield'", TextView.class);
    target.mGroupIcoP = Utils.findRequiredViewAsType(source, R.id.group_ico_p, "field 'mGroupIcoP'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper marks. The null check comes first,
   * then the fields are cleared, and only then is target dropped, so a repeated call throws
   * instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field stops the fragment from holding on to the destroyed views; any
    // field added in the constructor needs a matching line here.
    target.mGdetialTopbar = null;
    target.mGroupPerson = null;
    target.mGroupInfo = null;
    target.mGdetialIco = null;
    target.mGdetialInvite = null;
    target.mGdetialInviteTips = null;
    target.mGdetialName = null;
    target.mGdetialNameTips = null;
    target.mGdetialClear = null;
    target.mGdetialDisturbing = null;
    target.mDetialDisturbingSlide = null;
    target.mGroupDismiss = null;
    target.mGdetialInviteLine = null;
    target.mGdetialNameLine = null;
    target.mGdetialClearLine = null;
    target.mGdetialParent = null;
    target.mGroupIco = null;
    target.mLlGroupName = null;
    target.mGdetialShieldSlide = null;
    target.mGdetialInviteQr = null;
    target.mGdetialDisturbingLine = null;
    target.mGdetialShield = null;
    target.mGroupIcoP = null;

    this.target = null;
  }
}
