/*
 * Fills AddGroupFragment's four view fields from its inflated layout and clears them again on
 * unbind. Each lookup is by id and expected type, so a layout missing any of the four ids fails at
 * bind time rather than at first use.
 */
package com.quanovio.app.im.ui.fragment.contact.item.addgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

/**
 * Describe:添加群组
 */
public class AddGroupFragment_ViewBinding<T extends AddGroupFragment> implements Unbinder {

    protected T target;

    @UiThread
    public AddGroupFragment_ViewBinding(T target, View source) {

        this.target = target;

        target.mSearch = Utils.findRequiredViewAsType(source,
                R.id.search,
                "field 'mSearch'",
                TextView.class);
        target.mAddGroupChat = Utils.findRequiredViewAsType(source,
                R.id.add_group_chat,
                "field 'mAddGroupChat'",
                TextView.class);
        target.mAddGroupGroup = Utils.findRequiredViewAsType(source,
                R.id.add_group_group,
                "field 'mAddGroupGroup'",
                TextView.class);
        target.mGroupAddParent = Utils.findRequiredViewAsType(source,
                R.id.group_add_parent,
                "field 'mGroupAddParent'",
                LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the check. After the fields are nulled, target is dropped so a
        // second unbind throws instead of running twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSearch = null;
        target.mAddGroupChat = null;
        target.mAddGroupGroup = null;
        target.mGroupAddParent = null;
        this.target = null;
    }
}
