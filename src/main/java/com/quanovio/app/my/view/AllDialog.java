/*
 * Wraps a Dialog that shows a caller-built view with the dim style, closes on an outside touch and
 * uses the dialogAnim window animation; show and dismiss only forward to it.
 */
package com.quanovio.app.my.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quanovio.app.R;

public class AllDialog {

  private Dialog mDialog;

  public AllDialog(Context context, View view, String message) {
    mDialog = new Dialog(context, R.style.dialogDim);
    mDialog.setContentView(view);
    mDialog.setCanceledOnTouchOutside(true);
    mDialog.getWindow().setWindowAnimations(R.style.dialogAnim);
  }

  public void show() {
    mDialog.show();
  }

  public void dismiss() {
    mDialog.dismiss();
  }
}
