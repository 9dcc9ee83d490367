/*
 * Binds the four views of the set-password layout to the fragment's fields and clears them again
 * on unbind. The constructor runs on the UI thread against the inflated root view, and the
 * fragment keeps the result as its unbinder.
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

public class SetPwdFragment_ViewBinding<T extends SetPwdFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SetPwdFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has a different
    // type.
    target.mResetPwdTopbar = Utils.findRequiredViewAsType(source, R.id.reset_pwd_topbar, "field 'mResetPwdTopbar'", TopBackBar.class);
    target.mResetPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'mResetPwd'", EditText.class);
    target.mResetPwd2 = Utils.findRequiredViewAsType(source, R.id.reset_pwd2, "field 'mResetPwd2'", EditText.class);
    target.mResetPwdOk = Utils.findRequiredViewAsType(source, R.id.reset_pwd_ok, "field 'mResetPwdOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mResetPwdTopbar = null;
    target.mResetPwd = null;
    target.mResetPwd2 = null;
    target.mResetPwdOk = null;

    this.target = null;
  }
}
