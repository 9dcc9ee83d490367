/*
 * Connects LoginFragment's fourteen view fields to its layout for ButterKnife. The constructor
 * looks up each id in the source view, casts the view to the field's type and assigns it, and
 * unbind sets every field back to null and drops the target. Because the fields are written
 * directly, they cannot be private in LoginFragment, and each id and type here must match its
 * declaration there.
 */
package com.quanovio.app.lg4e.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LoginFragment_ViewBinding(T target, View source) {
    // Kept so unbind clears the same fragment it filled.
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops binding instead of
    // leaving the field null.
    target.mWeichatLoginName = Utils.findRequiredViewAsType(source, R.id.weichat_login_name, "field 'mWeichatLoginName'", EditText.class);
    target.mWeichatLoginPwd = Utils.findRequiredViewAsType(source, R.id.weichat_login_pwd, "field 'mWeichatLoginPwd'", EditText.class);
    target.mWeichatLogin = Utils.findRequiredViewAsType(source, R.id.weichat_login, "field 'mWeichatLogin'", Button.class);
    target.mWeichatLoginPhone = Utils.findRequiredViewAsType(source, R.id.weichat_login_phone, "field 'mWeichatLoginPhone'", TextView.class);
    target.mWeichatLoginFindPwd = Utils.findRequiredViewAsType(source, R.id.weichat_login_find_pwd, "field 'mWeichatLoginFindPwd'", TextView.class);
    target.mWeichatLoginOauth = Utils.findRequiredViewAsType(source, R.id.weichat_login_oauth, "field 'mWeichatLoginOauth'", ImageView.class);
    target.mQqLoginOauth = Utils.findRequiredViewAsType(source, R.id.qq_login_oauth, "field 'mQqLoginOauth'", ImageView.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'backImageView'", ImageView.class);
    target.mWeichatLoginPwdEye = Utils.findRequiredViewAsType(source, R.id.weichat_login_pwd_eye, "field 'mWeichatLoginPwdEye'", Button.class);
    target.mWeichatLoginNameDelete = Utils.findRequiredViewAsType(source, R.id.weichat_login_name_delete, "field 'mWeichatLoginNameDelete'", Button.class);
    target.mWeichatLoginNameMore = Utils.findRequiredViewAsType(source, R.id.weichat_login_name_more, "field 'mWeichatLoginNameMore'", Button.class);
    target.mWeichatListAccount = Utils.findRequiredViewAsType(source, R.id.weichat_list_account, "field 'mWeichatListAccount'", ListView.class);
    target.weixinLinearLayout = Utils.findRequiredViewAsType(source, R.id.weixinLinearLayout, "field 'weixinLinearLayout'", LinearLayout.class);
    target.weixinButton = Utils.findRequiredViewAsType(source, R.id.weixinButton, "field 'weixinButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would otherwise find no fragment to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The nulling list mirrors the constructor, so a field added there must be cleared here too.
    target.mWeichatLoginName = null;
    target.mWeichatLoginPwd = null;
    target.mWeichatLogin = null;
    target.mWeichatLoginPhone = null;
    target.mWeichatLoginFindPwd = null;
    target.mWeichatLoginOauth = null;
    target.mQqLoginOauth = null;
    target.backImageView = null;
    target.mWeichatLoginPwdEye = null;
    target.mWeichatLoginNameDelete = null;
    target.mWeichatLoginNameMore = null;
    target.mWeichatListAccount = null;
    target.weixinLinearLayout = null;
    target.weixinButton = null;

    // Clearing target makes any later unbind call hit the guard above.
    this.target = null;
  }
}
