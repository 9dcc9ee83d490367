/*
 * Shows a titled screen with a fixed tab strip over a ViewPager, with one page for each entry of a
 * string array resource. onCreateView binds the views. initViews reads the tab names and creates
 * one PointItemFragment per name. initEvents then wires an adapter that reads both the name array
 * and the fragment list, so the list must be filled before the adapter serves pages. The top bar's
 * left action closes the host activity.
 */
package com.quanovio.app.base.fragment.me.wallet.item.point;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.fragment.me.wallet.item.point.item.PointItemFragment;
import com.quanovio.app.base.view.TopBackBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分
 */
public class PointFragment extends BaseFragment{
    private static final String TAG = "PointFragment";
    private static final String PARAM_ORDER = "point_param";


    @BindView(R.id.common_top_bar)
    TopBackBar mCommonTopBar;
    @BindView(R.id.common_tab_spacer)
    Space mCommonTabSpacer;
    @BindView(R.id.common_tab)
    TabLayout mCommonTab;
    @BindView(R.id.common_vp)
    ViewPager mCommonVp;

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private String[] mTabNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // The unbinder is kept in the inherited mUnbinder field, and binding happens before
        // super.onCreateView, so the view fields are already set when the base class runs.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        mTabNames = getResources().getStringArray(R.array.me_wallet_point_financial);
        mCommonTopBar.setLeftTv(v-> mActivity.finish())
                .setMiddleTv(R.string.me_wallet_function_finance_record, R.color.black);
        // Index i in the list matches index i in mTabNames: with three names, pages 0 to 2 get
        // fragments 0 to 2 and titles 0 to 2.
        for(int i = 0;i < mTabNames.length; i++){
            mFragmentList.add(PointItemFragment.newInstance(mTabNames[i]));
        }

        mCommonTab.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initEvents() {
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
        mCommonTab.setupWithViewPager(mCommonVp);
    }

    

}
