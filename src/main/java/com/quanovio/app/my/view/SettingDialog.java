package com.quanovio.app.my.view;

import android.content.Context;
import android.view.View;

/**
 * The text-input dialog under the names its profile and spec callers use: a SettingDialogs whose
 * input is read with getMsg, filled with setMsg, and confirmed through setPositiveListnner. Its
 * cancel button closes it.
 */
public class SettingDialog extends SettingDialogs {

    public SettingDialog(Context context, String title) {
        super(context, title);
        setOnNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public String getMsg() {
        return getMessge();
    }

    public void setMsg(String content) {
        setMessge(content);
    }

    public void setPositiveListnner(View.OnClickListener listener) {
        setOnPositiveClick(listener);
    }
}
