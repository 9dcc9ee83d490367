/*
 * The caller sets the callback with setShowContent before OK is pressed; without one, OK only
 * closes the dialog. onCreateView reuses the shared dialog_edit layout under the transfer title,
 * and onStart widens the window.
 */
package com.quanovio.app.im.ui.dialog.transfer;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseDialogFragment;

/**
 * Asks for the note of a transfer. OK hands the trimmed text to the ShowContent callback and
 * closes; cancel only closes.
 */
public class TranferDialogFragment extends BaseDialogFragment {

    public interface ShowContent {
        void show(String content);
    }

    private ShowContent mShowContent;

    public void setShowContent(ShowContent showContent) {
        mShowContent = showContent;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so the resize is skipped
        // then.
        if (dialog != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Width is 85% of the screen, truncated to an int: a 1080 px wide screen gives 918 px.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit, container, false);
        ((TextView) view.findViewById(R.id.edit_title)).setText(R.string.transfer_tips);
        EditText content = (EditText) view.findViewById(R.id.dialog_edit_content);
        view.findViewById(R.id.dialog_edit_ok).setOnClickListener(v -> {
            if (mShowContent != null) {
                // The text is read and trimmed at click time, so a note of only spaces arrives as
                // an empty string.
                mShowContent.show(content.getText().toString().trim());
            }
            dismiss();
        });
        view.findViewById(R.id.dialog_edit_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
