/*
 * Shows a report screen with a title bar whose back button closes the activity and whose right
 * button does nothing. Its count view is started from zero when data is initialised.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.view.View;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.CountView;
import com.quanovio.app.ui.view.TitleBarView;

public class Reportform extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private CountView yue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_reportform);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        yue=(CountView) findViewById(R.id.yue);
    }

    @Override
    protected void initData() {
        super.initData();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        // The counter always starts at 0.0 here, since no figure is loaded into it.
        yue.withNumber(0.0F).start();
    }

    @Override
    public void onClick(View v) {

    }
}
