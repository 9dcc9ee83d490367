/*
 * Binds the fragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.quanovio.app.im.ui.fragment.detial.group.qr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;

public class GroupQRFragment_ViewBinding<T extends GroupQRFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GroupQRFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // text names the field in that error.
    target.mGroupQr = Utils.findRequiredViewAsType(source, R.id.group_qr, "field 'mGroupQr'", TopBackBar.class);
    target.mGroupQrIco = Utils.findRequiredViewAsType(source, R.id.group_qr_ico, "field 'mGroupQrIco'", RoundImageView.class);
    target.mGroupQrName = Utils.findRequiredViewAsType(source, R.id.group_qr_name, "field 'mGroupQrName'", TextView.class);
    target.mGroupQrContent = Utils.findRequiredViewAsType(source, R.id.group_qr_content, "field 'mGroupQrContent'", RoundImageView.class);
    target.mGroupQrTips = Utils.findRequiredViewAsType(source, R.id.group_qr_tips, "field 'mGroupQrTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupQr = null;
    target.mGroupQrIco = null;
    target.mGroupQrName = null;
    target.mGroupQrContent = null;
    target.mGroupQrTips = null;

    // Dropping the reference means this binder no longer holds the fragment after unbind.
    this.target = null;
  }
}
