/*
 * Shows a group invitation carried by a chat message and lets the user confirm it. The invite id
 * is read from an EMMessage passed in as the fragment parameter, then initViews creates the
 * presenter and asks it for the invitation details, which come back through showInvitateInfo and
 * fill the inviter avatar, name and member grid. Pressing confirm sends the audit; on success the
 * presenter calls auditSuccess, which marks the original message as confirmed and notifies
 * listeners of that conversation's content URI.
 */
package com.quanovio.app.im.ui.fragment.group.invitate;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.pojo.GroupInvitateInfo;
import com.quanovio.app.im.ui.fragment.group.invitate.adapter.GroupInvitateAdapter;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.ui.view.NoScrollGridView;

public class GroupInviteFragment extends BaseFragment<GroupInviteContract.Presenter> implements GroupInviteContract.View {


    @BindView(R.id.group_invitate_title)
    TopBackBar mGroupInvitateTitle;
    @BindView(R.id.group_invitate_ico)
    RoundImageView mGroupInvitateIco;
    @BindView(R.id.group_invitate_name)
    TextView mGroupInvitateName;
    @BindView(R.id.group_invitate_content)
    TextView mGroupInvitateContent;
    @BindView(R.id.group_invitate_gv)
    NoScrollGridView mGroupInvitateGv;
    @BindView(R.id.group_invitate_confirm)
    Button mGroupInvitateConfirm;
    private GroupInvitateAdapter mInvitateAdapter;
    private String mId;
    private EMMessage mEMMessage;

    public GroupInviteFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_invite, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean canNull) {
        // Calls the parent with true whatever canNull is passed in.
        super.getBundleData(true);
        // Only an EMMessage parameter sets mEMMessage and mId; any other or absent parameter
        // leaves both null.
        if (mParamData instanceof EMMessage) {
            mEMMessage = (EMMessage) mParamData;
            // Falls back to an empty id when the message carries no GROUP_INVITE_ID attribute.
            mId = mEMMessage.getStringAttribute("GROUP_INVITE_ID", "");
        }
    }

    @Override
    protected void initViews() {
        // The presenter registers itself with this view
        new GroupInvitePresenter(this);
        // mPresenter is only usable after the constructor above has registered it, so this request
        // must come after that line.
        mPresenter.getInvitateInfo(mId);
        mInvitateAdapter = new GroupInvitateAdapter(mActivity);
        mGroupInvitateGv.setAdapter(mInvitateAdapter);
        mGroupInvitateTitle
                .setLeftTv(v -> {
                    mActivity.finish();
                })
                .setMiddleTv(R.string.group_invite_title, R.color.app_black_1);
    }

    @Override
    protected void initEvents() {
        mGroupInvitateConfirm.setOnClickListener(v -> {
            mPresenter.groupAudit(mId);
        });
    }

    @Override
    public void showInvitateInfo(GroupInvitateInfo invitateInfo) {
        ShowImageUtils.loadAvatar(mActivity, invitateInfo.mUserAvatar, mGroupInvitateIco);
        mGroupInvitateName.setText(invitateInfo.mUserNick);
        // The content line is always hidden once details arrive, whatever the info holds.
        mGroupInvitateContent.setVisibility(View.GONE);
        // Hands over the member list by reference; the adapter treats null as zero members.
        mInvitateAdapter.setGroupMembers(invitateInfo.mInvitateItemInfos);

    }

    @Override
    public void auditSuccess() {
        // Relies on mEMMessage being set, which only happens when the parameter was an EMMessage.
        mEMMessage.setAttribute("MSG_TYPE","GROUP_INVITE_CONFIRM");
        EMClient.getInstance().chatManager().updateMessage(mEMMessage);
        notifyChange(Uri.parse("content://msg/id/" + mEMMessage.getTo()));
    }


    /**
     * Passes a null observer, so every registered content observer on the URI is notified.
     */
    private void notifyChange(Uri uri) {
        mActivity.getContentResolver().notifyChange(uri, null);
    }
}
