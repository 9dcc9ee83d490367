package com.quanovio.app.base.share.qr;

import android.os.Bundle;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseActivity;

/**
 * Shows the text of a scanned code that QrCodeUtils could not open as a page, product or user.
 */
public class QrResultActivity extends BaseActivity {
    public static final String KEY_QR_CONTENT = "qr_content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_qr_result);
        TextView content = (TextView) findViewById(R.id.qr_result_content);
        content.setText(getIntent().getStringExtra(KEY_QR_CONTENT));
    }
}
