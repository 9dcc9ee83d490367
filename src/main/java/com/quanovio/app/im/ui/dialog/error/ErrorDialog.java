/*
 * Reads its title, message, cancel flag and position from the launching Intent, the extras
 * AlertDialog.getBundle builds, after ButterKnife binds the views. Only a caller that started it
 * for a result gets the confirm reply.
 */
package com.quanovio.app.im.ui.dialog.error;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseActivity;

/**
 * An activity shown as a dialog: a title, a message, a confirm and (when asked for) a cancel
 * button. Confirm returns RESULT_CONFIRM with the caller's position under "MSG_POSITION"; cancel
 * or back returns nothing.
 */
public class ErrorDialog extends BaseActivity {

    /**
     * Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so a caller can tell confirm from
     * cancel or back.
     */
    public static final int RESULT_CONFIRM = 9;
    protected static final String PARAM_MSG = "PARAM_MSG";
    protected static final String PARAM_TITLE = "PARAM_TITLE";
    protected static final String PARAM_CANCEL = "PARAM_CANCEL";
    protected static final String PARAM_POSITION = "PARAM_POSITION";
    /**
     * The reply key is not PARAM_POSITION, so the caller must read "MSG_POSITION".
     */
    private static final String POSITION = "MSG_POSITION";

    @BindView(R.id.error_title)
    TextView mErrorTitle;
    @BindView(R.id.error_message)
    TextView mErrorMessage;
    @BindView(R.id.resent_cancel)
    TextView mResentCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_resend);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // -1 when the caller passed no position; it is returned unchanged on confirm.
        int position = intent.getIntExtra(PARAM_POSITION, -1);
        mErrorTitle.setText(intent.getStringExtra(PARAM_TITLE));
        mErrorMessage.setText(intent.getStringExtra(PARAM_MSG));
        // Hidden unless PARAM_CANCEL is true, so by default only confirm or back closes the
        // dialog.
        mResentCancel.setVisibility(intent.getBooleanExtra(PARAM_CANCEL, false) ? View.VISIBLE : View.GONE);
        mResentCancel.setOnClickListener(v -> finish());
        findViewById(R.id.resent_ok).setOnClickListener(v -> {
            setResult(RESULT_CONFIRM, new Intent().putExtra(POSITION, position));
            finish();
        });
    }
}
