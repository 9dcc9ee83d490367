/*
 * Inflates the dialog_info layout into a dimmed dialog, shows msg as its title and hides the
 * description until setDesc is called. Both buttons read the listener at tap time, so setonclick
 * works before or after show(); setYesText relabels the yes button and setNoBtnGone leaves it as
 * the only button.
 */
package com.quanovio.app.my.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanovio.app.R;

/**
 * A confirmation dialog: the message, an optional description under it, and yes / no buttons that
 * report to the Onclick listener, which decides when to dismiss. Without a listener either button
 * just closes the dialog.
 */
public class MyAlertDialog extends Dialog {

    public interface Onclick {
        void Yes();

        void No();
    }

    private final TextView mDesc;
    private final TextView mYes;
    private final TextView mNo;
    private Onclick mOnclick;

    public MyAlertDialog(Context context, String msg) {
        super(context, R.style.dialogDim);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        ((TextView) view.findViewById(R.id.info_title)).setText(msg);
        mDesc = (TextView) view.findViewById(R.id.info_message);
        // Gone rather than invisible, so a dialog without a description takes no space for it.
        mDesc.setVisibility(View.GONE);
        mYes = (TextView) view.findViewById(R.id.info_ok);
        mNo = (TextView) view.findViewById(R.id.info_cancel);
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnclick != null) {
                    mOnclick.Yes();
                } else {
                    dismiss();
                }
            }
        });
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnclick != null) {
                    mOnclick.No();
                } else {
                    dismiss();
                }
            }
        });
        setContentView(view);
        // A touch outside cancels the dialog without calling Yes or No, so a listener cannot rely
        // on one of them running.
        setCanceledOnTouchOutside(true);
        // Applies the style's enter and exit animations to this dialog's window.
        getWindow().setWindowAnimations(R.style.dialogAnim);
    }

    public void setonclick(Onclick onclick) {
        mOnclick = onclick;
    }

    public void setYesText(String text) {
        mYes.setText(text);
    }

    public void setNoBtnGone() {
        mNo.setVisibility(View.GONE);
    }

    /**
     * Shows the description under the message.
     */
    public void setDesc(String desc) {
        mDesc.setText(desc);
        mDesc.setVisibility(View.VISIBLE);
    }
}
