/*
 * Shows the contact list in one of two modes, chosen once in initViews by whether
 * ThreadLocalForward holds forward data. In the normal list, rows open search, new invitations,
 * local contacts or a chat. In the forward picker, rows open search or a forward dialog. The
 * fragment creates a FriendsPresenter that refills the shared mData list in place and then calls
 * showData, which refreshes whichever adapter was built. A right-hand letter index scrolls the
 * list to the first friend with a matching pinyin initial.
 */
package com.quanovio.app.im.ui.fragment.contact.item.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.event.Search;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.pojo.ForwardData;
import com.quanovio.app.im.pojo.ThreadLocalForward;
import com.quanovio.app.im.ui.dialog.forward.ForWardDialog;
import com.quanovio.app.im.ui.fragment.contact.item.friends.adapter.NewFriendsAdapter;
import com.quanovio.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.quanovio.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import com.quanovio.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.view.CenterTipView;
import com.quanovio.app.im.ui.view.RecyclerViewDivider;
import com.quanovio.app.im.ui.view.RightIndexView;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;

/**
 * 联系人界面的实现
 */
public class FriendsFragment extends BaseFragment<FriendsContract.Presenter> implements FriendsContract.View {
    private static final String TAG = "NewFriendsFragment";
    @BindView(R.id.friends_new_re_list)
    RecyclerView mFriendsNewReList;

    @BindView(R.id.friends_new_tv_center_tip)
    CenterTipView mFriendsNewTvCenterTip;

    @BindView(R.id.friends_new_right_container)
    RightIndexView mFriendsNewRightContainer;

    @BindView(R.id.friends_new_empty_img)
    ImageView mFriendsNewEmptyImg;

    @BindView(R.id.friends_new_empty_message)
    TextView mFriendsNewEmptyMessage;

    @BindView(R.id.friends_new_empty)
    RelativeLayout mFriendsNewEmpty;

    private LinearLayoutManager mLayoutManager;

    /**
     * Last search event posted by searchRouter.
     */
    private Search mSearch;

    //数据
    private ArrayList<Friends> mData;
    /**
     * Clicked row's top edge minus the status bar height, set in searchRouter.
     */
    private int mHeight;

    private NewFriendsAdapter mFriendsAdapter;

    private SearchFriendsAdapter mSearchFriendsAdapter;

    //携带转发数据
    private ForwardData mForwardData;

    /**
     * Delegates to the base class overload, passing this class's fully qualified name.
     */
    public static Intent getEmptyIntent(Context context) {
        return getEmptyIntent(context,FriendsFragment.class.getName());
    }

    /**
     * Inflates without attaching to the container and keeps the unbinder in the base class's
     * mUnbinder so the bound fields can be cleared later.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_friends,container,false);
        mUnbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        mForwardData = ThreadLocalForward.getInstance().getMessage();

        // The presenter's constructor calls setPresenter on this view, which sets mPresenter, so
        // it must be built before subscribe. It keeps the same mData list the adapters below
        // receive, so its in-place refills appear on notifyDataSetChanged.
        new FriendsPresenter(this,mData);
        mPresenter.subscribe();

        initEmptyView();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mFriendsNewReList.setLayoutManager(mLayoutManager);
        mFriendsNewReList.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL,
                0xE8E8E8, mActivity,R.dimen.dimen_12dp, R.dimen.dp_20));

        //说明是转发过来的数据
        if(mForwardData !=null) {
            // Only one adapter is created, picked by mForwardData, and showData makes the same
            // check to choose which one to notify.
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData, mActivity);
            mFriendsNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        }else{
            mFriendsAdapter = new NewFriendsAdapter(mData, mActivity);
            mFriendsNewReList.setAdapter(mFriendsAdapter);
            initNormalEvent();

        }
    }

    /**
     * Rows 0 to 2 are fixed entries: search, new invitations and local contacts. Any other row
     * opens a chat with that contact. The exception is when the adapter reports no data and the
     * row is its last one; for example, position 3 of a 4-item list is then ignored.
     */
    private void initNormalEvent() {
        mFriendsAdapter.setOnItemClickListener((position, contact, view) -> {

            if (position == 0) {

                searchRouter(view);

            } else if (position == 1) { //新的朋友
                targetFragment(NewInvitationFragment.class.getName());
            } else if (position == 2) { //本地通讯录
                targetFragment(LocalContactFragment.class.getName());

            } else if (!(mFriendsAdapter.dataEmpty() && position == mFriendsAdapter.getItemCount()-1)){

                // The chat is built from the clicked contact's account, nickname and avatar.
                Chat chat = new Chat(0,contact.getAccount(),contact.getNickName(),contact.avatar);

                LogUtil.i(TAG,chat.toString());

                //进入聊天
                targetFragment4P(ConversionFragment.class.getName(),chat);

            }
        });


    }

