/*
 * Wires SettingFragment's annotated fields to the views in an inflated layout and clears them
 * again on unbind. The constructor looks up each id in the source view, casts the view to the
 * field's type and stores it on the target. unbind nulls every field and then the target, so a
 * second call throws. All of it runs on the UI thread.
 */
package com.quanovio.app.base.fragment.me.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * Non-null while bindings are live, and null once they are cleared, which is the marker the
   * unbind guard checks.
   */
  protected T target;

  @UiThread
  public SettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type, and
    // the quoted field name goes into that error message.
    target.mSettingTopBar = Utils.findRequiredViewAsType(source, R.id.setting_top_bar, "field 'mSettingTopBar'", TopBackBar.class);
    target.mSettingTvPersonalData = Utils.findRequiredViewAsType(source, R.id.setting_tv_personal_data, "field 'mSettingTvPersonalData'", TextView.class);
    target.mSettingTvAccount = Utils.findRequiredViewAsType(source, R.id.setting_tv_account, "field 'mSettingTvAccount'", TextView.class);
    target.mSettingTvBindCard = Utils.findRequiredViewAsType(source, R.id.setting_tv_bind_card, "field 'mSettingTvBindCard'", TextView.class);
    target.mSettingTvPwd = Utils.findRequiredViewAsType(source, R.id.setting_tv_pwd, "field 'mSettingTvPwd'", TextView.class);
    target.mSettingTvAddress = Utils.findRequiredViewAsType(source, R.id.setting_tv_address, "field 'mSettingTvAddress'", TextView.class);
    target.mSettingTvRenameRobot = Utils.findRequiredViewAsType(source, R.id.setting_tv_rename_robot, "field 'mSettingTvRenameRobot'", TextView.class);
    target.mSettingTvClearCache = Utils.findRequiredViewAsType(source, R.id.setting_tv_clear_cache, "field 'mSettingTvClearCache'", TextView.class);
    target.mSettingTvAboutRobot = Utils.findRequiredViewAsType(source, R.id.setting_tv_about_robot, "field 'mSettingTvAboutRobot'", TextView.class);
    target.mExitApp = Utils.findRequiredViewAsType(source, R.id.exit_app, "field 'mExitApp'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise act on a target that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so that the fragment holds no views from a layout that may be destroyed.
    target.mSettingTopBar = null;
    target.mSettingTvPersonalData = null;
    target.mSettingTvAccount = null;
    target.mSettingTvBindCard = null;
    target.mSettingTvPwd = null;
    target.mSettingTvAddress = null;
    target.mSettingTvRenameRobot = null;
    target.mSettingTvClearCache = null;
    target.mSettingTvAboutRobot = null;
    target.mExitApp = null;

    // Dropping the target both releases the fragment and arms the guard above for any later call.
    this.target = null;
  }
}
