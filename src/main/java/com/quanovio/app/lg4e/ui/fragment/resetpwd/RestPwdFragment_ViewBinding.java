/*
 * ButterKnife binding that looks up the fragment's four views by id when constructed and clears
 * them on unbind. findRequiredViewAsType throws if a view is absent or of another type, so the
 * inflated layout must contain all four ids.
 */
package com.quanovio.app.lg4e.ui.fragment.resetpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class RestPwdFragment_ViewBinding<T extends RestPwdFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RestPwdFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mResetPwdTopbar = Utils.findRequiredViewAsType(source, R.id.reset_pwd_topbar, "field 'mResetPwdTopbar'", TopBackBar.class);
    target.mResetPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'mResetPwd'", EditText.class);
    target.mResetPwd2 = Utils.findRequiredViewAsType(source, R.id.reset_pwd2, "field 'mResetPwd2'", EditText.class);
    target.mResetPwdOk = Utils.findRequiredViewAsType(source, R.id.reset_pwd_ok, "field 'mResetPwdOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mResetPwdTopbar = null;
    target.mResetPwd = null;
    target.mResetPwd2 = null;
    target.mResetPwdOk = null;

    // Clearing target is what lets a repeated unbind be detected above.
    this.target = null;
  }
}
