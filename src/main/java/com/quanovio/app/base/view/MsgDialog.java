/*
 * Wraps a dimmed, animated Dialog that shows a title and message with OK and cancel buttons
 * inflated from a layout. The constructor builds and wires everything, and callers then change
 * button text or visibility, register an OnClick and call show. Cancel and a touch outside close
 * the dialog, while OK only forwards to the registered callback.
 */
package com.quanovio.app.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanovio.app.R;

public class MsgDialog {


    private TextView mInfoTitle;
    private TextView mInfoMessage;
    private TextView mInfoOk;
    private TextView mInfoCancel;
    private Dialog mDialog;
    /**
     * Set through setOnClick; the OK listener calls it directly.
     */
    private MsgDialog.OnClick mOnClick;

    public void setOnClick(MsgDialog.OnClick onClick) {
        mOnClick = onClick;
    }

    public MsgDialog(Context context, String title, String message) {
        // Inflated with no parent, so the Dialog becomes the view's container through
        // setContentView below.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        mInfoTitle = (TextView) v.findViewById(R.id.info_title);
        mInfoMessage = (TextView) v.findViewById(R.id.info_message);
        mInfoOk = (TextView) v.findViewById(R.id.info_ok);
        mInfoCancel = (TextView) v.findViewById(R.id.info_cancel);

        mInfoTitle.setText(title);
        mInfoMessage.setText(message);

        mDialog = new Dialog(context, R.style.dialogDim);
        mDialog.setContentView(v);
        mDialog.setCanceledOnTouchOutside(true);
        //设置窗口出现和消失时的动画
        mDialog.getWindow().setWindowAnimations(R.style.dialogAnim);

        mInfoOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK leaves the dialog open; the callback must call dismiss if it should close.
                mOnClick.onConfirm();
            }
        });

        mInfoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setOKText(String text) {
        mInfoOk.setText(text);
    }

    public void setCancelText(String text) {
        mInfoCancel.setText(text);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Hiding with GONE frees the button's space, so the remaining button can take the row.
     */
    public void setCancelBtnGone() {
        mInfoCancel.setVisibility(View.GONE);
    }

    public void setOKBtnGone() {
        mInfoOk.setVisibility(View.GONE);
    }


    /**
     * Single-method callback fired only by the OK button.
     */
    public interface OnClick {
        void onConfirm();
    }
}
