/*
 * Connects the fragment's PhotoView field to the view with id con_big_pic in the given layout when
 * constructed, and unbind clears that field and the binding's own target reference.
 */
package com.quanovio.app.im.ui.fragment.pic.vp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import uk.co.senab.photoview.PhotoView;

/**
 * Binds the annotated view fields of PicFragment to its inflated layout and releases them in unbind.
 */
public class PicFragment_ViewBinding<T extends PicFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PicFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mConBigPic = Utils.findRequiredViewAsType(source, R.id.con_big_pic, "field 'mConBigPic'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws, so unbind may be called only
        // once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mConBigPic = null;

        this.target = null;
    }
}
