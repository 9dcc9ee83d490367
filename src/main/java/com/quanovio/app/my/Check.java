/*
 * Shows a title bar screen where the left button closes the activity and the right button opens
 * MySubsidy. titleBarView is looked up in initView and given its listener in initData, so the
 * lookup must run before initData.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;

public class Check extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_check);
    }

    @Override
    protected void initView() {
        super.initView();

        titleBarView = (TitleBarView)findViewById(R.id.title_bar);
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
                // Each right click builds a new Intent and starts another MySubsidy screen.
                intent = new Intent(Check.this,MySubsidy.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
}
