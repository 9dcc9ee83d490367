/*
 * Shows two fragment pages, a local one and an all one, in a ViewPager switched by a pair of top
 * radio buttons. initViewAndEvent builds the fragment list, hands it with mTitleList to
 * TabPagerAdapter, and maps the checked radio button to a page index. When the activity is
 * destroyed it reports a cancelled result and calls FileDao.deleteAll1.
 */
package com.quanovio.app.qq_file.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.quanovio.app.R;
import com.quanovio.app.qq_file.adapter.TabPagerAdapter;
import com.quanovio.app.qq_file.base.BaseActivity;
import com.quanovio.app.qq_file.bean.FileDao;
import com.quanovio.app.qq_file.fragment.AllMainFragment;
import com.quanovio.app.qq_file.fragment.LocalMainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentActivity extends BaseActivity {
    private List<String> mTitleList = new ArrayList<String>();

    @BindView(R.id.top_rg_a)
    RadioButton top_rg_a;

    @BindView(R.id.top_rg_b)
    RadioButton top_rg_b;

    @BindView(R.id.main_top_rg)
    RadioGroup main_top_rg;

    @BindView(R.id.main_viewpager)
    ViewPager main_viewpager;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    @Override
    public void initViewAndEvent() {
        // The order of adds fixes the page indexes: LocalMainFragment is page 0 and
        // AllMainFragment is page 1, which the radio listener's 0/1 mapping depends on.
        fragments.add(new LocalMainFragment());
        fragments.add(new AllMainFragment());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mTitleList, fragments);
        main_viewpager.setAdapter(pagerAdapter);
        main_top_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean isRighter;
                // Any checked id other than top_rg_a selects page 1, so checking top_rg_b gives
                // isRighter false and setCurrentItem(1).
                if (checkedId == top_rg_a.getId()) {
                    isRighter = true;
                } else {
                    isRighter = false;
                }
                main_viewpager.setCurrentItem(isRighter ? 0 : 1);
            }
        });

        // Opens on the local page; this call does not itself check either radio button.
        main_viewpager.setCurrentItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_fragment;
    }

    @Override
    protected void  onDestroy() {
        super.onDestroy();
        setResult(RESULT_CANCELED);
        // Runs after super.onDestroy and setResult, on every destroy of this activity.
        FileDao.deleteAll1();
    }
}
