/*
 * Shows a chat group's details screen and lets the user change it: the member grid, invite policy,
 * mute and block switches, logo, name, clearing history, and leaving or dissolving the group.
 * getBundleData takes the launch parameter (a Chat or an ImGroup). initViews then builds the
 * adapter, presenter and dialogs, and initEvents wires clicks to presenter calls. The presenter
 * answers through showGroupInfo, setBlocked, the three invite callbacks and succeed. mGroupMembers
 * is shared by the presenter and the adapter and is refilled in place. Owner status is recomputed
 * from mGroup on every owner-only action.
 */
package com.quanovio.app.im.ui.fragment.detial.group;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.hyphenate.chat.EMClient;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.SlideSwitchButton;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.base.view.XGridView;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.ui.dialog.ButtomDialog.ButtomDialog;
import com.quanovio.app.im.ui.dialog.deleteMessage.DeleteMessage;
import com.quanovio.app.im.ui.dialog.edit.EditDialogFragment;
import com.quanovio.app.im.ui.fragment.detial.group.adapter.GroupMemberAdapter;
import com.quanovio.app.im.ui.fragment.detial.group.del.DelMemberFragment;
import com.quanovio.app.im.ui.fragment.detial.group.more.GDetialMoreFragment;
import com.quanovio.app.im.ui.fragment.detial.group.qr.GroupQRFragment;
import com.quanovio.app.im.ui.fragment.detial.single.DetailFragment;
import com.quanovio.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.quanovio.app.im.ui.fragment.pic.vp.PicFragment;
import com.quanovio.app.im.utils.Pic;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.my.Setting;
import com.quanovio.app.utils.LogUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊详情
 */
public class GDetialFragment extends BaseFragment<GDetialContract.Presenter> implements GDetialContract.View {

