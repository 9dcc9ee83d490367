package com.quanovio.app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovio.app.R;

/**
 * A short toast with the app's toast look: the mark above the message.
 */
public class ToastView extends Toast {

    public ToastView(Context context, String text) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view2, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        setView(view);
        setDuration(LENGTH_SHORT);
    }
}
