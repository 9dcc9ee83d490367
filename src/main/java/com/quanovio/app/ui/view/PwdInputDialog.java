/*
 * Prompts for a payment password in a SettingDialogs switched to password mode and hands a
 * non-empty entry to a PwdWatcher. Each show call builds a new dialog, wires its cancel and
 * confirm buttons, and opens the soft keyboard for the input field after a short delay.
 */
package com.quanovio.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.my.view.SettingDialogs;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付密码输入 dialog
 */
public class PwdInputDialog {

    private Context mContext;
    private InputMethodManager mInputManager;

    /**
     * Only way to create an instance, since the constructor is private.
     */
    public static PwdInputDialog newInstance( Context context) {
        PwdInputDialog pwdDialog = new PwdInputDialog(context);
        return pwdDialog;
    }

    private PwdInputDialog(final Context context) {
        mContext = context;
        mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * watcher may be null; the entered password is then dropped, but the dialog still closes.
     */
    public void show(final PwdWatcher watcher) {
        final SettingDialogs mDialog = new SettingDialogs(mContext, mContext.getString(R.string.input_pay_pwd));
        mDialog.setPwdType();
        mDialog.show();
        mDialog.setOnNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setOnPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mDialog.getMessge();
                // An empty entry keeps the dialog open and shows a toast; a non-empty one goes to
                // the watcher and then closes the dialog.
                if (!TextUtils.isEmpty(pwd)) {
                    if (!TextUtils.isEmpty(pwd)) {
                        if (watcher != null) {
                            watcher.onPwdComplete(pwd);
                        }
                    }
                    mDialog.dismiss();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.pay_pwd_null), Toast.LENGTH_SHORT).show();
                }
            }
        });

        final EditText editText = mDialog.getInputView();
        if (editText != null) {
            // The keyboard is requested 300 ms later on the Timer's background thread, giving the
            // just-shown dialog time to attach its input view; cancelling inside run ends the
            // timer thread after its single task.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mInputManager.showSoftInput(editText, 0);
                    timer.cancel();
                }
            }, 300);
        }
    }

    public interface PwdWatcher {
        void onPwdComplete(String pwd);
    }
}
