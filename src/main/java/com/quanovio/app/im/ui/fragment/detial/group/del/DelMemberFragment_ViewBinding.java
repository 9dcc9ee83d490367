/*
 * Connects the fragment's annotated view fields to views in the inflated layout, and clears them
 * again. The constructor looks up each id and casts the view to the field's type, failing if a
 * view is missing or has another type. unbind sets the same fields back to null.
 */
package com.quanovio.app.im.ui.fragment.detial.group.del;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class DelMemberFragment_ViewBinding<T extends DelMemberFragment> implements Unbinder {

    protected T target;

    @UiThread
    public DelMemberFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mGdetialDelSearch = Utils.findRequiredViewAsType(source, R.id.gdetial_del_search,
                "field 'mGdetialDelSearch'", EditText.class);
        target.mGdetialDelList = Utils.findRequiredViewAsType(source, R.id.gdetial_del_list,
                "field 'mGdetialDelList'", ListView.class);
        target.mDelLeftTv = Utils.findRequiredViewAsType(source, R.id.del_left_tv,
                "field 'mDelLeftTv'", TextView.class);
        target.mDelMiddleTv = Utils.findRequiredViewAsType(source, R.id.del_middle_tv,
                "field 'mDelMiddleTv'", TextView.class);
        target.mDelTv = Utils.findRequiredViewAsType(source, R.id.del_tv,
                "field 'mDelTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind the target is null, so a second call throws and callers must
        // unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGdetialDelSearch = null;
        target.mGdetialDelList = null;
        target.mDelLeftTv = null;
        target.mDelMiddleTv = null;
        target.mDelTv = null;

        this.target = null;
    }
}
