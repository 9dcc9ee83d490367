/*
 * Shows a message dialog built from dialog_my_progress, whose text can be changed later with
 * setMsg.
 */
package com.quanovio.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quanovio.app.R;

/**
 * Modal "please wait" dialog: a spinner and one line of text.
 */
public class MyProgressDialog extends Dialog {
    private final TextView mMsg;

    public MyProgressDialog(Context context, String msg) {
        super(context);
        setContentView(R.layout.dialog_my_progress);
        // Touching outside does not dismiss it.
        setCanceledOnTouchOutside(false);
        // Looked up after setContentView, which setMsg relies on.
        mMsg = (TextView) findViewById(R.id.tv_progress_msg);
        setMsg(msg);
    }

    public void setMsg(String msg) {
        mMsg.setText(msg);
    }
}
