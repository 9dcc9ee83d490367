/*
 * Collection screen with a top bar holding a back action and a title, above tabs backed by a
 * ViewPager, with one CollectItemFragment per name in the collect_tab string array. initViews
 * reads the tab names and builds the fragment list. initEvents then gives the pager an adapter
 * over that list and links the tabs to it, so initViews must run first.
 */
package com.quanovio.app.base.fragment.me.collect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.fragment.me.collect.collectItem.CollectItemFragment;
import com.quanovio.app.base.view.TopBackBar;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment {

    @BindView(R.id.common_top_bar)
    TopBackBar mCommonTopBar;
    @BindView(R.id.common_tab)
    TabLayout mCommonTab;
    @BindView(R.id.common_vp)
    ViewPager mCommonVp;
    private String[] mTabNames;
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // The annotated views are bound before the inherited onCreateView runs, and the unbinder
        // is kept in the inherited field so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        // The left action closes the whole host activity rather than leaving just this fragment.
        mCommonTopBar.setLeftTv(view -> mActivity.finish()).setMiddleTv(R.string.me_app_collect, R.color.black);
        mTabNames = getResources().getStringArray(R.array.collect_tab);
        mCommonTab.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mTabNames.length; i++) {
            mFragmentList.add(CollectItemFragment.newInstance(mTabNames[i]));
        }
    }

    @Override
    protected void initEvents() {
        // Uses the child fragment manager because the pages are nested in this fragment; the count
        // is the tab-name count, which matches the list size once initViews has run.
        mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mTabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        // Tab titles come from getPageTitle, so this must run after the adapter is set.
        mCommonTab.setupWithViewPager(mCommonVp);
    }
}
