/*
 * Shows a list of Friends entries with an empty placeholder and a side letter index, in one of two
 * modes. When ThreadLocalForward holds pending forward data, rows use SearchFriendsAdapter and a
 * tap opens the forward dialog. Otherwise rows use NewFansAdapter and a tap opens a chat. mData is
 * shared with FansPresenter, which refills it and then calls showData. In either mode, tapping row
 * 0 posts a Search event on RxBus carrying the tapped row's height.
 */
package com.quanovio.app.im.ui.fragment.contact.item.fans;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.event.Search;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.pojo.ForwardData;
import com.quanovio.app.im.pojo.ThreadLocalForward;
import com.quanovio.app.im.ui.dialog.forward.ForWardDialog;
import com.quanovio.app.im.ui.fragment.contact.item.fans.adapter.NewFansAdapter;
import com.quanovio.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.view.CenterTipView;
import com.quanovio.app.im.ui.view.RecyclerViewDivider;
import com.quanovio.app.im.ui.view.RightIndexView;
import com.quanovio.app.utils.DisplayUtils;

import java.util.ArrayList;

public class FansFragment extends BaseFragment <FansContract.Presenter> implements FansContract.View{
    private static final String TAG = "NewFansFragment";
    @BindView(R.id.fans_new_re_list)
    RecyclerView mFansNewReList;
    @BindView(R.id.fans_new_tv_center_tip)
    CenterTipView mFansNewTvCenterTip;
    @BindView(R.id.fans_new_right_container)
    RightIndexView mFansNewRightContainer;
    @BindView(R.id.fans_new_empty_img)
    ImageView mFansNewEmptyImg;
    @BindView(R.id.fans_new_empty_message)
    TextView mFansNewEmptyMessage;
    @BindView(R.id.fans_new_empty)
    RelativeLayout mFansNewEmpty;
    private NewFansAdapter mNewFansAdapter;
    private SearchFriendsAdapter mSearchFriendsAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * One list is shared by the presenter and whichever adapter is active. It is refilled in place
     * and never reassigned after initViews, so the adapters keep seeing the same list.
     */
    private ArrayList<Friends> mData;
    /**
     * Non-null means forward mode. It is read once in initViews and decides both the adapter and
     * the click handling.
     */
    private ForwardData mForwardData;
    //跳转到搜索界面时点击位置的纵坐标
    private int mHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_fans, container, false);
        // Binding fills the @BindView fields, and the returned unbinder is kept in mUnbinder from
        // BaseFragment.
        mUnbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void showData() {
        // initEmptyView shows the index whenever any row exists, so the next line narrows that to
        // lists with more than 20 entries. For example, 15 rows leave the index hidden and 21 rows
        // show it.
        initEmptyView();
        mFansNewRightContainer.setVisibility(mData.size() > 20 ? View.VISIBLE : View.GONE);
        // Only the adapter created in initViews for the current mode exists, so only that one is
        // notified.
        if (mForwardData != null){
            mSearchFriendsAdapter.notifyDataSetChanged();
        }else {
            mNewFansAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {
        // The list must exist before the presenter is built, because the presenter keeps this same
        // reference. The presenter's constructor also passes itself to setPresenter before
        // subscribe is called through mPresenter.
        mData = new ArrayList<>();
        new FansPresenter(this,mData);
        // 订阅
        mPresenter.subscribe();
        initEmptyView();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mFansNewReList.setLayoutManager(mLayoutManager);
        mFansNewReList.addItemDecoration(new RecyclerViewDivider(1,0xe8e8e8, mActivity, R.dimen.dimen_12dp,R.dimen.dp_20));
        mFansNewReList.setAdapter(mNewFansAdapter);
        // The forward data read here fixes the mode for this view. The adapter set in either
        // branch replaces the one set just above.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
        if (mForwardData != null){
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData, mActivity);
            mFansNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        }else {
            mNewFansAdapter = new NewFansAdapter(mData,mActivity);
            mFansNewReList.setAdapter(mNewFansAdapter);
            initNormalEvent();
        }
    }

    /**
     * An empty list shows the placeholder and hides the index, and a non-empty list does the
     * opposite.
     */
    private void initEmptyView(){
        boolean isVisible = mData.isEmpty();
        mFansNewEmpty.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mFansNewRightContainer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
    //初始化聊天点击事件
    private void initNormalEvent(){
        // Row 0 opens search. Any other row passes its Friends entry either to a chat built from
        // its account, nickname and avatar, or to the forward dialog when forward data is set.
        mNewFansAdapter.setOnItemClickListener((position, contact, view) -> {
          if (position == 0){
              searchRouter(view);
            } else {
              if (mForwardData != null){
                  ForWardDialog.forwardFriends(contact,mForwardData,getChildFragmentManager());
              }else {
                  Chat openChat = new Chat(0, contact.getAccount(), contact.getNickName(),contact.avatar);
                  targetFragment4P(ConversionFragment.class.getName(),openChat);
              }
            }
        });
    }
    //初始化搜索界面的事件
    private void initSearchEvent(){
        mSearchFriendsAdapter.setOnItemClickListener((position, contact, view) -> {
            if (position == 0){
                // Puts the pending forward data back into ThreadLocalForward before the search
                // event is posted.
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(view);
            }else {
                ForWardDialog.forwardFriends(contact,mForwardData,getChildFragmentManager());
            }
        });
    }
    //跳转进入搜索界面
    private Search mSearch;
    /**
     * Measures the tapped row's top relative to the area below the status bar and posts it in a
     * Search event. For example, a row at screen y 400 with a 60-pixel status bar gives mHeight
     * 340.
     */
    private void searchRouter(View view){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mFansNewReList.getLayoutParams();
        mHeight = location[1] - DisplayUtils.getStatusBarHeight();
        mSearch = new Search(3,mHeight);
        RxBus.getInstance().post(mSearch);
    }
    @Override
    protected void initEvents() {
        //设置右侧字母显示的view
        mFansNewRightContainer.setData();
        //滚动RV，让字母对应的VIEW显示在最上方
        mFansNewRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void showTip(int height, String currentContent, boolean isShow) {
                mFansNewRightContainer.showTip(currentContent,isShow,mFansNewTvCenterTip);
                // A linear scan finds the first entry whose firstPinyin equals the touched letter
                // and scrolls to its index. If no entry matches, the list does not move.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).firstPinyin.equals(currentContent)){
                        mFansNewRightContainer.scrollTo(i,mFansNewReList,mLayoutManager);
                        break;
                    }
                }
            }
        });
    }
}
