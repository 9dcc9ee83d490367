/*
 * Screen that needs an order id extra. It sets its layout, closes with a message when the id is
 * empty, and otherwise only wires the title bar's back button.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.ui.view.TitleBarView;

public class LookExpressActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;
    private String orderId;
    private DataRepository mRepository=DataRepository.getInstance();
    /**
     * Extra name callers use to pass the order id.
     */
    public static String KEY_ORDERID_PARAM = "orderId";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          // The layout is set before the id check, so the screen is built even when it is about to
          // finish.
          setView(R.layout.activity_look_express);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
        }
    }

    @Override
    protected void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
    }

    @Override
    protected void initData() {
           titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
               @Override
               public void leftClick() {
                LookExpressActivity.this.finish();
               }
               @Override
               public void rightClick() {
               }
           });
     }


    /**
     * No view is registered with this listener here, so taps never reach it.
     */
    @Override
    public void onClick(View v) {
    }

}
