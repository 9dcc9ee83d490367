/*
 * Copies the dialog's bound views from an inflated layout into its fields, and clears them again
 * on unbind. The constructor looks up each view id in the source view and casts the view to the
 * field's type. If a view is missing or has the wrong type, the lookup fails with a message that
 * names the field.
 */
package com.quanovio.app.im.ui.dialog.readpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;

public class DrawRedPacketDialog_ViewBinding<T extends DrawRedPacketDialog> implements Unbinder {
    protected T target;

    @UiThread
    public DrawRedPacketDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup must succeed, so every one of these ids must be present in the layout the
        // dialog inflates.
        target.mOpenRedPacketClosed = Utils.findRequiredViewAsType(source, R.id.open_red_packet_closed, "field 'mOpenRedPacketClosed'", ImageView.class);
        target.mOpenRedPacketIco = Utils.findRequiredViewAsType(source, R.id.open_red_packet_ico, "field 'mOpenRedPacketIco'", RoundImageView.class);
        target.mOpenRedPacketName = Utils.findRequiredViewAsType(source, R.id.open_red_packet_name, "field 'mOpenRedPacketName'", TextView.class);
        target.mOpenRedPacketType = Utils.findRequiredViewAsType(source, R.id.open_red_packet_type, "field 'mOpenRedPacketType'", TextView.class);
        target.mOpenRedPacketGreet = Utils.findRequiredViewAsType(source, R.id.open_red_packet_greet, "field 'mOpenRedPacketGreet'", TextView.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mOpenRedPacketSee = Utils.findRequiredViewAsType(source, R.id.open_red_packet_see, "field 'mOpenRedPacketSee'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the dialog's references to the old view tree.
        target.mOpenRedPacketClosed = null;
        target.mOpenRedPacketIco = null;
        target.mOpenRedPacketName = null;
        target.mOpenRedPacketType = null;
        target.mOpenRedPacketGreet = null;
        target.mIvAvatar = null;
        target.mOpenRedPacketSee = null;

        this.target = null;
    }
}
