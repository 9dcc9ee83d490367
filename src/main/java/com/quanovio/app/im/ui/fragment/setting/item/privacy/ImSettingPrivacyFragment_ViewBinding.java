/*
 * Binds and releases the privacy fragment's two views. The constructor looks up each id in the
 * inflated root and checks its type. unbind nulls the fields so the fragment no longer holds the
 * views.
 */
package com.quanovio.app.im.ui.fragment.setting.item.privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class ImSettingPrivacyFragment_ViewBinding<T extends ImSettingPrivacyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ImSettingPrivacyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mImSettingPrivacyTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_privacy_topbar, "field 'mImSettingPrivacyTopbar'", TopBackBar.class);
    target.mImSettingPrivacyBlcaklist = Utils.findRequiredViewAsType(source, R.id.im_setting_privacy_blcaklist, "field 'mImSettingPrivacyBlcaklist'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImSettingPrivacyTopbar = null;
    target.mImSettingPrivacyBlcaklist = null;

    this.target = null;
  }
}
