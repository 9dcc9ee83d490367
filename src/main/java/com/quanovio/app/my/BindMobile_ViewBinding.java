/*
 * Butter Knife binder for BindMobile. The constructor looks up seven views in the source view by
 * id and stores each in the matching field of the target. unbind sets those fields and the held
 * target to null. Unbinding a second time throws, because the target reference has already been
 * cleared.
 */
package com.quanovio.app.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * Binds the seven views of BindMobile and clears them again on unbind.
 */
public class BindMobile_ViewBinding<T extends BindMobile> implements Unbinder {
  protected T target;

  @UiThread
  public BindMobile_ViewBinding(T target, View source) {
    // Kept so that unbind can reach the same activity's fields later.
    this.target = target;

    // Throws if a view is missing from the layout or has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'mGetCode'", Button.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mBindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'mBindBtn'", Button.class);
    target.mBindNext = Utils.findRequiredViewAsType(source, R.id.bind_next, "field 'mBindNext'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mPhoneLayout = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mPhone = null;
    target.mBindBtn = null;
    target.mBindNext = null;

    // Clearing the reference marks this binder as used up, which is what the null check above
    // detects.
    this.target = null;
  }
}
