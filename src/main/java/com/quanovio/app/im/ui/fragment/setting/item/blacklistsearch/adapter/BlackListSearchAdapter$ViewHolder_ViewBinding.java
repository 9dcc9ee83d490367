/*
 * Binds the four row views of a blacklist search list holder from an inflated row, and later
 * clears those references. The constructor fills the holder's fields by view id, and unbind may
 * run only once after that.
 */
package com.quanovio.app.im.ui.fragment.setting.item.blacklistsearch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;

public class BlackListSearchAdapter$ViewHolder_ViewBinding<T extends BlackListSearchAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BlackListSearchAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception that names the field if the id is absent from source or
        // the view has another type, so the row layout must contain all four ids.
        target.mRivSearchListItemIco = Utils.findRequiredViewAsType(source, R.id.riv_search_list_item_ico, "field 'mRivSearchListItemIco'", RoundImageView.class);
        target.mTvSearchListItemName = Utils.findRequiredViewAsType(source, R.id.tv_search_list_item_name, "field 'mTvSearchListItemName'", TextView.class);
        target.mTvSearchItemContent = Utils.findRequiredViewAsType(source, R.id.tv_search_item_content, "field 'mTvSearchItemContent'", TextView.class);
        target.mRlSearchlistParent = Utils.findRequiredViewAsType(source, R.id.rl_searchlist_parent, "field 'mRlSearchlistParent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call ends here, because target was set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRivSearchListItemIco = null;
        target.mTvSearchListItemName = null;
        target.mTvSearchItemContent = null;
        target.mRlSearchlistParent = null;

        this.target = null;
    }
}