    private static final String TAG = "GDetialFragment";
    private Chat mChat;
    private String mGroupId;  // 传递进来的
    private ImGroup mGroup;
    /**
     * One list shared by the presenter and the adapter, so it must be mutated with clear/addAll
     * rather than reassigned, otherwise the grid would keep showing the old list.
     */
    private List<GroupMember> mGroupMembers = new ArrayList<>();
    /**
     * Cached result of the last isOwner() check; it stays false until mGroup is known, so the
     * screen starts in the non-owner layout.
     */
    private boolean isOwner = false;
    private String[] mButtomTips;
    private GroupMemberAdapter mMemberAdapter;
    public static final int SHOW_MEMBER_ROW = 10;
    public static final int SHOW_MEMBER_COLUMN = 5;
    /**
     * 5 columns by 10 rows gives 50 cells; subtracting 2 yields 48.
     */
    public static final int SHOW_MEMBER_SIZE = SHOW_MEMBER_COLUMN * SHOW_MEMBER_ROW - 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gdetial, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;

    }


    private ButtomDialog mButtomDialog;

    private EditDialogFragment mDialogFragment;
    private Account mAccount;
    private String mPicPath;


    @BindView(R.id.gdetial_parent)
    ScrollView mGdetialParent;


    /**
     * 避免重新启动滚动条不在初始位置
     */

    @Override
    public void onResume() {
        // Each time the fragment resumes, the scroll view returns to the top before the base class
        // resumes.
        mGdetialParent.scrollTo(0, 0);
        super.onResume();
    }

    @Override
    protected void initViews() {

        mGdetialTopbar
                .setLeftTv(new TopBackBar.LeftClickListener() {
                    @Override
                    public void OnClick(View view) {
                        mActivity.finish();
                    }
                })
                .setMiddleTv(R.string.gdetial, R.color.black);
        // The logged-in account is kept for building the rename message and for recognising the
        // user's own cell in the member grid.
        AppApplication instance = (AppApplication) mActivity.getApplication();
        mAccount = instance.getAccount();

        // When launched with a Chat, only the id is known and mGroup is still null, so isOwner()
        // returns the cached false and showInvite shows the member layout until group info
        // arrives.
        if (mChat != null) {
            mGroupId = mChat.getId();
            showInvite(mGroup);
        }

        // The member list is handed over so that the presenter and the adapter work on the same
        // list.
        new GDetialPresenter(this, mGroupMembers);
        // With a full ImGroup the screen renders at once; otherwise the group is fetched by id and
        // showGroupInfo fills it in later.
        if (mGroup != null) {
            mGroupId = mGroup.groupId;
            mMemberAdapter = new GroupMemberAdapter(mActivity, mGroupMembers,mGroup.groupOwner);
            isOwner();
            mDetialDisturbingSlide.setDefaultState(mGroup.isBother == 1);
            //设置邀请人
            showInvite(mGroup);

        } else {
            mMemberAdapter = new GroupMemberAdapter(mActivity, mGroupMembers);
            mPresenter.getGroupInfo(mGroupId);

        }
        // These tip strings label the three rows of the invite dialog built below.
        mButtomTips = getResources().getStringArray(R.array.group_chat_invite);


        mGroupPerson.setNumColumns(SHOW_MEMBER_COLUMN);
        mGroupPerson.setAdapter(mMemberAdapter);
        // The block state comes back asynchronously through setBlocked.
        mPresenter.isBlocked(mGroupId);

        // The three tabs map to mAllowedStatused values 0 (owner only), 1 (owner approval) and 2
        // (free join). Each tab refuses when its policy is already active, and otherwise asks the
        // presenter to switch policy.
        mButtomDialog = new ButtomDialog(mActivity, mButtomTips, R.style.ButtomDialogStyle, new ButtomDialog.ButtomTabOnClick() {
            @Override
            public void topTab(View view) {
                if (mAllowedStatused == 0) {
                    showMsg(R.string.current_staus_yes);
                    return;
                }
                mPresenter.groupInvitateOwner(mGroupId);
            }

            @Override
            public void middleTab(View view) {
                if (mAllowedStatused == 1) {
                    showMsg(R.string.current_staus_yes);
                    return;
                }
                mPresenter.groupMemberInvitate(mGroupId);
            }

            @Override
            public void buttomTab(View view) {
                if (mAllowedStatused == 2) {
                    showMsg(R.string.current_staus_yes);
                    return;
                }
                mPresenter.groupfreeInvitate(mGroupId);
            }
        });
        // The logo picker offers album or camera, and each choice first requests runtime
        // permissions. The sheet item ids double as activity-result request codes.
        mBuilder = new BottomSheet.Builder(mActivity, R.style.BottomSheet_Dialog)
                .sheet(CODE_FROM_LOCAL, getString(R.string.code_from_local))
                .sheet(CODE_CAMERA, getString(R.string.code_camera))
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case CODE_FROM_LOCAL:
                                //相册
                                mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        Pic.from(GDetialFragment.this).getMatisseLocal(CODE_FROM_LOCAL, 1);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermission) {
                                        showDeny();
                                    }
                                });

                                break;
                            case CODE_CAMERA:
                                mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        // The camera target file is kept so that onActivityResult
                                        // can check that the photo was really written.
                                        mCameraFile = Pic.from(GDetialFragment.this).getCamerResult(CODE_CAMERA);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermission) {
                                        showDeny();
                                    }
                                });


                                break;
                        }
                    }
                });
    }

    private void showDeny() {
        showMsg(R.string.permission_deny);
    }


    @BindView(R.id.gdetial_ico)
    TextView mGdetialIco;
    private BottomSheet.Builder mBuilder;
    /**
     * These request codes are matched again in onActivityResult; any other code there triggers a
     * group refresh.
     */
    private static final int CODE_FROM_LOCAL = 0x1001;
    private static final int CODE_CAMERA = 0x1002;
    private File mCameraFile;


    /**
     * The invite policy shown to the owner: 0 means only the owner invites, 1 means invites need
     * owner approval, and 2 means free joining. It is set only in showInvite's owner branch.
     */
    private int mAllowedStatused = 0;

    /**
     * Compares the logged-in inner account with the group owner and pushes the result to the
     * adapter. When mGroup is null, it returns the previously cached value unchanged.
     */
    private boolean isOwner() {
        if (mGroup != null) {
            AppApplication instance = AppApplication.getInstance();
            Account account = instance.getAccount();
            isOwner = account.innerAccount.equals(mGroup.groupOwner);
            mMemberAdapter.setOwner(isOwner);

        }
        return isOwner;
    }

    /**
     * Switches between the owner layout (invite row visible, button reads dismiss) and the member
     * layout (invite row hidden, button reads leave). For the owner, allowinvites=1 with
     * invite_need_confirm=1 gives status 1, allowinvites=1 with any other confirm value gives 2,
     * and allowinvites≠1 gives 0.
     */
    private void showInvite(ImGroup group) {
        if (isOwner()) {
            mGdetialInviteTips.setVisibility(View.VISIBLE);
            mGdetialInvite.setVisibility(View.VISIBLE);
            mGdetialInviteLine.setVisibility(View.VISIBLE);
            mGdetialNameTips.setVisibility(View.VISIBLE);
            mGroupDismiss.setText(R.string.group_dismiss);
            if (group != null) {
                LogUtil.i(TAG, group.toString());
            }
            if (group != null && group.allowinvites == 1) {
                if (group != null && group.invite_need_confirm == 1) {
                    mAllowedStatused = 1;
                    mGdetialInviteTips.setText("邀请需群主审核");
                } else {
                    mAllowedStatused = 2;
                    mGdetialInviteTips.setText("自由入群");
                }
            } else {
                mAllowedStatused = 0;
                mGdetialInviteTips.setText("仅群主可以邀请");
            }
        } else {
            mGdetialInviteTips.setVisibility(View.GONE);
            mGdetialInvite.setVisibility(View.GONE);
            mGdetialInviteLine.setVisibility(View.GONE);
            mGdetialNameTips.setVisibility(View.VISIBLE);
            mGroupDismiss.setText(R.string.group_leave);
        }

    }


    /**
     * Builds the intent that hosts this fragment with the given Chat as its parameter.
     */
    public static final Intent getIntent(Context mContext, Chat chat) {
        return getParIntent(mContext, chat, GDetialFragment.class.getName());
    }

    /**
     * The needCheck argument is ignored and true is always passed up. The parameter is cast to
     * whichever of Chat or ImGroup it is.
     */
    @Override
    protected void getBundleData(boolean needCheck) {
        super.getBundleData(true);
        if (mParamData instanceof Chat) {
            mChat = (Chat) mParamData;
            LogUtil.i(TAG, mChat.toString());
        }
        if (mParamData instanceof ImGroup) {
            mGroup = (ImGroup) mParamData;
        }


    }

    /**
     * Only Notice type 9 is handled, by closing the host activity; every other type and non-Notice
     * results are ignored.
     */
    @Override
    public void succeed(Object object) {
        if (object instanceof Notice) {
            Notice notice = (Notice) object;
            switch (notice.mType) {
                case 9: {
                    mActivity.finish();
                }


            }

        }
    }

    @Override
    protected void initEvents() {

        // Only the owner can open the logo picker; for others, tapping the logo text does nothing.
        mGdetialIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOwner()) {
                    mBuilder.build().show();
                }
            }
        });


        // The QR screen and the logo viewer both need the loaded group, so taps are ignored until
        // mGroup is set.
        mGdetialInviteQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroup == null) {
                    return;
                }
                targetFragment4P(GroupQRFragment.class.getName(), mGroup);
            }
        });

        mGroupIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroup == null) {
                    return;
                }
                targetFragment4SList(PicFragment.class.getName(), PicFragment.getGroupLogoData(mGroup.groupId, mGroup.groupLogo));
            }
        });


        // Mute toggles go to the presenter only once the group is loaded; the switch position
        // decides between mute and unmute.
        mDetialDisturbingSlide.setSlideListener(new SlideSwitchButton.SlideListener() {

            @Override
            public void openState(boolean isOpen, View view) {
                if (mGroup == null) {
                    return;
                }
                if (isOpen) {
                    mPresenter.disturbingGroup(mGroup);
                } else {
                    mPresenter.unDisturbingGroup(mGroup);
                }
            }
        });

        // The owner may not block their own group, so switching on as owner shows an error and
        // forces the switch back off.
        mGdetialShieldSlide.setSlideListener(new SlideSwitchButton.SlideListener() {

            @Override
            public void openState(boolean isOpen, View view) {
                if (mGroup == null) {
                    return;
                }
                if (isOpen) {
                    if (isOwner()) {
                        showMsg(R.string.group_admin_err);
                        mGdetialShieldSlide.setDefaultState(false);
                        return;
                    }
                    mPresenter.blockGroupMessage(mGroup);
                } else {
                    mPresenter.unblockGroupMessage(mGroup);
                }
            }
        });


        // The same button dissolves the group for the owner and leaves it for a member, matching
        // the label set in showInvite.
        mGroupDismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isOwner()) {
                    //解散群
                    mPresenter.destroyGroup(mGroupId);
                } else {
                    mPresenter.exitGroup(mGroupId);
                }
            }
        });

        mGdetialInvite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isOwner()) {
                    mButtomDialog.show();
                }
            }
        });


        // Only the owner can rename the group; empty input is rejected before anything changes.
        mLlGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOwner()) {
                    mDialogFragment = EditDialogFragment.getInstance(getString(R.string.input_group_name), getString(R.string.input_group_name_hint));
                    mDialogFragment.setOkOnclick(new EditDialogFragment.BtOkOnclick() {
                        @Override
                        public void onClick(View view, String content) {

                            // The dialog hands over the trimmed text, so a name of only spaces
                            // arrives empty here.
                            if (TextUtils.isEmpty(content)) {
                                showMsg(R.string.group_name_not_empty);
                                return;
                            }
                            // copy refers to mGroup itself, so the new name is written into the
                            // held group before the presenter is called.
                            ImGroup copy = mGroup;

                            copy.groupName = content.trim();
                            // The notice text is the user's nickname, then the fixed change-name
                            // string, then the new name; it is passed with type 1.
                            String msg = mAccount.nickName + getString(R.string.change_group_name) + content.trim();
                            mPresenter.updateGrouNmae(1, msg, copy);

                        }
                    });

                    mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
                }
            }
        });


        // Clearing history first shows a confirmation dialog; the dialog is created further down
        // in this method, before any click can arrive.
        mGdetialClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDeleteMessage.show();
            }
        });

        mGroupInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGroup == null) {
                    return;
                }
                targetFragment4P(GDetialMoreFragment.class.getName(), mGroup);
            }
        });


        mDeleteMessage = new DeleteMessage(mActivity, R.style.ButtomDialogStyle, new DeleteMessage.DeleteOnClick() {

            @Override
            public void delete(View view) {
                showMsg(R.string.delete_message_ok);
                EMClient.getInstance().chatManager().deleteConversation(mGroupId, true);
                Uri uri = Uri.withAppendedPath(Uri.parse("content://msg/id"), mGroupId);
                mActivity.getContentResolver().notifyChange(uri, null);
            }
        });


        // The last grid cells are action cells, not members. For the owner, the last cell opens
        // member removal and the second-to-last opens invite. For a member, the last cell opens
        // invite. If the adapter reports 5 items, an owner tapping 4 removes, tapping 3 invites,
        // and tapping 0–2 opens a member.
        mGroupPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int count = mMemberAdapter.getCount();
                if (isOwner()) {
                    if (position == count - 1) {
                        // Removal opens for a result; a non-camera, non-album OK result refetches
                        // group info in onActivityResult.
                        targetFragment4SForResult(DelMemberFragment.class.getName(), mGroupId);
                    } else if (position == count - 2) {
                        CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType("GROUP_INVITE", mGroupId);

                        targetFragment4P(CreateGroupFragment.class.getName(), type);
                        mActivity.overridePendingTransition(R.anim.up_down_enter, R.anim.up_down_exit);
                    } else {
                        GroupMember member = (GroupMember) mMemberAdapter.getItem(position);
                        // Tapping your own cell opens settings; any other member opens a
                        // single-chat detail built as a Chat of type 0.
                        if (member.account != null && member.account.equals(mAccount.innerAccount)) {

                            Intent intent = new Intent(mActivity, Setting.class);
                            startActivity(intent);

                        } else {
                            Chat chat = new Chat(0, member.getAccount(), member.getNickName());
                            targetFragment4P(DetailFragment.class.getName(), chat);
                        }
                    }

                } else {
                    if (position == count - 1) {
                        CreateGroupFragment.GroupType type = new CreateGroupFragment.GroupType("GROUP_INVITE", mGroupId);

                        targetFragment4P(CreateGroupFragment.class.getName(), type);
                    } else {
                        GroupMember member = (GroupMember) mMemberAdapter.getItem(position);
                        LogUtil.i(TAG,member.account + "\t" + mAccount.innerAccount);
                        if (member.account != null && member.account.equals(mAccount.innerAccount)) {

                            Intent intent = new Intent(mActivity, Setting.class);
                            startActivity(intent);

                        } else {
                            Chat chat = new Chat(0, member.getAccount(), member.getNickName());
                            targetFragment4P(DetailFragment.class.getName(), chat);
                        }
                    }
                }
            }
        });


    }

    /**
     * The adapter is notified because the shared list was refilled in place. The scroll to top is
     * posted 500 ms later so that it runs after the refreshed grid has had time to lay out.
     */
    public void showMember() {
        mMemberAdapter.notifyDataSetChanged();
        mGdetialParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGdetialParent.scrollTo(0, 0);
            }
        }, 500);
    }

    private DeleteMessage mDeleteMessage;
    //==========UI==========================================

    @BindView(R.id.gdetial_topbar)
    TopBackBar mGdetialTopbar;

    @BindView(R.id.group_ico_p)
    RelativeLayout mGroupIcoP;
    @BindView(R.id.group_ico)
    RoundImageView mGroupIco;

    @BindView(R.id.group_info)
    TextView mGroupInfo;

    @BindView(R.id.group_person)
    XGridView mGroupPerson;

    @BindView(R.id.gdetial_name)
    TextView mGdetialName;
    @BindView(R.id.gdetial_name_tips)
    TextView mGdetialNameTips;

    @BindView(R.id.gdetial_name_line)
    View mGdetialNameLine;
    @BindView(R.id.gdetial_invite_tips)
    TextView mGdetialInviteTips;
    @BindView(R.id.gdetial_invite)
    TextView mGdetialInvite;
    @BindView(R.id.gdetial_invite_qr)
    TextView mGdetialInviteQr;

    @BindView(R.id.gdetial_invite_line)
    View mGdetialInviteLine;
    @BindView(R.id.gdetial_disturbing)
    TextView mGdetialDisturbing;
    @BindView(R.id.gdetial_disturbing_slide)
    SlideSwitchButton mDetialDisturbingSlide;

    @BindView(R.id.gdetial_disturbing_line)
    View mGdetialDisturbingLine;
    @BindView(R.id.gdetial_shield)
    TextView mGdetialShield;
    @BindView(R.id.gdetial_shield_slide)
    SlideSwitchButton mGdetialShieldSlide;

    @BindView(R.id.gdetial_clear_line)
    View mGdetialClearLine;
    @BindView(R.id.gdetial_clear)
    TextView mGdetialClear;
    @BindView(R.id.group_dismiss)
    Button mGroupDismiss;

    @BindView(R.id.ll_group_name)
    LinearLayout mLlGroupName;


    /**
     * Sets the block switch from the presenter's answer without going through the slide listener's
     * branches.
     */
    @Override
    public void setBlocked(boolean isBlock) {
        mGdetialShieldSlide.setDefaultState(isBlock);
    }

    /**
     * 显示群主邀请
     */
    @Override
    public void showOnlyOwnerInvitate() {
        mPresenter.getGroupInfo(mGroupId);
    }

    /**
     * 显示群成员邀请
     */
    @Override
    public void showOwnerInvitate() {
        mPresenter.getGroupInfo(mGroupId);
    }


    /**
     * 显示自由入群
     */
    @Override
    public void showFreeInvitate() {
        mPresenter.getGroupInfo(mGroupId);
    }

    /**
     * Stores the fetched group and refreshes every view that depends on it.
     */
    @Override
    public void showGroupInfo(ImGroup group) {

        boolean invite = false;

        // The QR entry appears only for free joining: allowinvites=1 and invite_need_confirm≠1.
        // Invites that need approval hide it.
        if (group.allowinvites == 1 && group.invite_need_confirm != 1) {
            invite = true;
        }
        mGdetialInviteQr.setVisibility(invite ? View.VISIBLE : View.GONE);
        this.mGroup = group;
        mGdetialNameTips.setText(group.groupName);
        mGroupMembers.clear();
        mGroupMembers.addAll(mGroup.mUserList);
        mDetialDisturbingSlide.setDefaultState(mGroup.isBother == 1);
        showInvite(group);
        // The more-info link shows only above 46 members: 47 shows it and 46 hides it.
        boolean showMore = mGroupMembers.size() > 46 ? true : false;
        mGroupInfo.setVisibility(showMore ? View.VISIBLE : View.GONE);

        ShowImageUtils.loadAvatar(mActivity, group.groupLogo, mGroupIco);
        showMember();
    }

    /**
     * The old logo is read before mGroup.groupLogo is overwritten with the new local path, and
     * both are handed to the presenter.
     */
    private void updateIco() {
        String bimg = mGroup.groupLogo;
        mGroup.groupLogo = mPicPath;
        mPresenter.updateIco(mGroup, bimg);
    }

    /**
     * Only RESULT_OK is processed. A camera result needs the saved file to exist, and an album
     * result must contain exactly one Uri, otherwise an error is shown. Any other request code
     * refreshes the group info.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_CAMERA) {
                if (mCameraFile != null && mCameraFile.exists()) {
                    mPicPath = mCameraFile.getAbsolutePath();
                    updateIco();
                }
            } else if (requestCode == CODE_FROM_LOCAL) {
                if (data != null) {
                    try {
                        List<Uri> uris = Matisse.obtainResult(data);
                        if (uris != null && uris.size() == 1) {
                            mPicPath = Pic.getPicAddress(uris.get(0));
                            updateIco();
                        } else {
                            showMsg(R.string.get_pic_error);
                        }
                    } catch (Exception e) {
                        // Failures while reading the picker result are shown to the user as the
                        // exception's message.
                        showMsg(e.getMessage());
                    }
                }
            } else {
                LogUtil.i(TAG, "====onActivityResult ===getGroupInfo=============");
                mPresenter.getGroupInfo(mGroupId);
            }

        }

    }

}
