/*
 * Reads the member list in getBundleData, builds its views in onCreateView, and in initViews pairs
 * itself with a new GroupNamePresenter and wires the top bar. The finish button hands the trimmed
 * name and the members to the presenter, which calls back toGroupCon once the group exists.
 */
package com.quanovio.app.im.ui.fragment.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;

/**
 * The last step of creating a group: the friends picked on CreateGroupFragment arrive as a comma
 * separated account list; the user names the group, and once it exists its chat opens with the
 * creation notice.
 */
public class GroupNameFragment extends BaseFragment<GroupNameContract.Presenter> implements GroupNameContract.View {

    private String mMembers;
    private TopBackBar mTopBar;
    private EditText mName;

    @Override
    protected void getBundleData(boolean flag) {
        super.getBundleData(flag);
        // Only a String parameter is taken; anything else leaves mMembers null, and that null is
        // what createGroup receives.
        if (mParamData instanceof String) {
            mMembers = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_name, container, false);
        mTopBar = (TopBackBar) view.findViewById(R.id.group_name_topbar);
        mName = (EditText) view.findViewById(R.id.group_name_edit);
        return view;
    }

    @Override
    protected void initViews() {
        // The presenter's constructor calls setPresenter on this view, which fills mPresenter
        // before the finish button can be tapped.
        new GroupNamePresenter(this);
        mTopBar.setLeftTv(v -> mActivity.finish())
                .setMiddleTv(R.string.create_group, R.color.app_black_1)
                .setRighterTvTextOnclick(R.string.finish, R.color.app_black_1, v -> {
                    String name = mName.getText().toString().trim();
                    // Trimming first means a name of spaces only is refused like an empty one.
                    if (TextUtils.isEmpty(name)) {
                        showMsg(R.string.group_name_not_empty);
                        return;
                    }
                    mPresenter.createGroup(name, mMembers);
                });
    }

    @Override
    public void toGroupCon(ImGroup group) {
        Chat chat = new Chat(group.getGroupId(), group.getGroupName(),
                TextUtils.isEmpty(group.invitePeople) ? "" : group.invitePeople, Chat.CREATE_GROUP);
        targetFragment4P(ConversionFragment.class.getName(), chat);
        mActivity.finish();
    }
}
