/*
 * Holds the title, message and options until show builds and shows an AlertDialog from them;
 * options set afterwards count only for the next show. Each button calls the matching listener
 * method when a listener is set, and the AlertDialog closes after either button. dismiss closes
 * the last dialog shown and does nothing before the first show.
 */
package com.quanovio.app.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.quanovio.app.R;

/**
 * A material alert with a title, a styled message (its links are tappable) and confirm / cancel
 * buttons; the cancel button can be hidden. Buttons report to the OnBtnClickListener, and the
 * dialog closes on either.
 */
public class MaterialAlertDialog {

    public interface OnBtnClickListener {
        void onNegativeBtnClick();

        void onPositiveBtnClick();

        void onNeutralBtnClick();
    }

    private final Context mContext;
    private final String mTitle;
    private final CharSequence mMessage;
    /**
     * Shown by default; set it to false before show for a confirm-only dialog.
     */
    private boolean mNegativeBtnIsShow = true;
    private OnBtnClickListener mListener;
    private AlertDialog mDialog;

    public MaterialAlertDialog(Context context, String title, CharSequence message) {
        mContext = context;
        mTitle = title;
        mMessage = message;
    }

    public void setNegativeBtnIsShow(boolean show) {
        mNegativeBtnIsShow = show;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(R.string.views_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, the button still closes the dialog.
                        if (mListener != null) {
                            mListener.onPositiveBtnClick();
                        }
                    }
                });
        if (mNegativeBtnIsShow) {
            builder.setNegativeButton(R.string.views_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onNegativeBtnClick();
                    }
                }
            });
        }
        // The message view exists only once the dialog is shown, so link handling is set after
        // show.
        mDialog = builder.show();
        TextView message = (TextView) mDialog.findViewById(android.R.id.message);
        // findViewById can return null when the dialog has no message view.
        if (message != null) {
            // Makes clickable spans in the message respond to taps; a plain String has none.
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
