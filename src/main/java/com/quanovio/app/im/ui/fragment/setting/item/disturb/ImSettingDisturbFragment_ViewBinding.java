/*
 * Binds the do-not-disturb fragment's views. The constructor looks up seven views by id in the
 * inflated layout and casts each to its expected class. It stores each one in the matching field
 * of the target fragment, and unbind() later sets those fields back to null. The binding keeps the
 * target between the two calls, so unbind() works once after construction; a second call finds
 * target null and throws.
 */
package com.quanovio.app.im.ui.fragment.setting.item.disturb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.SlideSwitchButton;
import com.quanovio.app.base.view.TopBackBar;

/**
 * The type parameter lets the same binding fill the fields of any subclass of the fragment.
 */
public class ImSettingDisturbFragment_ViewBinding<T extends ImSettingDisturbFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ImSettingDisturbFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, if the id is absent from source or the
    // view has another class. A layout that drops one of these ids therefore fails at bind time
    // rather than on first use.
    target.mImSettingDisturbTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_topbar, "field 'mImSettingDisturbTopbar'", TopBackBar.class);
    target.mImSettingDisturbTips = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_tips, "field 'mImSettingDisturbTips'", TextView.class);
    target.mImSettingDisturbSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_slide, "field 'mImSettingDisturbSlide'", SlideSwitchButton.class);
    target.mImSettingDisturbTimeBegin = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_time_begin, "field 'mImSettingDisturbTimeBegin'", TextView.class);
    target.mImSettingDisturbTimeEnd = Utils.findRequiredViewAsType(source, R.id.im_setting_disturb_time_end, "field 'mImSettingDisturbTimeEnd'", TextView.class);
    target.mImSettingTimeBeginP = Utils.findRequiredViewAsType(source, R.id.im_setting_time_begin_p, "field 'mImSettingTimeBeginP'", RelativeLayout.class);
    target.mImSettingTimeEndP = Utils.findRequiredViewAsType(source, R.id.im_setting_time_end_p, "field 'mImSettingTimeEndP'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local lets the null check catch a repeated unbind().
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImSettingDisturbTopbar = null;
    target.mImSettingDisturbTips = null;
    target.mImSettingDisturbSlide = null;
    target.mImSettingDisturbTimeBegin = null;
    target.mImSettingDisturbTimeEnd = null;
    target.mImSettingTimeBeginP = null;
    target.mImSettingTimeEndP = null;

    // Clearing target marks the binding as used up, which the null check above relies on.
    this.target = null;
  }
}
