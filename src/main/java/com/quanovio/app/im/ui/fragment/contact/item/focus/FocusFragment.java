/*
 * Shows a letter-indexed contact list in one of two modes chosen at setup. When ThreadLocalForward
 * holds a ForwardData, rows use SearchFriendsAdapter and a tap opens a forward dialog. Otherwise
 * rows use NewFocusAdapter and a tap opens a ConversionFragment chat. One ArrayList is shared with
 * the presenter and the attached adapter, and showData refreshes the empty state, the letter index
 * and that adapter. Position 0 of either adapter is the search row, whose tap posts a Search event
 * on RxBus with the row's vertical screen offset, and the right-side letter index scrolls to the
 * first entry with the touched letter.
 */
package com.quanovio.app.im.ui.fragment.contact.item.focus;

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
import com.quanovio.app.im.ui.fragment.contact.item.focus.adapter.NewFocusAdapter;
import com.quanovio.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.view.CenterTipView;
import com.quanovio.app.im.ui.view.RecyclerViewDivider;
import com.quanovio.app.im.ui.view.RightIndexView;
import com.quanovio.app.utils.DisplayUtils;

import java.util.ArrayList;

public class FocusFragment extends BaseFragment<FocusContract.Presenter> implements FocusContract.View {
    private static final String TAG = "NewFocusFragment";
    @BindView(R.id.focus_new_re_list)
    RecyclerView mFocusNewReList;
    @BindView(R.id.focus_new_tv_center_tip)
    CenterTipView mFocusNewTvCenterTip;
    @BindView(R.id.focus_new_right_container)
    RightIndexView mFocusNewRightContainer;
    @BindView(R.id.focus_new_empty_img)
    ImageView mFocusNewEmptyImg;
    @BindView(R.id.focus_new_empty_message)
    TextView mFocusNewEmptyMessage;
    @BindView(R.id.focus_new_empty)
    RelativeLayout mFocusNewEmpty;

    private NewFocusAdapter mFocusAdapter;
    private ArrayList<Friends> mData;
    private LinearLayoutManager mLayoutManager;
    /**
     * Vertical screen offset of the search row below the status bar, recomputed on every search
     * tap.
     */
    private int mHeight;
    private Search mSearch;
    private SearchFriendsAdapter mSearchFriendsAdapter;
    private ForwardData mForwardData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_focus, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // The presenter and whichever adapter is built below all get this same list instance.
        // Replacing it later would leave the adapter showing the old one.
        mData = new ArrayList<>();
        // The instance isn't stored here; mPresenter has to be assigned by the time the next line
        // runs.
        new FocusPresenter(this, mData);
        mPresenter.subscribe();
        // Sets the initial visibility of the empty layout and index from the current contents of
        // mData.
        initEmptyView();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mFocusNewReList.setLayoutManager(mLayoutManager);
        mFocusNewReList.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, 0xE8E8E8, mActivity, R.dimen.dimen_12dp, R.dimen.dp_20));
        // mForwardData is assigned only here, so a non-null value keeps the fragment in forward
        // mode for its lifetime.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
        if (mForwardData != null) {
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData, mActivity);
            mFocusNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        } else {
            mFocusAdapter = new NewFocusAdapter(mData, mActivity);
            mFocusNewReList.setAdapter(mFocusAdapter);
            initNormalEvent();
        }
    }

    private void initNormalEvent() {
        mFocusAdapter.setOnItemClickListener((position, contact, view) -> {
            // Position 0 is the search row; any other position carries the tapped contact.
            if (position == 0) {
                searchRouter(view);
            } else {
                if (mForwardData != null) {
                    ForWardDialog.forwardFriends(contact, mForwardData, getChildFragmentManager());
                } else {
                    // open a chat with the contact
                    Chat mChat = new Chat(0, contact.getAccount(), contact.getNickName(), contact.avatar);
                    targetFragment4P(ConversionFragment.class.getName(), mChat);
                }
            }
        });
    }

    private void initSearchEvent() {
        mSearchFriendsAdapter.setOnItemClickListener((position, contact,view)->{
            if (position == 0){
                // Puts the forward data back into ThreadLocalForward before routing to search.
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(view);
            }else {
                ForWardDialog.forwardFriends(contact,mForwardData,getChildFragmentManager());
            }
        });
    }

    private void searchRouter(View view) {
        // Filled with the tapped view's screen coordinates: location[0] is x, location[1] is y.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        mFocusNewReList.getLayoutParams();
        // Example: a row at y = 300 px with a 60 px status bar gives mHeight = 240.
        mHeight = location[1] - DisplayUtils.getStatusBarHeight();
        mSearch = new Search(2,mHeight);
        RxBus.getInstance().post(mSearch);
    }

    private void initEmptyView() {
        // The empty layout and the index are mutually exclusive: the empty layout shows only when
        // there are no entries, the index only when there are.
        boolean empty = mData.isEmpty();
        mFocusNewEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mFocusNewRightContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        //绑定右侧按钮
        mFocusNewRightContainer.setData();
        mFocusNewRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void showTip(int index, String name, boolean isNeedShow) {
                mFocusNewRightContainer.showTip(name, isNeedShow, mFocusNewTvCenterTip);
                // Linear scan for the first entry whose firstPinyin equals the touched letter. It
                // passes i, a data index, and nothing scrolls if no entry matches.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).firstPinyin.equals(name)) {
                        mFocusNewRightContainer.scrollTo(i, mFocusNewReList, mLayoutManager);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void showData() {
        initEmptyView();
        // Overrides the index visibility just set, so the index shows only above 20 entries. With
        // 15 entries, both the empty layout and the index are hidden.
        mFocusNewRightContainer.setVisibility(mData.size() > 20 ? View.VISIBLE : View.GONE);
        // Same condition as in initViews, so the adapter notified is the one actually attached.
        if (mForwardData != null) {
            mSearchFriendsAdapter.notifyDataSetChanged();
        } else {
            mFocusAdapter.notifyDataSetChanged();
        }
    }
}
