/*
 * Fills the four view fields of EditDialogFragment from the given root view; unbind clears them
 * and drops the target.
 */
package com.quanovio.app.im.ui.dialog.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;

public class EditDialogFragment_ViewBinding<T extends EditDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EditDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id in source and casts it to the field's type; the string names the
    // field in the exception thrown when the view is missing.
    target.mDialogEditContent = Utils.findRequiredViewAsType(source, R.id.dialog_edit_content, "field 'mDialogEditContent'", EditText.class);
    target.mDialogEditOk = Utils.findRequiredViewAsType(source, R.id.dialog_edit_ok, "field 'mDialogEditOk'", Button.class);
    target.mDialogEditCancel = Utils.findRequiredViewAsType(source, R.id.dialog_edit_cancel, "field 'mDialogEditCancel'", Button.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogEditContent = null;
    target.mDialogEditOk = null;
    target.mDialogEditCancel = null;
    target.mEditTitle = null;

    this.target = null;
  }
}
