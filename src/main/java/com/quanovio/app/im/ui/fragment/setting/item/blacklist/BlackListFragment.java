/*
 * Shows the blacklisted users in a list with a letter index on the right edge. initViews creates
 * the presenter over the shared mData list and starts loading. It then wires the adapter, layout
 * manager and divider to that same list. The presenter later refills mData in place and calls
 * showData, which toggles the empty view and refreshes the adapter. Row clicks open either the
 * search screen or a user's detail screen, and touching the index scrolls the list to the first
 * user under that letter.
 */
package com.quanovio.app.im.ui.fragment.setting.item.blacklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.event.Search;
import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.ui.fragment.detial.single.DetailFragment;
import com.quanovio.app.im.ui.fragment.setting.item.blacklist.adapter.BlackListAdapter;
import com.quanovio.app.im.ui.fragment.setting.item.blacklistsearch.BlackListSearchFragment;
import com.quanovio.app.im.ui.view.CenterTipView;
import com.quanovio.app.im.ui.view.RecyclerViewDivider;
import com.quanovio.app.im.ui.view.RightIndexView;
import com.quanovio.app.utils.DisplayUtils;

import java.util.ArrayList;

public class BlackListFragment extends BaseFragment<BlackListFragmentContract.Presenter> implements BlackListFragmentContract.View {

    @BindView(R.id.im_black_list_topbar)
    TopBackBar mImBlackListTopbar;
    @BindView(R.id.im_black_list_list)
    RecyclerView mImBlackListList;
    @BindView(R.id.im_black_list_center_tip)
    CenterTipView mImBlackListCenterTip;
    @BindView(R.id.im_black_list_container)
    RightIndexView mImBlackListContainer;
    @BindView(R.id.im_black_list_empty)
    RelativeLayout mImBlackListEmpty;
    /**
     * Labels shown in the right index: two string resources, then A to Z, then "#", 29 entries in
     * all; filled once in iniRecyData.
     */
    private ArrayList<String> mAlphIndex = new ArrayList();
    /**
     * Filled by the presenter, which clears and refills it; the adapter reads the same instance,
     * so it must not be replaced after initViews.
     */
    private ArrayList<BlackUser> mData;
    private BlackListAdapter mBlackListAdapter;
    private Search mSearch;
    private int mHeight;//所设座标 与状态栏的距离
    private LinearLayoutManager mLayoutManager;

    /**
     * Passes this class's name to the inherited getEmptyIntent overload so the host can tell which
     * fragment to show.
     */
    public static Intent getEmptyIntent(Context c) {
        return getEmptyIntent(c, BlackListFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_black_list, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initViews() {
        mImBlackListTopbar.setLeftTv(v -> mActivity.finish())
                .setMiddleTv(R.string.balck_list, R.color.app_black_1);
        mData = new ArrayList<>();
        // The presenter's constructor calls setPresenter on this view before mPresenter is used on
        // the next line, and keeps mData as the list it will fill.
        new BlackListPresenter(this, mData);
        mPresenter.subscribe();
        mBlackListAdapter = new BlackListAdapter(mData, mActivity);
        // Runs while mData is still empty, so the empty view shows and the index is hidden until
        // showData checks again after loading.
        initEmptyView();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mImBlackListList.setLayoutManager(mLayoutManager);
        mImBlackListList.addItemDecoration(new RecyclerViewDivider(LinearLayout.VERTICAL, 0xFFCCCCCC, mActivity));
        mImBlackListList.setAdapter(mBlackListAdapter);
        iniRecyData();
    }

    private void iniRecyData() {
        // Position 0 is the entry that opens the search screen; every other position is a
        // blacklisted user whose detail screen opens.
        mBlackListAdapter.setOnItemClickListener((position, contact, v) -> {
            if (position == 0) {
                //获取 此图距离顶部的距离 起点为y=0 也就是包含了 状态栏的距离
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                mImBlackListList.getLayoutParams();
                // Example: if the row's top is at y = 300 on screen and the status bar is 72 px
                // high, mHeight is 228.
                mHeight = location[1] - DisplayUtils.getStatusBarHeight();
                mSearch = new Search(2, mHeight);
                targetFragment(BlackListSearchFragment.class.getName());
            } else {
                // Builds the detail target from the clicked user's account, nickname and avatar.
                Chat chat = new Chat(0, contact.getAccount(), contact.getNickName(), contact.avatar);
                targetFragment4P(DetailFragment.class.getName(), chat);
            }
        });

        mAlphIndex.clear();
        mAlphIndex.add(getString(R.string.contact_up));
        mAlphIndex.add(getString(R.string.contact_star));
        // Appends A to Z by offsetting from 'A'; i = 2 gives "C".
        for (int i = 0; i < 26; i++) {
            mAlphIndex.add(String.valueOf((char) ('A' + i)));
        }
        mAlphIndex.add("#");
        mImBlackListContainer.setData(mAlphIndex);
        mImBlackListContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void showTip(int height, String tips, boolean isShow) {
                if (isShow) {
                    mImBlackListCenterTip.setVisibility(View.VISIBLE);
                    mImBlackListCenterTip.setText(tips);
                } else {
                    mImBlackListCenterTip.setVisibility(View.INVISIBLE);
                }
                // Linear search for the first user whose firstPinYin equals the touched label; the
                // presenter puts "#" on unrecognised names and appends them last, so "#" jumps to
                // the first of those. If no user matches, the list does not move.
                for (int i = 0; i < mData.size(); i++) {
                    if (!mData.get(i).firstPinYin.equals(tips)) {
                        continue;
                    }
                    mImBlackListList.stopScroll();
                    // Adapter positions run one ahead of mData because position 0 is the search
                    // entry, so data index 5 is adapter position 6.
                    int n = i + 1;
                    /**
                     * 第一个可见item的下标
                     */
                    int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                    /**
                     * 最后一个可见item的下标
                     */
                    int lastItem = mLayoutManager.findLastVisibleItemPosition();
                    if (n <= firstItem) {
                        //当要置顶的项在当前显示的第一个项的前面时
                        mImBlackListList.scrollToPosition(n);
                    } else if (n <= lastItem) {
                        //当要置顶的项已经在屏幕上显示时 并排位置
                        int top = mImBlackListList.getChildAt(n - firstItem).getTop();
                        // getChildAt takes an index among the visible children, so n - firstItem
                        // converts the position; scrolling by that child's top moves it to the
                        // list's top. Example: first visible 4, target 7, child 3 with top 240
                        // scrolls by 240 px.
                        mImBlackListList.scrollBy(0, top);
                    } else {
                        //当要置顶的项在当前显示的最后一项的后面时
                        mImBlackListList.scrollToPosition(n);
                    }
                    // Stops after the first match so only one scroll runs per touch.
                    break;
                }
            }
        });
    }

    private void initEmptyView() {
        boolean empty = mData.isEmpty();
        // An empty list shows the placeholder and hides the indexed list container; otherwise the
        // reverse.
        mImBlackListEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mImBlackListContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void showData() {
        initEmptyView();
        mBlackListAdapter.notifyDataSetChanged();
    }
}
