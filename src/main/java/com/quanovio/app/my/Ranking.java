/*
 * Shows the ranking screen, which requires login, by placing a RankingFragment built with TYPE
 * into the content container under a title bar whose left button closes it.
 */
package com.quanovio.app.my;

import android.os.Bundle;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.my.fragment.RankingFragment;
import com.quanovio.app.ui.view.TitleBarView;

/**
 * 排行榜: the ranking list of RankingFragment under a title bar.
 */
public class Ranking extends BaseActivity {
    /**
     * The ranking type asked for, as RankingFragment takes it.
     */
    private static final String TYPE = "1";
    private TitleBarView titleBarView;

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ranking);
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

            @Override
            public void rightClick() {
            }
        });
        // After the activity is recreated, the fragment manager restores the earlier fragment in
        // this container; adding one only when the container is empty keeps a fresh fragment from
        // replacing the restored one and losing its state.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, RankingFragment.newInstance(TYPE)).commit();
        }
    }
}
