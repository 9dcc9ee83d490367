/*
 * Builds a tabbed finance record page. Titles come from a string array, and each title gets its
 * own FinanceRecordItemFragment page in a ViewPager tied to a TabLayout. onCreateView binds the
 * annotated views, then calls the base onCreateView. initViews fills mTabNames and mFragmentList,
 * and the adapter set in initEvents reads both, so initViews must have run before the pager asks
 * for pages.
 */
package com.quanovio.app.base.fragment.me.wallet.item.finance;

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
import com.quanovio.app.base.fragment.me.wallet.item.finance.item.FinanceRecordItemFragment;
import com.quanovio.app.base.view.TopBackBar;

import java.util.ArrayList;
import java.util.List;

public class FinanceRecordFragment extends BaseFragment {
    @BindView(R.id.common_top_bar)
    TopBackBar mCommonTopBar;
    @BindView(R.id.common_tab_spacer)
    Space mCommonTabSpacer;
    @BindView(R.id.common_tab)
    TabLayout mCommonTab;
    @BindView(R.id.common_vp)
    ViewPager mCommonVp;

    /**
     * Tab titles. The array length sets the page count, and each title also goes to its page.
     */
    private String[] mTabNames;
    /**
     * One page per title in title order, so pager position i shows mFragmentList.get(i).
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // Fields are bound before the base onCreateView runs; the inherited mUnbinder keeps the
        // handle for releasing them.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initEvents() {
        // The child fragment manager owns these pages because they are nested in this fragment.
        mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The count follows the titles. With three titles, positions 0 to 2 read list
                // entries 0 to 2.
                return mTabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        // Tabs are built from the adapter's page titles, so this must come after setAdapter.
        mCommonTab.setupWithViewPager(mCommonVp);
    }

    @Override
    protected void initViews() {
        mTabNames = getResources().getStringArray(R.array.me_wallet_record_financial);
        // The left action finishes the hosting activity.
        mCommonTopBar.setLeftTv(view -> mActivity.finish())
                .setMiddleTv(R.string.me_wallet_function_finance_record, R.color.black);

        for (int i = 0; i < mTabNames.length; i++) {
            mFragmentList.add(FinanceRecordItemFragment.newInstance(mTabNames[i]));
        }
        // The tab mode is set through the inherited setTabModel.
        setTabModel(mCommonTab);
    }
}
