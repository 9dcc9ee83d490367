/*
 * Hosts two fragment pages in a LazyViewPager and keeps a two-button RadioGroup in step with them.
 * Checking a tab moves the pager, and swiping the pager checks the matching tab, so each control
 * follows the other. Login is required before the screen opens.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.quanovio.app.R;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.my.adapter.MyFragmentPagerAdapter;
import com.quanovio.app.my.fragment.CollectionFragment1;
import com.quanovio.app.my.fragment.CollectionFragment2;
import com.quanovio.app.my.view.LazyViewPager;
import com.quanovio.app.ui.view.TitleBarView;

import java.util.ArrayList;

/**
 * 我的收藏: the favourite items (CollectionFragment1) and the favourite shops
 * (CollectionFragment2), one tab each.
 */
public class Collection extends BaseActivity {
    private TitleBarView titleBarView;
    private RadioGroup tabs;
    private LazyViewPager pager;

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_collection);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        tabs = (RadioGroup) findViewById(R.id.tabs);
        pager = (LazyViewPager) findViewById(R.id.viewpager);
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
        // Order matters: index 0 is the product page and index 1 the shop page, matching the tab
        // ids mapped below.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new CollectionFragment1());
        fragments.add(new CollectionFragment2());
        pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Any checked id other than tab_shop goes to page 0.
        tabs.setOnCheckedChangeListener((group, checkedId) ->
                pager.setCurrentItem(checkedId == R.id.tab_shop ? 1 : 0));
        // RadioGroup.check on the tab that is already checked does not fire the checked-change
        // listener, so the round trip between these two listeners stops after one pass.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.check(position == 1 ? R.id.tab_shop : R.id.tab_product);
            }
        });
        // Called after both listeners are set, so the product tab shows as checked and the pager
        // stays on page 0.
        tabs.check(R.id.tab_product);
    }
}
