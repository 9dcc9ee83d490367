/*
 * Shows why a group cannot be joined: the group's logo and name plus the message stored in its
 * mErrorInfo. It is opened with an ImGroup through getGroupIntent, reads it in getBundleData and
 * renders it once in initViews; the only interaction is the top bar's back action, which closes
 * the activity.
 */
package com.quanovio.app.im.ui.fragment.detial.group.invitate_invalid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.utils.ShowImageUtils;

public class InvitateInvalidFragment extends BaseFragment {

    @BindView(R.id.group_invitate_invalid_topbar)
    TopBackBar mGroupInvitateConfirmTopbar;
    @BindView(R.id.group_invitate_invalid_ico)
    RoundImageView mGroupInvitateConfirmIco;
    @BindView(R.id.group_invitate_invalid_name)
    TextView mGroupInvitateConfirmName;
    @BindView(R.id.group_invitate_invalid_tips)
    TextView mGroupInvitateInvalidTips;

    /**
     * Set only when the launch parameter is an ImGroup; initViews reads it without a null check.
     */
    private ImGroup mImGroup;

    public static Intent getGroupIntent(Context context, ImGroup group) {
        return getParIntent(context, group, InvitateInvalidFragment.class.getName());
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
        View view = inflater.inflate(R.layout.fragment_invitate_invalid, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override protected void initViews() {

        mGroupInvitateConfirmTopbar.setLeftTv(v -> mActivity.finish()).setMiddleTv(R.string.group_invitate_title, R.color.app_black_1);

        ShowImageUtils.loadAvatar(mActivity, mImGroup.getGroupLogo(), mGroupInvitateConfirmIco);
        mGroupInvitateConfirmName.setText(mImGroup.getGroupName());

        // InvitateConfirmFragment fills mErrorInfo before starting this screen; a group launched
        // without it shows whatever that field holds.
        mGroupInvitateInvalidTips.setText(mImGroup.mErrorInfo);
    }

    /**
     * Left empty: this screen reacts to no input beyond the back action wired in initViews.
     */
    @Override protected void initEvents() {

    }
}
