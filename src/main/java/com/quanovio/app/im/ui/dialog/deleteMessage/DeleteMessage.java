/*
 * A confirmation dialog for deleting a message, set to full width with a slide animation. The
 * delete button hands the click to the caller's DeleteOnClick and then hides the dialog. Cancel,
 * or a touch outside, only closes it.
 */
package com.quanovio.app.im.ui.dialog.deleteMessage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.quanovio.app.R;

public class DeleteMessage extends Dialog {

    private Button mDelete;
    private Button mCancel;

    private DeleteOnClick mTabOnClick;
    private String[] mTitle;

    public DeleteMessage(Context context, int themeResId, DeleteOnClick tabOnClick) {
        super(context, themeResId);
        this.mTabOnClick = tabOnClick;
        // initView has to run first, because initEvent attaches listeners to the buttons that
        // initView finds.
        initView(context);
        initEvent();
    }

    private void initEvent() {
        mDelete.setOnClickListener(v -> {
            mTabOnClick.delete(v);
            // hide, not dismiss, keeps this dialog instance alive so the same object can be shown
            // again.
            hide();
        });
        mCancel.setOnClickListener(v -> hide());
    }

    private void initView(Context context) {
        // The context must be an Activity; its display height is used as the vertical offset.
        Activity activity = (Activity) context;
        View view = getLayoutInflater().inflate(R.layout.dialog_delete_message, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.ButtonDialogAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
        this.setCanceledOnTouchOutside(true);
        mDelete = (Button) view.findViewById(R.id.bt_delete_action);
        mCancel = (Button) view.findViewById(R.id.bt_delete_cancel);
    }

    public interface DeleteOnClick {
        void delete(View v);
    }
}
