/*
 * ButterKnife binding that fills the fragment's five annotated view fields from the inflated
 * layout and clears them on unbind; ButterKnife.bind in onCreateView creates it, and the returned
 * Unbinder is kept in mUnbinder.
 */
package com.quanovio.app.im.ui.fragment.detial.group.invitate_confirm;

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

public class InvitateConfirmFragment_ViewBinding<T extends InvitateConfirmFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from the layout or the view is not of the expected
   * class; the quoted field name goes into that error message.
   */
  @UiThread public InvitateConfirmFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGroupInvitateConfirmTopbar =
        Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_topbar,
            "field 'mGroupInvitateConfirmTopbar'", TopBackBar.class);
    target.mGroupInvitateConfirmIco =
        Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_ico, "field 'mGroupInvitateConfirmIco'",
            RoundImageView.class);
    target.mGroupInvitateConfirmName =
        Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_name, "field 'mGroupInvitateConfirmName'",
            TextView.class);
    target.mGroupInvitateConfirmMemberCount = Utils.findRequiredViewAsType(source,
        R.id.group_invitate_confirm_member_count, "field 'mGroupInvitateConfirmMemberCount'", TextView.class);
    target.mGroupInvitateConfirmJoin =
        Utils.findRequiredViewAsType(source, R.id.group_invitate_confirm_join, "field 'mGroupInvitateConfirmJoin'",
            Button.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the destroyed view hierarchy be released even while the fragment
    // object lives on.
    target.mGroupInvitateConfirmTopbar = null;
    target.mGroupInvitateConfirmIco = null;
    target.mGroupInvitateConfirmName = null;
    target.mGroupInvitateConfirmMemberCount = null;
    target.mGroupInvitateConfirmJoin = null;

    this.target = null;
  }
}
