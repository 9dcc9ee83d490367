/*
 * Fills and clears the view fields of ImSettingFragment. The constructor looks up each of the six
 * views in the inflated layout and stores them on the fragment, and unbind sets them back to null.
 * Once unbind has run, the binding cannot be used again.
 */
package com.quanovio.app.im.ui.fragment.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class ImSettingFragment_ViewBinding<T extends ImSettingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ImSettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the view to be present with that id and type; otherwise ButterKnife
    // throws, naming the field in the message.
    target.mImSeetingTopbar = Utils.findRequiredViewAsType(source, R.id.im_seeting_topbar, "field 'mImSeetingTopbar'", TopBackBar.class);
    target.mImSeetingMsgNotice = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_notice, "field 'mImSeetingMsgNotice'", TextView.class);
    target.mImSeetingMsgNotDisturb = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_not_disturb, "field 'mImSeetingMsgNotDisturb'", TextView.class);
    target.mImSeetingMsgChat = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_chat, "field 'mImSeetingMsgChat'", TextView.class);
    target.mImSeetingMsgPrivacy = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_privacy, "field 'mImSeetingMsgPrivacy'", TextView.class);
    target.mImSeetingMsgCommon = Utils.findRequiredViewAsType(source, R.id.im_seeting_msg_common, "field 'mImSeetingMsgCommon'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImSeetingTopbar = null;
    target.mImSeetingMsgNotice = null;
    target.mImSeetingMsgNotDisturb = null;
    target.mImSeetingMsgChat = null;
    target.mImSeetingMsgPrivacy = null;
    target.mImSeetingMsgCommon = null;

    this.target = null;
  }
}
