/*
 * Binds the fragment's annotated view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in the source view and assigns it to the matching field
 * of the target, failing if a view is absent or has another type. unbind nulls the same fields so
 * the fragment no longer holds the views once they are released. ButterKnife.bind in the fragment
 * returns this object, which is kept as mUnbinder.
 */
package com.quanovio.app.im.ui.fragment.contact.item.new_invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.ui.view.DrawableCenterTextView;

public class NewInvitationFragment_ViewBinding<T extends NewInvitationFragment> implements Unbinder {
  /**
   * Fragment whose fields are set; it is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public NewInvitationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description, used in the error message when the id is missing or
    // the view's class does not match.
    target.mContactInvitationTopbar = Utils.findRequiredViewAsType(source, R.id.contact_invitation_topbar, "field 'mContactInvitationTopbar'", TopBackBar.class);
    target.mNewInvitationQr = Utils.findRequiredViewAsType(source, R.id.new_invitation_qr, "field 'mNewInvitationQr'", LinearLayout.class);
    target.mNewInvitationScan = Utils.findRequiredViewAsType(source, R.id.new_invitation_scan, "field 'mNewInvitationScan'", LinearLayout.class);
    target.mNewInvitationContatc = Utils.findRequiredViewAsType(source, R.id.new_invitation_contatc, "field 'mNewInvitationContatc'", RelativeLayout.class);
    target.mNewInvitationQq = Utils.findRequiredViewAsType(source, R.id.new_invitation_qq, "field 'mNewInvitationQq'", RelativeLayout.class);
    target.mNewInvitationWechat = Utils.findRequiredViewAsType(source, R.id.new_invitation_wechat, "field 'mNewInvitationWechat'", RelativeLayout.class);
    target.mContactInvitationParent = Utils.findRequiredViewAsType(source, R.id.contact_invitation_parent, "field 'mContactInvitationParent'", LinearLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", DrawableCenterTextView.class);
    target.mIcQq = Utils.findRequiredViewAsType(source, R.id.ic_qq, "field 'mIcQq'", ImageView.class);
    target.mIcQqTv = Utils.findRequiredViewAsType(source, R.id.ic_qq_tv, "field 'mIcQqTv'", TextView.class);
    target.mIcWechat = Utils.findRequiredViewAsType(source, R.id.ic_wechat, "field 'mIcWechat'", ImageView.class);
    target.mIcWechatTv = Utils.findRequiredViewAsType(source, R.id.ic_wechat_tv, "field 'mIcWechatTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws rather than silently doing nothing, since target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactInvitationTopbar = null;
    target.mNewInvitationQr = null;
    target.mNewInvitationScan = null;
    target.mNewInvitationContatc = null;
    target.mNewInvitationQq = null;
    target.mNewInvitationWechat = null;
    target.mContactInvitationParent = null;
    target.mSearch = null;
    target.mIcQq = null;
    target.mIcQqTv = null;
    target.mIcWechat = null;
    target.mIcWechatTv = null;

    // Dropping the reference releases the fragment from this binding and marks the bindings as
    // cleared.
    this.target = null;
  }
}
