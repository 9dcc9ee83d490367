/*
 * Shows a group's members in a grid with a search box and routes taps on it. The fragment hands
 * its mGroupMembers list to GDetialMorePresenter, which clears and refills it in place, so
 * showMember only has to notify the adapter that shares that list. Typing reloads all members when
 * the trimmed text is empty and runs a search otherwise. initViews reads mGroup.groupOwner, so the
 * bundle data must have been an ImGroup by then.
 */
package com.quanovio.app.im.ui.fragment.detial.group.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.ui.fragment.detial.group.adapter.GroupMemberAdapter;
import com.quanovio.app.im.ui.fragment.detial.group.del.DelMemberFragment;
import com.quanovio.app.im.ui.fragment.detial.single.DetailFragment;
import com.quanovio.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.my.Setting;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GDetialMoreFragment extends BaseFragment<GDetialMoreContract.Presenter>
        implements GDetialMoreContract.View {
    private static final String TAG = "GDetialMoreFragment";
    @BindView(R.id.gdetial_member)
    TopBackBar mGdetialMember;
    @BindView(R.id.gdetial_more_x)
    GridView mGdetialMoreX;
    @BindView(R.id.gdetial_search)
    EditText mGdetialSearch;
    /**
     * One list is shared by the adapter and the presenter, so keep this reference and change only
     * its contents, or the grid stops seeing updates.
     */
    private List<GroupMember> mGroupMembers = new ArrayList<>();
    private String mGroupId;
    private GroupMemberAdapter mMemberAdapter;
    private ImGroup mGroup;
    private Account mAccount;
    /**
     * Cached owner flag; isOwner() refreshes it on each grid tap while mGroup is set.
     */
    private boolean isOwner = false;

    @Override
    protected void getBundleData(boolean needCheck) {
        super.getBundleData(true);
        // Any other parameter type leaves mGroup and mGroupId null.
        if (mParamData instanceof ImGroup) {
            mGroup = (ImGroup) mParamData;
            mGroupId = mGroup.groupId;
        }
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater,
                                          @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_gdetial_more, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void succeed(Object obj) {
        // Only a Notice whose mType is 9 closes the host activity; everything else is ignored.
        if (obj instanceof Notice) {
            if (9 == ((Notice) obj).mType)
                mActivity.finish();
        }
    }

    @Override
    protected void initEvents() {
        mGdetialSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box rather than s and trims it, so text of only spaces counts as empty
                // and restores the full list.
                String searchData = mGdetialSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchData)) {
                    mPresenter.getMembers(mGroupId);
                } else {
                    mPresenter.searchGroup(searchData, mGroupId);
                }
            }
        });
        mGdetialMoreX.setOnItemClickListener((parent, view, position, id) ->
        {
            // The last one or two adapter positions are treated as action cells, not members: with
            // count 6, an owner gets delete at 5 and invite at 4, while a plain member gets invite
            // at 5.
            int count = mMemberAdapter.getCount();
            // isOwner() recomputes the flag and passes it to the adapter on every tap.
            if (isOwner()) {
                LogUtil.i(TAG, "count:" + count + "\tposition:" + position);
                if (position == count - 1) {//群主去删除群成员
                    // Opened for a result so that onActivityResult can reload the list after
                    // members are removed.
                    targetFragment4SForResult(DelMemberFragment.class.getName(), mGroupId);
                } else if (position == count - 2) {//群主去邀请群成员
                    CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType(
                            "GROUP_INVITE", mGroupId);
                    targetFragment4P(CreateGroupFragment.class.getName(), groupType);
                    mActivity.overridePendingTransition(R.anim.up_down_enter, R.anim.up_down_exit);
                } else {
                    GroupMember member = (GroupMember) mMemberAdapter.getItem(position);
                    // A tap on the user's own cell opens the Settings activity instead of a detail
                    // page; a member with a null account falls through to the detail branch.
                    if (member.account != null && member.account.equals(mAccount.innerAccount)) {
                        Intent intent = new Intent(mActivity, Setting.class);
                        startActivity(intent);
                    } else {
                        // Builds a Chat from the member's account and nickname and opens the
                        // detail fragment with it.
                        Chat chat = new Chat(0
                                , member.getAccount(), member.getNickName());
                        targetFragment4P(DetailFragment.class.getName(), chat);
                    }
                }
            } else {
                // Non-owners have a single action cell, the last one, which opens the invite
                // screen without the slide animation used for owners.
                if (position == count - 1) {//群员被邀请去跳转联系人列表
                    CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType(
                            "GROUP_INVITE", mGroupId);
                    targetFragment4P(CreateGroupFragment.class.getName(), groupType);
                } else {//群成员跳转个人详情或设置
                    GroupMember member = (GroupMember) mMemberAdapter.getItem(position);
                    LogUtil.i(TAG, member.account + "\t" + mAccount.innerAccount);
                    if (member.account != null && member.account.equals(mAccount.innerAccount)) {
                        Intent intent = new Intent(mActivity, Setting.class);
                        startActivity(intent);
                    } else {
                        Chat chat = new Chat(0
                                , member.getAccount(), member.getNickName());
                        targetFragment4P(DetailFragment.class.getName(), chat);
                    }
                }
            }
        });
    }

    /**
     * Compares the app-wide account's innerAccount with mGroup.groupOwner; with no group it
     * returns the previous value, which is false at first. It calls mMemberAdapter, so initViews
     * must have run first.
     */
    private boolean isOwner() {
        if (null != mGroup) {
            AppApplication application = AppApplication.getInstance();
            Account account = application.getAccount();
            isOwner = account.innerAccount.equals(mGroup.groupOwner);
            mMemberAdapter.setOwner(isOwner);
        }
        return isOwner;
    }

    @Override
    protected void initViews() {
        mGdetialMember.setLeftTv(v -> mActivity.finish()
        ).setMiddleTv(R.string.gdetial_more_titel, R.color.black);
        AppApplication application = (AppApplication) mActivity.getApplication();
        mAccount = application.getAccount();
        mMemberAdapter = new GroupMemberAdapter(mActivity, mGroupMembers, mGroup.groupOwner);
        mGdetialMoreX.setAdapter(mMemberAdapter);
        // The presenter's constructor registers itself through setPresenter and clears
        // mGroupMembers before mPresenter is used on the next line.
        new GDetialMorePresenter(this, mGroupMembers);
        mPresenter.getMembers(mGroupId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, whatever the requestCode, reloads the full member list even if the search
        // box still holds text.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.getMembers(mGroupId);
        }
    }

    @Override
    public void showMember() {
        // The presenter has already rewritten the shared list, so a redraw is all that is needed.
        mMemberAdapter.notifyDataSetChanged();
    }
}
