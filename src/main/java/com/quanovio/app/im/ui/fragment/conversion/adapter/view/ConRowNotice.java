/*
 * Renders one notification row whose text depends on the kind of notice: group invite
 * confirmations, red packet acknowledgements, revoked messages, focus notices, and plain group or
 * local notices. onSetUpView tests the kinds in a fixed order and handles only the first match. A
 * message matching several checks gets the earlier handler, and one matching none leaves the text
 * view untouched. Some paths are asynchronous: sender names may come from the repository or
 * presenter, and group member names are cached in the adapter's group info map. Tappable tails of
 * the text open the invite screen or the red packet detail screen.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.AppApplication;
import com.quanovio.app.Injection;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.fragment.group.invitate.GroupInviteFragment;
import com.quanovio.app.im.ui.fragment.red_envelopes.detial.RedEnvelopesDetialFragment;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.SpanString;

public class ConRowNotice extends BaseConRow {

    private final String TAG = "ConRowNotice";

    private LinearLayout mLinearLayout;
    private TextView mNotice;

    public ConRowNotice(Fragment mFragment, EMMessage mEMMessage, int mPosition, ConversionAdapter mAdapter) {
        super(mFragment, mEMMessage, mPosition, mAdapter);
    }

    @Override
    protected void onInflateView() {
        // One layout serves both directions; sent versus received is handled in the text instead.
        mInflater.inflate(R.layout.msg__notification, this);
    }

    @Override
    protected void onFindViewById() {
        mLinearLayout = (LinearLayout) findViewById(R.id.notice_parent);
        mNotice = (TextView) findViewById(R.id.tvNotification);
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        if (ConversionUtils.isInvitatedConfirm(mEMMessage)) {
            handleinvitate();
        } else if (ConversionUtils.isInvitatedConfirmed(mEMMessage)) {
            handleinvitated();
        } else if (ConversionUtils.isReadPacketNoice(mEMMessage)) {
            handleReadpacket();
        } else if (ConversionUtils.isGreateGroup(mEMMessage)) {
            commDeal();
        } else if (ConversionUtils.isGroupInvite(mEMMessage)) {
            commDeal();
        } else if (ConversionUtils.isRevoke(mEMMessage)) {
            revokeMessage();
        } else if (ConversionUtils.isGroupNameChange(mEMMessage)) {
            commDeal();
        } else if (ConversionUtils.isLocalMessage(mEMMessage)) {
            commDeal();
        } else if (ConversionUtils.isFocus(mEMMessage)) {
            delFocus();
        }
    }

    private void handleinvitated() {
        String tips = ",已确认";
        showInvitateGroupNotice(tips);
    }

    private void handleinvitate() {
        // There are three outcomes. If the current user sent the invite, the raw body shows as
        // plain text. If the current user is the GROUP_INVITE_OWNER, the tappable unconfirmed
        // suffix is added. For anyone else the whole row is set to GONE.
        String owner = EMClient.getInstance().getCurrentUser();
        String from = mEMMessage.getFrom();
        String eOwner = mEMMessage.getStringAttribute("GROUP_INVITE_OWNER", "");
        boolean isOwner = eOwner.equals(EMClient.getInstance().getCurrentUser());

        if (owner.equals(from)) {
            commDeal();
            setVisibility(VISIBLE);
        } else if (isOwner) {
            setVisibility(VISIBLE);
            String tips = ",未确认";
            showInvitateGroupNotice(tips);
        } else {
            setVisibility(GONE);
        }
    }

    private void showInvitateGroupNotice(String tips) {
        EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();
        final String mEMMessageContent = txtBody.getMessage();
        // Only the suffix is touchable: the span runs from length - tips.length() to length. For a
        // 10-character body and a 4-character suffix, showData has 14 characters and the span
        // covers 10 to 14.
        String showData = mEMMessageContent + tips;
        int length = showData.length();
        mNotice.setText(SpanString.getTouchableSpanString(showData, length - tips.length(), length, R.color.bittersweet, R.color.bittersweet, new SpanString.TouchableSpanClick() {
            @Override
            public void onClick(View widget) {
                String id = mEMMessage.getStringAttribute("GROUP_INVITE_ID", "");
                String owner = mEMMessage.getStringAttribute("GROUP_INVITE_OWNER", "");
                LogUtil.i(TAG, id + "============" + ConversionUtils.isInvitatedConfirm(mEMMessage));
                // isUserful becomes true once more than 8640000 ms (2.4 hours) have passed since
                // the message time. In that case only a timeout toast shows and nothing opens.
                boolean isUserful = (System.currentTimeMillis() - mEMMessage.getMsgTime() > 8640000L);
                // Opening GroupInviteFragment needs three things: a non-empty GROUP_INVITE_ID, the
                // message still passing isInvitatedConfirm, and the current user being the invite
                // owner.
                boolean isMy = !TextUtils.isEmpty(id) && ConversionUtils.isInvitatedConfirm(mEMMessage);
                boolean isOwner = owner.equals(EMClient.getInstance().getCurrentUser());
                if (isUserful) {
                    Toast.makeText(mActivity, R.string.confirm_timeout_error, Toast.LENGTH_SHORT).show();
                } else if (isMy && isOwner) {
                    mFragment.targetFragment4P(GroupInviteFragment.class.getName(), mEMMessage);
                }
            }
        }));
        // Clears compound drawables so the notice shows text only.
        mNotice.setCompoundDrawables(null, null, null, null);

        mFragment.setTouchableSpan(mNotice);
        mNotice.setVisibility(View.VISIBLE);
    }

    private void delFocus() {
        if (ConversionUtils.isReceive(mEMMessage)) {
            // A received focus notice fetches the sender's profile asynchronously. It shows the
            // remark name when one is set and falls back to the nickname; the text stays as it was
            // until the callback runs. A sent notice shows the body text.
            mImDataRepository.getUserInfo(mEMMessage.getFrom(), new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends value) {
                    String content = String.format(Injection.provideContext().getString(R.string.focus_some_one), (TextUtils.isEmpty(value.remarkName) ? value.nickName : value.remarkName));
                    mNotice.setText(content);
                    mNotice.setCompoundDrawables(null, null, null, null);
                }
            });
        } else {
            commDeal();
        }
    }

    private void revokeMessage() {
        mNotice.setCompoundDrawables(null, null, null, null);
        // A group revoke uses the cached sender name when the adapter's group info has it.
        // Otherwise a generic revoke text shows at once, the sender id is stored as the view's
        // tag, and the presenter's loadName receives the view and the cache.
        if (mAdapter.isGroup()) {
            if (mAdapter.getGroupInfo().containsKey(mEMMessage.getFrom())) {
                String content = mContext.getString(R.string.revoke_group_msg);
                NameIco nameIco = mAdapter.getGroupInfo().get(mEMMessage.getFrom());
                mNotice.setText(String.format(content, nameIco.name));
            } else {
                mNotice.setTag(mEMMessage.getFrom());
                mNotice.setText(R.string.revoke_msg);
                mAdapter.getPresenter().loadName(mEMMessage.getFrom(), mNotice, mAdapter.getGroupInfo());
            }
        } else {
            // A one-to-one chat needs no name: the text differs only by whether the other side or
            // the current user revoked.
            if (ConversionUtils.isReceive(mEMMessage)) {
                mNotice.setText(R.string.revoke_single_msg);
            } else {
                mNotice.setText(R.string.revoke_single_msg_me);
            }
        }
    }

    private void commDeal() {
        EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();
        final String mEMMessageContent = txtBody.getMessage();
        mNotice.setText(mEMMessageContent);
        mNotice.setCompoundDrawables(null, null, null, null);
    }

    private void handleReadpacket() {
        // A message flagged by isNeedDelMsg is removed from the local conversation keyed by its
        // recipient id. The row is then hidden and the adapter refreshed.
        if (ConversionUtils.isNeedDelMsg(mEMMessage)) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mEMMessage.getTo());
            conversation.removeMessage(mEMMessage.getMsgId());
            if (mLinearLayout != null) {
                mLinearLayout.setVisibility(View.GONE);
            }
            mAdapter.refershMessage();
        } else {
            if (mLinearLayout != null) {
                mLinearLayout.setVisibility(View.VISIBLE);
            }
            if (mAdapter.isGroup()) {
                final NameIco nameIco;
                EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();
                String mEMMessageContent = txtBody.getMessage();
                // A received group packet is prefixed with the sender's cached name. With no
                // cached name and isMySendRedPacket false, the message is deleted and the row
                // hidden. Otherwise an async group member lookup caches a NameIco for the sender
                // and then shows the name plus the body.
                if (ConversionUtils.isReceive(mEMMessage)) {
                    if (mAdapter.getGroupInfo().get(mEMMessage.getFrom()) == null) {
                        boolean isMySendRedPacket = ConversionUtils.isMySendRedPacket(mEMMessage, EMClient.getInstance().getCurrentUser());
                        if (!isMySendRedPacket) {
                            // delMsg runs only when the host is a ConversionFragment, but the row
                            // is hidden either way.
                            if (mFragment instanceof ConversionFragment) {
                                ((ConversionFragment) mFragment).delMsg(mPosition, mEMMessage);
                            }
                            mLinearLayout.setVisibility(View.GONE);
                        } else {
                            mImDataRepository.getGroupFriend(mEMMessage.getTo(), mEMMessage.getFrom(), new NextSubscriber<GroupMember>() {
                                @Override
                                public void dealData(GroupMember value) {
                                    // A null member leaves both the text and the cache unchanged.
                                    if (value != null) {
                                        String name = value.nickName;
                                        NameIco nameIco = new NameIco();
                                        nameIco.ico = value.avatar;
                                        nameIco.tag = false;
                                        nameIco.name = name;
                                        mAdapter.getGroupInfo().put(mEMMessage.getFrom(), nameIco);
                                        EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();
                                        showGroupNotice(name + txtBody.getMessage());
                                    }
                                }
                            });
                        }
                    } else {
                        mLinearLayout.setVisibility(View.VISIBLE);
                        nameIco = mAdapter.getGroupInfo().get(mEMMessage.getFrom());
                        mEMMessageContent = nameIco.name + mEMMessageContent;
                        showGroupNotice(mEMMessageContent);
                    }
                } else {
                    mLinearLayout.setVisibility(View.VISIBLE);
                    // A packet sent in a group is prefixed with the localized "you" string instead
                    // of a name.
                    mEMMessageContent = ConversionUtils.getString(R.string.you) + mEMMessageContent;
                    showGroupNotice(mEMMessageContent);
                }
            } else {
                mLinearLayout.setVisibility(View.VISIBLE);
                // In a one-to-one chat, a received acknowledgement is built from read_packet_back
                // with the peer's name and "you". A sent one shows the body as is.
                if (ConversionUtils.isReceive(mEMMessage)) {
                    final String sendContent = String.format(mActivity.getString(R.string.read_packet_back), mAdapter.getPersonInfo().name, ConversionUtils.getString(R.string.you));
                    showGroupNotice(sendContent);
                } else {
                    EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();
                    showGroupNotice(txtBody.getMessage());
                }
            }
        }
    }

    private void showGroupNotice(String mEMMessageContent) {
        // Every occurrence of the signed-in account's nickname is replaced by the "you" string. A
        // null account or nickname skips this step.
        AppApplication appApplication = (AppApplication) Injection.provideContext();
        Account account = appApplication.getAccount();
        if (account != null && account.nickName != null) {
            mEMMessageContent = mEMMessageContent.replace(account.nickName, ConversionUtils.getString(R.string.you));
        }
        int length = mEMMessageContent.length();
        // The touchable span covers the last two characters; for a 12-character text it spans 10
        // to 12. Tapping opens RedEnvelopesDetialFragment only when CUSTOM_MSG_ID is non-empty.
        mNotice.setText(SpanString.getTouchableSpanString(mEMMessageContent, length - 2, length, R.color.bittersweet, R.color.bittersweet, new SpanString.TouchableSpanClick() {
            @Override
            public void onClick(View widget) {
                String id = mEMMessage.getStringAttribute("CUSTOM_MSG_ID", "");
                if (!TextUtils.isEmpty(id)) {
                    mFragment.targetFragment4S(RedEnvelopesDetialFragment.class.getName(), id);
                }
            }
        }));
        mFragment.setTouchableSpan(mNotice);
        // Unlike the other paths, which clear compound drawables, this one puts the red packet
        // icon on the left.
        mFragment.setLeftDrawable(mNotice, R.drawable.im_red_packet_ack_message_icon);
        mNotice.setVisibility(View.VISIBLE);
    }
}
