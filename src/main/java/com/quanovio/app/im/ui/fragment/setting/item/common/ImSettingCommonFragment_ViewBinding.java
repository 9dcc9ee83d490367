/*
 * Fills and clears the view fields of ImSettingCommonFragment. The constructor looks up each id in
 * the inflated root and assigns the view to the matching field. unbind sets those fields and the
 * stored target back to null. ButterKnife.bind in the fragment produces this object, and its
 * unbind may be called only once.
 */
package com.quanovio.app.im.ui.fragment.setting.item.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class ImSettingCommonFragment_ViewBinding<T extends ImSettingCommonFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ImSettingCommonFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name is used in that error's message.
    target.mImSettingCommonTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_common_topbar, "field 'mImSettingCommonTopbar'", TopBackBar.class);
    target.mImSettingCommonLang = Utils.findRequiredViewAsType(source, R.id.im_setting_common_lang, "field 'mImSettingCommonLang'", TextView.class);
    target.mImSettingCommonFont = Utils.findRequiredViewAsType(source, R.id.im_setting_common_font, "field 'mImSettingCommonFont'", TextView.class);
    target.mImSettingCommonPicVideo = Utils.findRequiredViewAsType(source, R.id.im_setting_common_pic_video, "field 'mImSettingCommonPicVideo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImSettingCommonTopbar = null;
    target.mImSettingCommonLang = null;
    target.mImSettingCommonFont = null;
    target.mImSettingCommonPicVideo = null;

    // Dropping target removes this binding's last reference to the fragment.
    this.target = null;
  }
}
