/*
 * Builds a tabbed coupon page: tab titles come from a string array, and each title gets its own
 * PointItemFragment page, shown in a ViewPager linked to a TabLayout. onCreateView binds the
 * annotated views before handing off to the base class. initViews fills the title array and the
 * page list, and initEvents wires the adapter. That adapter reads both fields, so initViews must
 * have run first.
 */
package com.quanovio.app.base.fragment.me.wallet.item.coupon;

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

public class CouponFragment extends BaseFragment {

    @BindView(R.id.common_top_bar)
    TopBackBar mCommonTopBar;
    @BindView(R.id.common_tab_spacer)
    Space mCommonTabSpacer;
    @BindView(R.id.common_tab)
    TabLayout mCommonTab;
    @BindView(R.id.common_vp)
    ViewPager mCommonVp;
    /**
     * Tab titles. The array length is also the page count, and each title is passed to the page
     * created for it.
     */
    private String[] mTabNames;
    /**
     * Holds one page per title in title order, so pager position i shows mFragmentList.get(i)
     * under mTabNames[i].
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // Binding comes first so the annotated fields are already set when the base onCreateView
        // runs; the Unbinder goes into the inherited mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        mTabNames = getResources().getStringArray(R.array.me_wallet_coupon_financial);

        // The left action closes the hosting activity.
        mCommonTopBar.setLeftTv(view -> mActivity.finish())
                .setMiddleTv(R.string.me_wallet_function_finance_record, R.color.black);

        for (int i = 0; i < mTabNames.length; i++) {
            mFragmentList.add(PointItemFragment.newInstance(mTabNames[i]));
        }

        // Fixed mode splits the bar width evenly across all tabs instead of scrolling.
        mCommonTab.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initEvents() {
        // Pages live under the child fragment manager because they are nested inside this
        // fragment.
        mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from the titles, not the list. With a two-title array, positions
                // 0 and 1 map to list entries 0 and 1.
                return mTabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        // setupWithViewPager builds one tab per page from getPageTitle, so it must follow
        // setAdapter.
        mCommonTab.setupWithViewPager(mCommonVp);
    }
}
