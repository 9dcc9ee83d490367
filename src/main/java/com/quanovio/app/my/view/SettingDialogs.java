/*
 * Builds a dimmed dialog with a title, a text input and yes/no buttons, which closes on an outside
 * touch. The constructor inflates the layout and caches its views. Callers prefill the input with
 * setMessge, can switch it to password entry, attach button handlers and read the typed text with
 * getMessge. The buttons do not dismiss the dialog themselves, so their handlers must call
 * dismiss.
 */
package com.quanovio.app.my.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.R;

public class SettingDialogs {

  private Dialog mDialog;
  private EditText input_view;
  private TextView dialog_message, dialog_title;
  public TextView positive, negative;


  public SettingDialogs(Context context, String message) {

    View view = LayoutInflater.from(context).inflate(R.layout.settingdialogs_layout, null);

    mDialog = new Dialog(context, R.style.dialogDim);

    mDialog.setContentView(view);
    mDialog.setCanceledOnTouchOutside(true);
    mDialog.getWindow().setWindowAnimations(R.style.dialogAnim);
    dialog_title = (TextView) view.findViewById(R.id.dialog_title);
    // The message argument becomes the title text.
    dialog_title.setText(message);
    positive = (TextView) view.findViewById(R.id.yes);
    negative = (TextView) view.findViewById(R.id.no);
    input_view = (EditText) view.findViewById(R.id.input_text);
  }

  public String getMessge() {

    // Returns the current input, which is an empty string when nothing has been typed.
    return input_view.getText().toString();
  }

  public void setMessge(String content) {
    // Null or empty content leaves any existing text in place instead of clearing it.
    if (!TextUtils.isEmpty(content)) {
      input_view.setText(content);
    }
  }

  public void setOnPositiveClick(View.OnClickListener onClickListener) {
    positive.setOnClickListener(onClickListener);
  }

  public void setOnNegativeClick(View.OnClickListener onClickListener) {
    negative.setOnClickListener(onClickListener);
  }

  public void setPwdType() {
    // Combining the text class with the password variation masks the typed characters.
    input_view.setInputType(
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }

  public EditText getInputView(){
    return input_view;
  }

  public void show() {
    mDialog.show();
  }

  public void dismiss() {
    mDialog.dismiss();
  }
}