    /**
     * In forward mode, row 0 goes to search and every other row opens ForWardDialog for that
     * contact with the carried forward data.
     */
    private void initSearchEvent() {

        mSearchFriendsAdapter.setOnItemClickListener((position, contact, view) -> {

            if (position == 0) {

                // The forward data read in initViews is put back into ThreadLocalForward before
                // the search event is posted.
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(view);

            } else {

                ForWardDialog.forwardFriends(contact,mForwardData,getChildFragmentManager());

            }


        });

    }

    /**
     * Closes the host activity on a Notice whose mType is 8, but only in forward mode; all other
     * events, and any event in normal mode, are ignored.
     */
    @Override
    public void succeed(Object data) {

        if(data instanceof Notice && 8 == ((Notice) data).mType) {
           if(mForwardData != null)
            mActivity.finish();
        }

    }


    /**
     * Hides the letter index when there are no friends; showData then replaces this with its own
     * size rule.
     */
    private void initEmptyView() {
        boolean empty = mData.isEmpty();
        mFriendsNewRightContainer.setVisibility(empty?View.GONE:View.VISIBLE);
    }


    /**
     * Posts a Search event carrying the clicked row's vertical screen position minus the status
     * bar height. For example, a row whose top is at 300 px with a 75 px status bar gives 225.
     */
    private void searchRouter(View v) {
        final int[] location = new int[2];
        final View view = v;
        view.getLocationOnScreen(location);
        mFriendsNewReList.getLayoutParams();
        mHeight = location[1] - DisplayUtils.getStatusBarHeight() ;
        mSearch = new Search(1,mHeight);
        RxBus.getInstance().post(mSearch);
    }


    /**
     * The touch listener scans mData from the start and scrolls to the first friend whose
     * firstPinyin equals the touched letter. If none matches, the tip still shows but the list
     * does not move.
     */
    @Override
    protected void initEvents() {

        //设置右边的字母拖动位置
        mFriendsNewRightContainer.setData();

        mFriendsNewRightContainer.setOnRightTouchMoveListener((position, content, isShow) -> {
            mFriendsNewRightContainer.showTip(content,isShow,mFriendsNewTvCenterTip);
            // 遍历数据源看item[i]的pinyin是否是content，是的话position变为当前i位置
            for (int i = 0; i < mData.size(); i++) {
                String pinyin = mData.get(i).firstPinyin;
                if(pinyin.equals(content)) {
                    mFriendsNewRightContainer.scrollTo(i,mFriendsNewReList,mLayoutManager);
                    break;
                }
            }
        });

    }


    /**
     * Called by the presenter after it has refilled mData.
     */
    @Override
    public void showData() {

        initEmptyView();

        // The letter index shows only for more than 20 friends: 20 hides it and 21 shows it,
        // overriding the visibility initEmptyView just set.
        mFriendsNewRightContainer.setVisibility(mData.size()>20 ?
                View.VISIBLE:View.GONE);

        if(mForwardData != null){
            mSearchFriendsAdapter.notifyDataSetChanged();
        }else {
            mFriendsAdapter.notifyDataSetChanged();
        }

    }
}
