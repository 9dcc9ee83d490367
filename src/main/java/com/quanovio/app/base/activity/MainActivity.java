package com.quanovio.app.base.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main tabs, one page each, with the tab bar at the bottom.
 */
public class MainActivity extends BaseActivity {

    public ViewPager mVpMain;
    private final List<Fragment> mPages = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_main);
        mSwipeHelper.setSwipeBackEnable(false);
        mVpMain = (ViewPager) findViewById(R.id.vp_main);
        TabLayout tabs = (TabLayout) findViewById(R.id.tl_main);
        mVpMain.setOffscreenPageLimit(mPages.size());
        mVpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages.get(position);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position);
            }
        });
        tabs.setupWithViewPager(mVpMain);
    }

    private void addPage(Fragment page, int title) {
        mPages.add(page);
        mTitles.add(getString(title));
    }
}
