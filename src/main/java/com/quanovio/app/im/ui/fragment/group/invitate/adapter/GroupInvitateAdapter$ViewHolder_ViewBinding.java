/*
 * Connects a GroupInvitateAdapter ViewHolder to the three views of one grid cell. The constructor
 * finds each id inside the cell's view and stores the cast result in the holder's field, failing
 * with the field's name when a view is absent or of another type. unbind nulls all three fields
 * and then the target, so calling it a second time throws IllegalStateException.
 */
package com.quanovio.app.im.ui.fragment.group.invitate.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;

public class GroupInvitateAdapter$ViewHolder_ViewBinding<T extends GroupInvitateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GroupInvitateAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mListGroupMemberIv = Utils.findRequiredViewAsType(source, R.id.list_group_member_iv, "field 'mListGroupMemberIv'", RoundImageView.class);
    target.mListGroupMemberTv = Utils.findRequiredViewAsType(source, R.id.list_group_member_tv, "field 'mListGroupMemberTv'", TextView.class);
    target.mCommonTypeItemContent = Utils.findRequiredViewAsType(source, R.id.common_type_item_content, "field 'mCommonTypeItemContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListGroupMemberIv = null;
    target.mListGroupMemberTv = null;
    target.mCommonTypeItemContent = null;

    this.target = null;
  }
}
