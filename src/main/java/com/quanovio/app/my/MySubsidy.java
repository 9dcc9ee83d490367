/*
 * A screen with only a title bar: the left button closes it and the right button opens AddSubsidy.
 */
package com.quanovio.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;

public class MySubsidy extends BaseActivity implements View.OnClickListener {
    private Intent intent;
    private TitleBarView titleBarView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mysubsidy);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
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
                // Nothing is passed in the intent, so AddSubsidy starts without context from this
                // screen.
                intent = new Intent(MySubsidy.this, AddSubsidy.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The switch has only a default case, so any click routed here is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
