/*
 * Shows the orders screen as scrollable tabs over a pager, with one item fragment per name in the
 * corder_tab string array. An optional bundle string shifts the starting tab, and the views are
 * bound before the base creation call. initViews must build the tab names and fragment list before
 * initEvents hands them to the pager adapter.
 */
package com.quanovio.app.base.fragment.order;

import android.os.Bundle;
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
import com.quanovio.app.base.fragment.order.orderItem.COrderItemFragment;
import com.quanovio.app.base.view.TopBackBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class COrderFragment extends BaseFragment {
    private static final String TAG = "COrderFragment";
    private static final String PARAM_ORDER = "order_param";
    @BindView(R.id.common_tab)
    TabLayout mCorderTab;
    @BindView(R.id.common_vp)
    ViewPager mCorderVp;
    @BindView(R.id.common_top_bar)
    TopBackBar mCorderTopBar;
    private String[] mTabNames;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Starting tab index. It defaults to the second tab and is offset by the bundle parameter, so
     * a parameter of "2" opens index 3.
     */
    private int mItemPosition = 1;

    @Override
    protected void getBundleData(boolean isReBundle) {
        super.getBundleData(isReBundle);
        try {
            if (mParamData instanceof String) {
                mItemPosition += Integer.parseInt((String) mParamData);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // A non-numeric parameter falls back to the default second tab.
            mItemPosition = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // Binding comes before the base call, so the bound fields are already set for any setup
        // that call performs.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        mCorderTopBar.setLeftTv(v -> mActivity.finish())
                .setMiddleTv(R.string.orders_manage, R.color.black);
        mTabNames = getResources().getStringArray(R.array.corder_tab);
        mCorderTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < mTabNames.length; i++) {
            mFragmentList.add(COrderItemFragment.newInstance(mTabNames[i]));
        }
    }

    @Override
    protected void initEvents() {
        mCorderVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // This matches the fragment list size because both come from the same array in
                // initViews.
                return mTabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        mCorderTab.setupWithViewPager(mCorderVp);
        // This runs after the tabs are linked so the tab strip selects the same page; the pager
        // clamps an index beyond the last tab.
        mCorderVp.setCurrentItem(mItemPosition);
    }
}
