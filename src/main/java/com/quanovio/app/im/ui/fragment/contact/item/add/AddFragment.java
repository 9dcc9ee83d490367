/*
 * Hosts a two-page add screen made of a back-and-title bar, a tab strip and a pager whose pages
 * are an invitation page and a group page. initViews makes the back action finish the host
 * activity, loads the tab titles from a string array and builds the page list. initEvents then
 * builds the pager adapter over that state and links the tab strip to the pager. initViews must
 * therefore run first, or the adapter reads a null title array.
 */
package com.quanovio.app.im.ui.fragment.contact.item.add;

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
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.ui.fragment.contact.item.addgroup.AddGroupFragment;
import com.quanovio.app.im.ui.fragment.contact.item.invitation.InvitationFragment;

import java.util.ArrayList;
import java.util.List;

public class AddFragment extends BaseFragment {

    @BindView(R.id.contact_add_top_bar)
    TopBackBar mContactAddTopBar;
    @BindView(R.id.contact_add_tab)
    TabLayout mContactAddTab;
    @BindView(R.id.contact_add_vp)
    ViewPager mContactAddVp;

    private String[] mTabNames;
    /**
     * Pages in tab order: index 0 is the invitation page and index 1 is the group page.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mContactAddTopBar.setLeftTv(new TopBackBar.LeftClickListener() {
            @Override
            public void OnClick(View view) {
                mActivity.finish();
            }
        }).setMiddleTv(R.string.contact_add, R.color.black);
        mTabNames = getResources().getStringArray(R.array.contact_add_tab);
        mFragmentList.add(InvitationFragment.newInstance(true));
        mFragmentList.add(new AddGroupFragment());
    }

    @Override
    protected void initEvents() {
        mContactAddVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The page count comes from the title array, not from mFragmentList, so the array
                // must hold at most two entries or getItem throws IndexOutOfBoundsException for
                // the extra tab.
                return mTabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        // Called after setAdapter so the tab strip can take its tabs and their titles from
        // getPageTitle.
        mContactAddTab.setupWithViewPager(mContactAddVp);
        setTabModel(mContactAddTab);
    }
}
