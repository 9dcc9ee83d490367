package com.quanovio.app.im.ui.dialog.resent;

import android.os.Bundle;

import com.quanovio.app.im.ui.dialog.error.ErrorDialog;

/**
 * The "resend this message?" dialog of the chat screen; ErrorDialog shows it and returns the
 * confirmed message position.
 */
public class AlertDialog extends ErrorDialog {

    /**
     * The extras for the dialog: message, title, whether a cancel button shows, and the position
     * handed back on confirm.
     */
    public static Bundle getBundle(String msg, String title, boolean cancel, int position) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_MSG, msg);
        bundle.putString(PARAM_TITLE, title);
        bundle.putBoolean(PARAM_CANCEL, cancel);
        bundle.putInt(PARAM_POSITION, position);
        return bundle;
    }
}
