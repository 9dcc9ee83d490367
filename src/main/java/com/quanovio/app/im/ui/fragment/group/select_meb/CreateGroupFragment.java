/*
 * Lets the user pick friends either to create a new group or to add to an existing one, depending
 * on the GroupType read from the bundle. initViews shows a loading state and builds every adapter
 * over three shared lists: mFriends, mSearchFriends and mFriendsSelected. The presenter reports
 * back through showInvite, showData and showSearchData. Because the main list, the search list and
 * both avatar strips all read the same mFriendsSelected, each selection change has to be followed
 * by the matching notify calls. initEvents dereferences adapters created in initViews, so it needs
 * initViews to have run first. The confirm buttons hand the selection to the presenter, and
 * succeed closes the activity.
 */
package com.quanovio.app.im.ui.fragment.group.select_meb;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.ui.fragment.contact.item.invitation.InvitationFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.group.GroupNameFragment;
import com.quanovio.app.im.ui.fragment.group.adpater.GroupCreateAdapter;
import com.quanovio.app.im.ui.fragment.group.adpater.Search4GroupAdapter;
import com.quanovio.app.im.ui.fragment.group.adpater.SelectIcoAdapter;
import com.quanovio.app.im.ui.view.CenterTipView;
import com.quanovio.app.im.ui.view.RecyclerViewDivider;
import com.quanovio.app.im.ui.view.RightIndexView;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.SpanString;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupFragment extends BaseFragment<CreateGroupContact.Presenter> implements
        CreateGroupContact.View {
    @BindView(R.id.create_group_search)
    EditText mCreateGroupSearch;
    @BindView(R.id.create_group_search_ok)
    TextView mCreateGroupSearchOk;
    @BindView(R.id.create_group_topbar)
    TopBackBar mCreateGroupTopbar;
    @BindView(R.id.tv_friends_header)
    TextView mTvFriendsHeader;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_center_tip)
    CenterTipView mTvCenterTip;
    @BindView(R.id.vg_right_container)
    RightIndexView mVgRightContainer;

    @BindView(R.id.create_group_empty)
    ImageView         mCreateGroupEmpty;
    @BindView(R.id.create_group_loading_anim)
    ImageView         mCreateGroupLoadingAnim;
    @BindView(R.id.create_group_loading_msg)
    TextView          mCreateGroupLoadingMsg;
    @BindView(R.id.create_group_loading)
    LinearLayout      mCreateGroupLoading;
    @BindView(R.id.create_group_search_list)
    ListView mCreateGroupSearchList;
    /**
     * One list instance, shared by reference with GroupCreateAdapter, Search4GroupAdapter and both
     * SelectIcoAdapter instances, so edits here show in all of them once they are notified.
     */
    private List<Friends> mFriendsSelected = new ArrayList<>();
    private Search4GroupAdapter mSearch4GroupAdapter;
    @BindView(R.id.create_group_normal)
    RelativeLayout                 mCreateGroupNormal;
    @BindView(R.id.create_group_empty_msg)
    TextView                       mCreateGroupEmptyMsg;

    // 搜索
    @BindView(R.id.create_group_search_parent)
    RelativeLayout mCreateGroupSearchParent;
    @BindView(R.id.recyclerView_ico_parent)
    RelativeLayout mRecyclerViewIcoParent;
    @BindView(R.id.recyclerView_ico_count)
    TextView       mRecyclerViewIcoCount;
    @BindView(R.id.recyclerView_ico)
    RecyclerView   mRecyclerViewIco;
    @BindView(R.id.create_group_search_rv)
    RecyclerView   mCreateGroupSearchRv;
    private GroupCreateAdapter   mGroupAdapter;
    private AnimationDrawable    mAnim;
    private GroupType            mGroupType;
    private SelectIcoAdapter     mIconListRvAdapter;
    private LinearLayoutManager  mIconListRvManager;
    private LinearLayoutManager  mLayoutManager;
    private static final String TAG = "CreateGroupFragment";
    /**
     * SEARCHING and SEARCH_INTEND are the two values mSearchStatus takes; searchViewStatus treats
     * anything other than SEARCH_INTEND as search mode.
     */
    private static final int SEARCHING = 256;
    private static final int SEARCH_INTEND = 257;

    private SelectIcoAdapter    mIconSearchListRvAdapter;
    private LinearLayoutManager mIconSearchListRvManager;
    /**
     * Starts equal to SEARCH_INTEND, so the fragment opens on the normal list rather than the
     * search panel.
     */
    private int mSearchStatus = 257;

    /**
     * mType of GroupType is compared only against GROUP_INVITE; any other value, or no GroupType
     * at all, runs the create flow.
     */
    public static final String GROUP_CREATE   = "GROUP_CREATE";
    public static final String GROUP_INVITE   = "GROUP_INVITE";

    private List<Friends> mFriends = new ArrayList<>();
    private List<Friends> mSearchFriends = new ArrayList<>();
    /**
     * Filled in initEvents with the 27 labels of the right-side index bar.
     */
    private ArrayList<String> firstList = new ArrayList<>();
    private List<Friends> selectData = new ArrayList<>();

    @Override
    protected void getBundleData(boolean need) {
        super.getBundleData(true);
        // If the bundle parameter is not a GroupType, mGroupType stays null and isInvite reports
        // false.
        if (mParamData  instanceof GroupType) {
            mGroupType = (GroupType) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_group, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Turning loading off calls mAnim.stop(), which requires an earlier showLoading(true) to have
     * set mAnim; initViews guarantees this by starting with showLoading(true) before any showData
     * callback can arrive.
     */
    private void showLoading(boolean isLoad) {
        if (isLoad) {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupLoadingAnim.setVisibility(View.VISIBLE);
            mCreateGroupLoadingMsg.setVisibility(View.VISIBLE);
            mCreateGroupLoading.setVisibility(View.VISIBLE);
            mCreateGroupLoadingAnim.setImageResource(R.drawable.waitting);
            // The drawable is read back after setImageResource so the animation being started is
            // the one now attached to the view.
            mAnim = (AnimationDrawable) mCreateGroupLoadingAnim.getDrawable();
            mAnim.start();
        } else {
            mAnim.stop();
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupLoadingAnim.setVisibility(View.GONE);
            mCreateGroupLoadingMsg.setVisibility(View.GONE);
            mCreateGroupLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        showLoading(true);


        mCreateGroupSearch.setHint(SpanString.getHintSpannableString(R.string.search, R.dimen.hintsize));
        mSearch4GroupAdapter = new Search4GroupAdapter(mSearchFriends, mFriendsSelected);
        mCreateGroupSearchList.setAdapter(mSearch4GroupAdapter);
        mCreateGroupTopbar
                .setLeftTv(v -> onBackPressed())
                .setMiddleTv(R.string.create_group, R.color.black);

        // Header, center tip and index bar stay hidden until showData knows whether there are any
        // friends.
        setVisibe(false, mTvFriendsHeader, mTvCenterTip, mVgRightContainer);

        // The presenter receives the same list instances the adapters display, which is why
        // showData and showSearchData only call notifyDataSetChanged instead of taking data as
        // arguments.
        new CreateGroupPresenter(this, mFriends, mSearchFriends);
        mGroupAdapter = new GroupCreateAdapter(mFriends, mActivity, mFriendsSelected);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, 0xe8e8e8, mActivity));
        mRecyclerView.setAdapter(mGroupAdapter);


        // Invite mode first asks for the existing group's data, which comes back through
        // showInvite; create mode goes straight to subscribe.
        if (isInvite()) {
            mPresenter.getGroupData(mGroupType.mGIdl);
        } else {
            mPresenter.subscribe();
        }

        // 头像列表
        mIconListRvAdapter = new SelectIcoAdapter(mActivity, mFriendsSelected);
        mIconListRvManager = new LinearLayoutManager(mActivity);
        mIconListRvManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewIco.setLayoutManager(mIconListRvManager);
        mRecyclerViewIco.setAdapter(mIconListRvAdapter);

        // 搜索
        mIconSearchListRvAdapter = new SelectIcoAdapter(mActivity, mFriendsSelected);
        mIconSearchListRvManager = new LinearLayoutManager(mActivity);
        mIconSearchListRvManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCreateGroupSearchRv.setLayoutManager(mIconSearchListRvManager);
        mCreateGroupSearchRv.setAdapter(mIconSearchListRvAdapter);
    }

    private void createGroup() {
        // An empty selection sends nothing and only shows a tip; otherwise the group id from the
        // bundle decides between inviting into that group and creating a new one.
        if (mFriendsSelected.size() > 0) {
            if (isInvite()) {
                mPresenter.invite2Group(mGroupType.mGIdl, mFriendsSelected);
            } else {
                mPresenter.createGroup(mFriendsSelected);
            }

            LogUtil.i(TAG, mFriendsSelected.toString());
        } else {
            showMsg(R.string.create_group_tips);
        }
    }

    @Override
    public void succeed(Object object) {
        // 完成后退出
        if (object instanceof Notice) {
            Notice notice = (Notice) object;
            // Only notices whose mType is 8 or 9 close the activity; any other object, or any
            // other type, is ignored.
            if (9 == notice.mType || 8 == notice.mType) {
                mActivity.finish();
            }
        }
    }

    private boolean isInvite() {
        // Requires mType to be non-null whenever a GroupType was passed, since equals is called on
        // it directly.
        return mGroupType != null && mGroupType.mType.equals(GROUP_INVITE);
    }

    @Override
    protected void initEvents() {
        // 选择
        mCreateGroupSearchOk.setOnClickListener(v -> createGroup());
        mRecyclerViewIcoCount.setOnClickListener(v -> createGroup());
        // 移除选择
        mIconListRvAdapter.setOnItemClickListener((view, data, item) -> {
            mFriendsSelected.remove(item);
            // 通知刷新
            notifyIco();
        });

        // The search strip's handler updates only the search confirm text and its own strip,
        // because the main list is hidden while searching.
        mIconSearchListRvAdapter.setOnItemClickListener((view, data, item) -> {
            mFriendsSelected.remove(item);
            // 搜索状态
            // 通知刷新
            mCreateGroupSearchOk.setText(String.format(getString(R.string.select_ok), String.valueOf(mFriendsSelected.size())));
            mIconSearchListRvAdapter.notifyDataSetChanged();
        });

        // 如果没有好友,跳转添加好友页面
        mCreateGroupEmpty.setOnClickListener(v -> targetFragment(InvitationFragment.class.getName()));

        mCreateGroupSearch.clearFocus();
        initTextListener();
        mCreateGroupSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the search box empties the whole selection before switching panels, so
                // a search always starts with nothing picked.
                if (hasFocus) {
                    // 显示搜索
                    mSearchStatus = SEARCHING;
                    mFriendsSelected.clear();
                    searchViewStatus();
                    showSearchView(true);
                }
            }
        });
        // Tapping a friend toggles membership in the shared selection, so a second tap on the same
        // friend removes them.
        mGroupAdapter.setOnItemClickListener((position, item) -> {
            if (mFriendsSelected.contains(item)) {
                mFriendsSelected.remove(item);
                notifyIco();
            } else {
                mFriendsSelected.add(item);
                notifyIco();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //  滑动状态改变,可以输出状态并分析状态
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 找到列表中顶部显示的View
                View topView = recyclerView.findChildViewUnder(0, 1);
                if (topView != null && topView.getContentDescription() != null) {
                    String topLetter = String.valueOf(topView.getContentDescription());
                    // 赋值给HeaderView
                    mTvFriendsHeader.setText(topLetter);
                }
                // 找到HeaderView下方的View
                View transInfoView = recyclerView.findChildViewUnder(0, (mTvFriendsHeader.getMeasuredHeight() + 1));
                // 如果不为空,且tag不为空
                if (transInfoView != null && transInfoView.getTag() != null) {
                    // 获取transInfoView的Tag值
                    int transViewStatus = (int) transInfoView.getTag();
                    // Example: with a 40px header and the overlapped row's top at 30, dealtY is
                    // -10, so a row tagged 1 pushes the header up 10px. Once that row's top
                    // reaches 0 or less, the header snaps back to 0.
                    int dealtY = transInfoView.getTop() - mTvFriendsHeader.getMeasuredHeight();
                    // 第一个条件
                    if (transViewStatus == 1) {
                        if (transInfoView.getTop() > 0) {
                            //滑动
                            mTvFriendsHeader.setTranslationY(dealtY);
                        } else {
                            mTvFriendsHeader.setTranslationY(0);
                        }
                        // 第二个条件
                    } else if (transViewStatus == 2) {
                        mTvFriendsHeader.setTranslationY(0);
                    }
                }
            }
        });

        // The initial header text is set only if friends are already loaded when events are wired;
        // otherwise the scroll callback supplies it.
        if (mFriends != null && mFriends.size() > 0) {
            mTvFriendsHeader.setText(mFriends.get(0).getPinyin());
        }

        // Adds 'A' through 'Z' (65 is 'A'), then "#" as a 27th entry for names outside those
        // letters.
        for (int i = 0; i < 26; i++) {
            firstList.add(String.valueOf((char) (i + 65)));
        }
        firstList.add("#");
        mVgRightContainer.setData(firstList);
        mVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void showTip(int position, String data, boolean isShow) {
                // 中间悬浮TextView
                if (isShow) {
                    mTvCenterTip.setVisibility(View.VISIBLE);
                    LogUtil.i(TAG, data);
                    mTvCenterTip.setText(data);
                } else {
                    mTvCenterTip.setVisibility(View.INVISIBLE);
                }

                // Runs whether or not the tip is shown, and jumps to the first friend whose first
                // pinyin equals the touched letter; if none match, the list does not move.
                for (int i = 0; i < mFriends.size(); i++) {
                    Friends friends = mFriends.get(i);
                    if (friends.getFirstPinyin().equals(data)) {
                        mRecyclerView.stopScroll();
                        int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                        int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();

                        // A target above the viewport, or the first visible row itself, is jumped
                        // to directly. A visible target is scrolled by its child's top offset; for
                        // example, with first visible 3 and target 5, child 2's top of 120 scrolls
                        // 120px. A target below the viewport is only brought into view.
                        if (i <= firstItemPosition) {
                            mRecyclerView.scrollToPosition(i);
                        } else if (i <= lastItemPosition) {
                            int top = mRecyclerView.getChildAt(i - firstItemPosition).getTop();
                            mRecyclerView.scrollBy(0, top);
                        } else {
                            mRecyclerView.scrollToPosition(i);
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Hides the avatar strip when nothing is selected and writes the selection count into the
     * confirm text used in normal mode.
     */
    private void notifyIco() {
        mRecyclerViewIcoParent.setVisibility(mFriendsSelected.size() > 0 ? View.VISIBLE : View.GONE);
        mIconListRvAdapter.notifyDataSetChanged();
        mGroupAdapter.notifyDataSetChanged();
        mRecyclerViewIcoCount.setText(String.format(getString(R.string.select_ok), String.valueOf(mFriendsSelected.size())));
    }

    /**
     * Leaving search mode also drops focus from the box so the focus listener can fire again on
     * the next tap.
     */
    private void searchViewStatus() {
        if (SEARCH_INTEND == mSearchStatus) {
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupSearchParent.setVisibility(View.GONE);
            mCreateGroupSearch.clearFocus();
        } else {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupSearchParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mActivity.overridePendingTransition(R.anim.down_up_exit, R.anim.down_up_enter);
    }

    @Override
    public void showInvite(List<String> members) {
        // Hands the existing member ids to the list adapter before requesting the friend list, so
        // in invite mode members are known before the rows are drawn.
        mGroupAdapter.setMemberSId(members);
        mPresenter.getData();
    }

    @Override
    public void showData() {
        showLoading(false);
        mGroupAdapter.notifyDataSetChanged();

        // With no friends, the search box and index are hidden and the empty picture is shown;
        // tapping that picture opens InvitationFragment.
        if (mFriends.size() > 0) {
            setVisibe(true, mTvFriendsHeader, mVgRightContainer, mCreateGroupSearch);
            setVisibe(false, mCreateGroupEmpty, mCreateGroupEmptyMsg);
        } else {
            setVisibe(false, mTvFriendsHeader, mVgRightContainer, mCreateGroupSearch);
            setVisibe(true, mCreateGroupEmpty, mCreateGroupEmptyMsg);
        }
    }

    @Deprecated
    @Override
    public void toGroupCon(ImGroup group) {
        // 创建群组成功之后
        LogUtil.i("ConversionFragment", group.toString());
        // invitePeople is replaced by an empty string when empty or null so Chat always gets a
        // non-null value.
        Chat chat = new Chat(
                group.getGroupId(),
                group.getGroupName(),
                TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople,
                1,
                group.mInviteId,
                group.groupOwner);
        targetFragment4P(ConversionFragment.class.getName(), chat);
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.down_up_exit, R.anim.down_up_enter);
    }

    @Override
    public void resetStatus() {
        // Re-enables the top bar's right view so the user can act again after a failed or finished
        // request.
        mCreateGroupTopbar.getRighter().setEnabled(true);
    }

    @Override
    public void showSearchData() {
        mSearch4GroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void toGroupNameFragment(String members) {
        targetFragment4S(GroupNameFragment.class.getName(), members);
    }

    /**
     * 设置View的显示或者隐藏
     *
     * @param show   是否显示
     * @param visibe view
     */
    private void setVisibe(boolean show, View... visibe) {
        // Every passed view becomes VISIBLE or GONE, never INVISIBLE, so hidden views take no
        // layout space.
        for (int i = 0; i < visibe.length; i++) {
            if (show) {
                visibe[i].setVisibility(View.VISIBLE);
            } else {
                visibe[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化搜索
     */
    private void initTextListener() {
        mCreateGroupSearchList.setOnItemClickListener((parent, view, position, id) -> {
            LogUtil.i("CreateGroupFragment", "=========================111111==================");
            // The item comes from the adapter, which reads mSearchFriends, so clicking toggles
            // that friend in the shared selection.
            Friends object = (Friends) parent.getAdapter().getItem(position);
            if (mFriendsSelected.contains(object)) {
                mFriendsSelected.remove(object);
            } else {
                mFriendsSelected.add(object);
            }
            // Clearing the text triggers afterTextChanged with an empty query, which sends
            // nothing. That is why the old results are cleared and the adapter is notified by hand
            // right after.
            mCreateGroupSearch.setText("");
            mSearchFriends.clear();
            mSearch4GroupAdapter.notifyDataSetChanged();
            mCreateGroupSearchOk.setText(String.format(getString(R.string.select_ok), String.valueOf(mFriendsSelected.size())));
            mIconSearchListRvAdapter.notifyDataSetChanged();
        });

        // 添加TextWatch
        mCreateGroupSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = mCreateGroupSearch.getText().toString().trim();
                // Whitespace-only or empty input is not searched, and the previous results stay on
                // screen.
                if (!TextUtils.isEmpty(searchText)) {
                    mPresenter.searchFriends(searchText);
                }
            }
        });
    }

    /**
     * Toggles between the normal panel and the search panel, doing the same as searchViewStatus
     * without changing mSearchStatus or focus.
     */
    private void showSearchView(boolean isSearch) {
        if (isSearch) {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupSearchParent.setVisibility(View.VISIBLE);
        } else {
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupSearchParent.setVisibility(View.GONE);
        }
    }

    /**
     * 传递参数的
     */
    public static class GroupType implements Parcelable {
        /**
         * Compared against GROUP_INVITE to choose invite mode; it must not be null when a
         * GroupType is passed.
         */
        public String mType;
        /**
         * The id of the target group, passed to getGroupData and invite2Group in invite mode.
         */
        public String mGIdl;

        public GroupType(String type, String gId) {
            mType = type;
            mGIdl = gId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor, or the two
            // strings swap on restore.
            dest.writeString(this.mType);
            dest.writeString(mGIdl);
        }

        protected GroupType(Parcel in) {
            this.mType = in.readString();
            this.mGIdl = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild GroupType from a Parcel, and it does
         * so through the protected constructor.
         */
        public static final Parcelable.Creator<GroupType> CREATOR = new Parcelable.Creator<GroupType>() {
            @Override
            public GroupType createFromParcel(Parcel source) {
                return new GroupType(source);
            }

            @Override
            public GroupType[] newArray(int size) {
                return new GroupType[size];
            }
        };

        @Override
        public String toString() {
            return "GroupType{" +
                    "mType='" + mType + '\'' +
                    ", mGIdl='" + mGIdl + '\'' +
                    '}';
        }
    }
}
