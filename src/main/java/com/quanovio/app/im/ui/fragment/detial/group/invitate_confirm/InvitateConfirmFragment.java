/*
 * Shows a group's logo, name and member count and lets the current user join it. The ImGroup
 * arrives as the launch parameter and is read in getBundleData; initViews renders it and creates
 * the presenter, and the join button sends the group id to that presenter, which calls back
 * addSuccess. addSuccess opens either the invalid-invitation screen or a conversation, then closes
 * this activity.
 */
package com.quanovio.app.im.ui.fragment.detial.group.invitate_confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.detial.group.invitate_invalid.InvitateInvalidFragment;
import com.quanovio.app.im.utils.ShowImageUtils;

public class InvitateConfirmFragment extends BaseFragment<InvitateConfirmContract.Presenter> implements InvitateConfirmContract.View {

    @BindView(R.id.group_invitate_confirm_topbar)
    TopBackBar mGroupInvitateConfirmTopbar;
    @BindView(R.id.group_invitate_confirm_ico)
    RoundImageView mGroupInvitateConfirmIco;
    @BindView(R.id.group_invitate_confirm_name)
    TextView mGroupInvitateConfirmName;
    @BindView(R.id.group_invitate_confirm_member_count)
    TextView mGroupInvitateConfirmMemberCount;
    @BindView(R.id.group_invitate_confirm_join)
    Button mGroupInvitateConfirmJoin;

    /**
     * Set only when the launch parameter is an ImGroup; initViews and the join handler dereference
     * it without a null check, so callers must launch through getGroupIntent.
     */
    private ImGroup mImGroup;

    public static Intent getGroupIntent(Context context, ImGroup group) {
        return getParIntent(context, group, InvitateConfirmFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean isFinish) {
        super.getBundleData(true);

        if (mParamData instanceof ImGroup) {
            mImGroup = (ImGroup) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitate_confirm, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override protected void initViews() {
        mGroupInvitateConfirmTopbar.setLeftTv(v -> mActivity.finish()).setMiddleTv(R.string.invitateconfirm, R.color.app_black_1);

        ShowImageUtils.loadAvatar(mActivity, mImGroup.getGroupLogo(), mGroupInvitateConfirmIco);
        mGroupInvitateConfirmName.setText(mImGroup.getGroupName());
        mGroupInvitateConfirmMemberCount.setText(String.valueOf(mImGroup.mMemberCount));

        // The presenter's constructor passes itself to setPresenter, wiring the presenter that the
        // join button's handler calls.
        new InvitateConfirmPresenter(this);
    }

    @Override protected void initEvents() {
        mGroupInvitateConfirmJoin.setOnClickListener(v -> {
            mPresenter.enterGroup(mImGroup.getGroupId());
        });
    }

    @Override public void addSuccess(ImGroup group) {
        // An invite id of exactly "-1" leads to the invalid screen, with mErrorInfo set to the
        // message that screen shows in its tips view.
        if ("-1".equals(group.mInviteId)) {
            group.mErrorInfo = "群主已开启进群验证只可通过邀请进群";
            startActivity(InvitateInvalidFragment.getGroupIntent(mActivity, group));
        } else {
            // Otherwise the group is flagged mIsQr and wrapped in a Chat; a null or empty
            // invitePeople becomes "" so the Chat never receives null there.
            group.mIsQr = true;
            Chat chat = new Chat(group.getGroupId(), group.getGroupName(), TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople, 3, group.mInviteId, group.groupOwner);
            targetFragment4P(ConversionFragment.class.getName(), chat);
        }
        // Runs on both branches, so this screen closes once the next screen has been started.
        mActivity.finish();
    }
}
