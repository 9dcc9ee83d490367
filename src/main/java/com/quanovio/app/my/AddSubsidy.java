/*
 * Shows the subsidy-adding layout under a title bar and nothing else. onCreate sets the layout,
 * initView finds the bar, and initData wires its buttons, so the bar has to be found before the
 * listener is set on it.
 */
package com.quanovio.app.my;

import android.os.Bundle;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * 添加补贴, opened from MySubsidy: like the other subsidy screens only a title bar, whose left
 * button closes it.
 */
public class AddSubsidy extends BaseActivity {
    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addsubsidy);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            // The right button gets an empty handler, so tapping it does nothing.
            @Override
            public void rightClick() {
            }
        });
    }
}
