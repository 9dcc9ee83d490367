/*
 * Binds the message-notice fragment's eight views. The constructor resolves each id in the source
 * view, checks the view against its expected class and assigns it to the matching field of the
 * target. unbind() sets all eight fields back to null. The binding holds the target between those
 * calls and releases it in unbind(). Calling unbind() a second time throws, because target is null
 * by then.
 */
package com.quanovio.app.im.ui.fragment.setting.item.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.SlideSwitchButton;
import com.quanovio.app.base.view.TopBackBar;

public class ImSettingNoticeFragment_ViewBinding<T extends ImSettingNoticeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ImSettingNoticeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here with the field name in the message.
    // The layout passed as source must therefore contain every one of these ids with the listed
    // types.
    target.mImSettingNoticeTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_topbar, "field 'mImSettingNoticeTopbar'", TopBackBar.class);
    target.mImSettingNoticeReceiveSilde = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_silde, "field 'mImSettingNoticeReceiveSilde'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveShowSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_show_slide, "field 'mImSettingNoticeReceiveShowSlide'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveVoiceSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_slide, "field 'mImSettingNoticeReceiveVoiceSlide'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveVoiceType = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_type, "field 'mImSettingNoticeReceiveVoiceType'", TextView.class);
    target.mImSettingNoticeReceiveShakeSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_shake_slide, "field 'mImSettingNoticeReceiveShakeSlide'", SlideSwitchButton.class);
    target.mImSettingNoticeReceiveVoiceParent = Utils.findRequiredViewAsType(source, R.id.im_setting_notice_receive_voice_parent, "field 'mImSettingNoticeReceiveVoiceParent'", RelativeLayout.class);
    target.mCommonItemItem = Utils.findRequiredViewAsType(source, R.id.common_item_item, "field 'mCommonItemItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so adding a bound view means adding
    // it in both places.
    target.mImSettingNoticeTopbar = null;
    target.mImSettingNoticeReceiveSilde = null;
    target.mImSettingNoticeReceiveShowSlide = null;
    target.mImSettingNoticeReceiveVoiceSlide = null;
    target.mImSettingNoticeReceiveVoiceType = null;
    target.mImSettingNoticeReceiveShakeSlide = null;
    target.mImSettingNoticeReceiveVoiceParent = null;
    target.mCommonItemItem = null;

    // A null target is the state the check above treats as already cleared.
    this.target = null;
  }
}
