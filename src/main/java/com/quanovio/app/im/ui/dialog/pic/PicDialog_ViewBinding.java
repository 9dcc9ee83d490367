/*
 * The constructor finds pic_list in the source view and puts it into the target's mPicList. It
 * fails if that view is missing or is not a ListView.
 */
package com.quanovio.app.im.ui.dialog.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

/**
 * Binds the annotated view fields of PicDialog to its inflated layout and releases them in unbind.
 */
public class PicDialog_ViewBinding<T extends PicDialog> implements Unbinder {
    protected T target;

    @UiThread
    public PicDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mPicList = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'mPicList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPicList = null;

        this.target = null;
    }
}
