/*
 * Builds the whole sheet in the constructor. It inflates dialog_buttom, stretches the window to
 * full width with a slide animation, labels the three buttons from tips and wires each one to its
 * ButtomTabOnClick method. tips must hold at least three strings, or the constructor throws
 * ArrayIndexOutOfBoundsException.
 */
package com.quanovio.app.im.ui.dialog.ButtomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.quanovio.app.R;

/**
 * A sheet at the bottom of the screen with three choices, labelled by the first three tips, and a
 * cancel button. A choice is passed to the listener and hides the sheet, so show() opens it again.
 */
public class ButtomDialog extends Dialog {

    public interface ButtomTabOnClick {
        void topTab(View view);

        void middleTab(View view);

        void buttomTab(View view);
    }

    public ButtomDialog(Activity activity, String[] tips, int theme, ButtomTabOnClick onClick) {
        super(activity, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_buttom, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.ButtonDialogAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window by the full display height in pixels, so it sits at the lower edge.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are handed back to the window here.
        onWindowAttributesChanged(wl);
        // A tap outside cancels the sheet without calling any listener method.
        setCanceledOnTouchOutside(true);

        Button top = (Button) view.findViewById(R.id.buttom_dialog_top);
        Button middle = (Button) view.findViewById(R.id.buttom_dialog_middle);
        Button buttom = (Button) view.findViewById(R.id.buttom_dialog_buttom);
        top.setText(tips[0]);
        middle.setText(tips[1]);
        buttom.setText(tips[2]);
        top.setOnClickListener(v -> {
            onClick.topTab(v);
            // hide keeps the dialog and its views, unlike dismiss, so the same instance can be
            // shown again.
            hide();
        });
        middle.setOnClickListener(v -> {
            onClick.middleTab(v);
            hide();
        });
        buttom.setOnClickListener(v -> {
            onClick.buttomTab(v);
            hide();
        });
        view.findViewById(R.id.buttom_dialog_cancel).setOnClickListener(v -> hide());
    }
}
