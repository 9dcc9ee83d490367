/*
 * Connects the fragment's pager field to the show_pic_vp view in the inflated layout, and
 * disconnects it on unbind.
 */
package com.quanovio.app.im.ui.fragment.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.im.ui.view.PicViewPager;

public class PicVpFragment_ViewBinding<T extends PicVpFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PicVpFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mShowPicVp = Utils.findRequiredViewAsType(source, R.id.show_pic_vp, "field 'mShowPicVp'", PicViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, after target was cleared, throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mShowPicVp = null;

        // Dropping the target ends the binding's hold on the fragment and marks it as already
        // unbound.
        this.target = null;
    }
}
