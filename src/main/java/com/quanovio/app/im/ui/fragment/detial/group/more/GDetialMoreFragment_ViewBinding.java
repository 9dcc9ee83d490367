/*
 * Binds and releases the fragment's three view fields: the constructor finds each id in the
 * inflated view and casts it to the field's type, and unbind sets them back to null so the
 * fragment holds no views.
 */
package com.quanovio.app.im.ui.fragment.detial.group.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class GDetialMoreFragment_ViewBinding<T extends GDetialMoreFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GDetialMoreFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or has
        // the wrong view type.
        target.mGdetialMember = Utils.findRequiredViewAsType(source, R.id.gdetial_member, "field 'mGdetialMember'", TopBackBar.class);
        target.mGdetialMoreX = Utils.findRequiredViewAsType(source, R.id.gdetial_more_x, "field 'mGdetialMoreX'", GridView.class);
        target.mGdetialSearch = Utils.findRequiredViewAsType(source, R.id.gdetial_search, "field 'mGdetialSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGdetialMember = null;
        target.mGdetialMoreX = null;
        target.mGdetialSearch = null;

        this.target = null;
    }
}
