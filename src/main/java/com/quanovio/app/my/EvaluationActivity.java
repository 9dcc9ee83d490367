/*
 * Shows an order review form whose text field updates a counter of remaining characters out of
 * 100. The order id comes from the intent, and the screen closes with a message when it is
 * missing. The title bar's left button closes the screen.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * description：订单评价页面
 */
public class EvaluationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key callers use to pass the order id.
     */
    public static String KEY_ORDERID_PARAM = "orderId";
    private String orderId;
    private TitleBarView titleBarView;
    private TextView text;
    private EditText comments;

    private DataRepository mRepository = DataRepository.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the id check, so the views exist even when the screen finishes
        // right away for a missing id.
        setView(R.layout.activity_order_evaluation);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
        }
    }

    @Override
    protected void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        text = (TextView) findViewById(R.id.text);
        comments = (EditText) findViewById(R.id.comments);
        findViewById(R.id.go).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // The counter is worked out only from the length, e.g. 30 typed characters show
        // "还可以输入70字".
        comments.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                text.setText("还可以输入"
                        + String.valueOf(100 - s.length()) + "字");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
