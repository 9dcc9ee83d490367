/*
 * Connects the chat settings fragment's six view fields to views in its layout by id, and sets
 * them back to null on unbind. The fragment stores the returned object as mUnbinder, and unbind
 * may run only once per binding.
 */
package com.quanovio.app.im.ui.fragment.setting.item.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.SlideSwitchButton;
import com.quanovio.app.base.view.TopBackBar;

public class ImSettingChatFragment_ViewBinding<T extends ImSettingChatFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ImSettingChatFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // fragment_im_setting_chat must contain all six ids.
        target.mImSettingChatTopbar = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_topbar, "field 'mImSettingChatTopbar'", TopBackBar.class);
        target.mImSettingChatVoiceSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_voice_slide, "field 'mImSettingChatVoiceSlide'", SlideSwitchButton.class);
        target.mImSettingChatEnterSlide = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_enter_slide, "field 'mImSettingChatEnterSlide'", SlideSwitchButton.class);
        target.mImSettingChatBg = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_bg, "field 'mImSettingChatBg'", TextView.class);
        target.mImSettingChatBak = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_bak, "field 'mImSettingChatBak'", TextView.class);
        target.mImSettingChatClearMsg = Utils.findRequiredViewAsType(source, R.id.im_setting_chat_clear_msg, "field 'mImSettingChatClearMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind is rejected here, because target is cleared once the fields have been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImSettingChatTopbar = null;
        target.mImSettingChatVoiceSlide = null;
        target.mImSettingChatEnterSlide = null;
        target.mImSettingChatBg = null;
        target.mImSettingChatBak = null;
        target.mImSettingChatClearMsg = null;

        // Dropping the target lets the fragment be released even if this binding object is still
        // referenced.
        this.target = null;
    }
}
