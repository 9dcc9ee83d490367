/*
 * ButterKnife binding for InvitateInvalidFragment: it assigns the four annotated views from the
 * inflated layout and nulls them on unbind.
 */
package com.quanovio.app.im.ui.fragment.detial.group.invitate_invalid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;

public class InvitateInvalidFragment_ViewBinding<T extends InvitateInvalidFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is absent or the view has the wrong class, naming the field in
   * the message.
   */
  @UiThread public InvitateInvalidFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGroupInvitateConfirmTopbar =
        Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_topbar, "field 'mGroupInvitateConfirmTopbar'",
            TopBackBar.class);
    target.mGroupInvitateConfirmIco =
        Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_ico, "field 'mGroupInvitateConfirmIco'",
            RoundImageView.class);
    target.mGroupInvitateConfirmName =
        Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_name, "field 'mGroupInvitateConfirmName'",
            TextView.class);
    target.mGroupInvitateInvalidTips =
        Utils.findRequiredViewAsType(source, R.id.group_invitate_invalid_tips, "field 'mGroupInvitateInvalidTips'",
            TextView.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references keeps the fragment from holding the old views after its view is
    // destroyed.
    target.mGroupInvitateConfirmTopbar = null;
    target.mGroupInvitateConfirmIco = null;
    target.mGroupInvitateConfirmName = null;
    target.mGroupInvitateInvalidTips = null;

    // Clearing target last makes any later unbind fail at the check above.
    this.target = null;
  }
}
