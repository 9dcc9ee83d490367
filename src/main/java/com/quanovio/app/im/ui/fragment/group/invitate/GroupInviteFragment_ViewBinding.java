/*
 * Wires GroupInviteFragment's six annotated view fields to their views and clears them again. The
 * constructor looks up each id inside the inflated source view and assigns the cast result
 * straight to the target's package-visible field; a missing view or a wrong type fails inside
 * Utils.findRequiredViewAsType, naming the field in the description string. unbind may run only
 * once per instance: it nulls every field on the target, then drops the target, so a second call
 * throws.
 */
package com.quanovio.app.im.ui.fragment.group.invitate;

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
import com.quanovio.app.ui.view.NoScrollGridView;

public class GroupInviteFragment_ViewBinding<T extends GroupInviteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GroupInviteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup expects the id to be present in source and to match the given class.
    target.mGroupInvitateTitle = Utils.findRequiredViewAsType(source, R.id.group_invitate_title, "field 'mGroupInvitateTitle'", TopBackBar.class);
    target.mGroupInvitateIco = Utils.findRequiredViewAsType(source, R.id.group_invitate_ico, "field 'mGroupInvitateIco'", RoundImageView.class);
    target.mGroupInvitateName = Utils.findRequiredViewAsType(source, R.id.group_invitate_name, "field 'mGroupInvitateName'", TextView.class);
    target.mGroupInvitateContent = Utils.findRequiredViewAsType(source, R.id.group_invitate_content, "field 'mGroupInvitateContent'", TextView.class);
    target.mGroupInvitateGv = Utils.findRequiredViewAsType(source, R.id.group_invitate_gv, "field 'mGroupInvitateGv'", NoScrollGridView.class);
    target.mGroupInvitateConfirm = Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm, "field 'mGroupInvitateConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; repeating it is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupInvitateTitle = null;
    target.mGroupInvitateIco = null;
    target.mGroupInvitateName = null;
    target.mGroupInvitateContent = null;
    target.mGroupInvitateGv = null;
    target.mGroupInvitateConfirm = null;

    // Dropping the target last is what makes a later unbind detectable.
    this.target = null;
  }
}
