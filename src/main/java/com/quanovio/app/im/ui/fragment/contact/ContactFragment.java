/*
 * Hosts the contacts screen: a tabbed ViewPager over friends, focus, fans and group lists, under a
 * top bar whose buttons depend on whether a forwarded message is pending. Views are bound in
 * onCreateView. initViews builds the tab titles and child fragments before initEvents attaches
 * them to the pager. A Search event delivered through succeed slides the whole layout up and opens
 * the search page for a result. onActivityResult then slides it back down. The isPause flag makes
 * sure only a resumed fragment starts that search.
 */
package com.quanovio.app.im.ui.fragment.contact;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Search;
import com.quanovio.app.im.pojo.ThreadLocalForward;
import com.quanovio.app.im.ui.fragment.contact.item.fans.FansFragment;
import com.quanovio.app.im.ui.fragment.contact.item.focus.FocusFragment;
import com.quanovio.app.im.ui.fragment.contact.item.friends.FriendsFragment;
import com.quanovio.app.im.ui.fragment.contact.item.group.GroupFragment;
import com.quanovio.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.quanovio.app.im.ui.fragment.search.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment {
    @BindView(R.id.conntact_parent)
    LinearLayout mConntactParent;
    private static final String TAG = "ContactFragment";
    @BindView(R.id.conntact_tab)
    TabLayout mConntactTab;
    @BindView(R.id.conntact_vp)
    ViewPager mConntactVp;
    @BindView(R.id.contact_top_bar)
    TopBackBar mContactTopBar;
    @BindView(R.id.conntact_vp_top_line)
    Space mConntactVpTopLine;

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private String[] mTabNames;
    private Search mSearch;
    /**
     * Set in onPause and cleared in onResume, so succeed ignores Search events that arrive while
     * the screen is not in front.
     */
    private boolean isPause = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact , container , false);
        // The status bar view is added before binding, with the inflated root as its parent.
        Eyes.addStatusBar(getActivity() , (ViewGroup) view , Color.WHITE);
        mUnbinder = ButterKnife.bind(this , view);
        return view;
    }

    @Override
    protected void initViews() {
        mTabNames = getResources().getStringArray(R.array.contact_tab);
        // With a forwarded message pending, the bar gets a left button that closes the activity.
        // Otherwise it gets a right add-friend icon that opens the invitation page.
        if(ThreadLocalForward.getInstance().getMessage() != null ){
            mContactTopBar.setMiddleTv(R.string.contact_middle_tb , R.color.middle_tb).setLeftTv(v -> mActivity .finish());
        }else {
            mContactTopBar.setMiddleTv(R.string.contact_middle_tb , R.color.middle_tb)
            .setRighterDrawableListener(R.drawable.firends_add, R.drawable.firends_add, v -> targetFragment(NewInvitationFragment.class.getName()));
        }

        // This order sets the tab positions used below, with the group list at position 3. The
        // contact_tab array must not have more entries than this list, because the pager's count
        // comes from the array.
        mFragmentList.add(new FriendsFragment());
        mFragmentList.add(new FocusFragment());
        mFragmentList.add(new FansFragment());
        mFragmentList.add(new GroupFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void succeed(Object o) {
        if(o instanceof Search && !isPause){
            mSearch = (Search) o;
            // Moves the layout up by the search bar's height. Because fillAfter is set, it stays
            // shifted until onActivityResult plays the reverse animation.
            TranslateAnimation translateAnimation = new TranslateAnimation(0 ,  0 , 0  ,-mSearch.height);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The search target is set only after the 100 ms slide ends, so the search
                    // page opens over the shifted layout.
                    mSearch.mSearchType = "PARAM_SEARCH_CONTACT";
                    targetFragment4PForResult(SearchFragment.class.getName() , mSearch);
                    mActivity.overridePendingTransition(R.anim.search_enter , R.anim.search_exit);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mConntactParent.startAnimation(translateAnimation);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: returning from the search page
        if(requestCode == 1 && mSearch != null ){
            // Plays the opposite of the slide in succeed, from -height back to 0. It needs the
            // mSearch saved there and does nothing if no search was started.
            TranslateAnimation translateAnimation = new TranslateAnimation(0 , 0 , -mSearch.height  , 0);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            mConntactParent.startAnimation(translateAnimation);
        }
    }

    @Override
    protected void initEvents() {

        // A limit of 4 keeps all four pages alive, so switching tabs never destroys and recreates
        // a child list.
        mConntactVp.setOffscreenPageLimit(4);
        mConntactVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from the title array, not the fragment list.
                return mTabNames.length;
            }


            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        mConntactTab.setupWithViewPager(mConntactVp);
        // Tab styling is applied after setupWithViewPager, which builds the tabs it styles.
        setTabModel(mConntactTab);
        // Position 3 is GroupFragment. The divider follows the selected tab.
        mConntactVpTopLine.setVisibility(mConntactVp.getCurrentItem() == 3 ? View.VISIBLE : View.GONE);
        mConntactVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mConntactVpTopLine.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
            }
        });
    }




}
