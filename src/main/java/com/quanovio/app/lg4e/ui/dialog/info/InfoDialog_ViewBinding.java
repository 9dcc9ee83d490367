/*
 * Fills InfoDialog's five view fields by id from the inflated view and clears them again on
 * unbind. This is the Unbinder that ButterKnife.bind returns for InfoDialog and that the dialog
 * keeps in mUnbinder.
 */
package com.quanovio.app.lg4e.ui.dialog.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class InfoDialog_ViewBinding<T extends InfoDialog> implements Unbinder {
  protected T target;

  @UiThread
  public InfoDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type; the quoted field name appears in that error.
    target.mInfoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'mInfoTitle'", TextView.class);
    target.mInfoMessage = Utils.findRequiredViewAsType(source, R.id.info_message, "field 'mInfoMessage'", TextView.class);
    target.mInfoCancel = Utils.findRequiredViewAsType(source, R.id.info_cancel, "field 'mInfoCancel'", TextView.class);
    target.mInfoOk = Utils.findRequiredViewAsType(source, R.id.info_ok, "field 'mInfoOk'", TextView.class);
    target.mInfoLayoutBottom = Utils.findRequiredViewAsType(source, R.id.info_layout_bottom, "field 'mInfoLayoutBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInfoTitle = null;
    target.mInfoMessage = null;
    target.mInfoCancel = null;
    target.mInfoOk = null;
    target.mInfoLayoutBottom = null;

    // Dropping the target here is what turns any later unbind into an error and lets go of the
    // dialog.
    this.target = null;
  }
}
