/*
 * Binds the activity's six view fields from the layout when ButterKnife.bind runs in initView. The
 * constructor looks up each view by id and fails if a view is missing or has the wrong type.
 * unbind sets those fields and the stored target back to null, so a second unbind throws.
 */
package com.quanovio.app.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.ui.view.TitleBarView;

public class BugSubmitActivity_ViewBinding<T extends BugSubmitActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BugSubmitActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
        target.mNoteEv = Utils.findRequiredViewAsType(source, R.id.note_ev, "field 'mNoteEv'", EditText.class);
        target.mNoteNumTv = Utils.findRequiredViewAsType(source, R.id.note_num_tv, "field 'mNoteNumTv'", TextView.class);
        target.mImgGv = Utils.findRequiredViewAsType(source, R.id.img_gv, "field 'mImgGv'", NoScrollGridView.class);
        target.mImgNumTv = Utils.findRequiredViewAsType(source, R.id.img_num_tv, "field 'mImgNumTv'", TextView.class);
        target.app_logout = Utils.findRequiredViewAsType(source, R.id.app_logout, "field 'app_logout'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mNoteEv = null;
        target.mNoteNumTv = null;
        target.mImgGv = null;
        target.mImgNumTv = null;
        target.app_logout = null;

        this.target = null;
    }
}
