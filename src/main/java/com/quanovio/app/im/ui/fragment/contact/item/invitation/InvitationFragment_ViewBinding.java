/*
 * Binds InvitationFragment's nine view fields from the inflated layout by id, and unbind sets them
 * all back to null.
 */
package com.quanovio.app.im.ui.fragment.contact.item.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.ui.view.CenterTipView;
import com.quanovio.app.im.ui.view.RightIndexView;

public class InvitationFragment_ViewBinding<T extends InvitationFragment> implements Unbinder {
    protected T target;

    @UiThread
    public InvitationFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from the layout or the view is not
        // of the stated type, so a layout change without matching fields fails here.
        target.mContactInvitationTopbar = Utils.findRequiredViewAsType(source, R.id.contact_invitation_topbar, "field 'mContactInvitationTopbar'", TopBackBar.class);
        target.mContactInvitationRv = Utils.findRequiredViewAsType(source, R.id.contact_invitation_rv, "field 'mContactInvitationRv'", RecyclerView.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mTvSearch'", TextView.class);
        target.mInvitationParent = Utils.findRequiredViewAsType(source, R.id.invitation_parent, "field 'mInvitationParent'", LinearLayout.class);

        target.mInvitationContactRecyclerView = Utils.findRequiredViewAsType(source, R.id.invitation_contact_recyclerView, "field 'mInvitationContactRecyclerView'", RecyclerView.class);
        target.mTvFriendsHeader = Utils.findRequiredViewAsType(source, R.id.tv_friends_header, "field 'mTvFriendsHeader'", TextView.class);
        target.mLcoalContactTvCenterTip = Utils.findRequiredViewAsType(source, R.id.invitation_contact_tv_center_tip, "field 'mLcoalContactTvCenterTip'", CenterTipView.class);
        target.mLcoalContactVgRightContainer = Utils.findRequiredViewAsType(source, R.id.invitation_contact_vg_right_container, "field 'mLcoalContactVgRightContainer'", RightIndexView.class);

        target.mInvitationRecy = Utils.findRequiredViewAsType(source, R.id.invitation_recy, "field 'mInvitationRecy'", RelativeLayout.class);

    }

    /**
     * This nulls every bound field so the fragment keeps no views after unbinding. A second call
     * throws because target is cleared, and subclasses that override it must call it.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContactInvitationTopbar = null;
        target.mContactInvitationRv = null;
        target.mTvSearch = null;
        target.mInvitationParent = null;

        target.mInvitationContactRecyclerView = null;
        target.mTvFriendsHeader = null;
        target.mLcoalContactTvCenterTip = null;
        target.mLcoalContactVgRightContainer = null;

        target.mInvitationRecy = null;
        this.target = null;
    }
}
