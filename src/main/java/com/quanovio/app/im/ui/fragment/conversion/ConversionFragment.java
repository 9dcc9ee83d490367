/*
 * Shows one chat as a pull-to-refresh message list with an emoji and input panel below it, and
 * sends the user's actions to the presenter and the chat SDK. getBundleData reads the Chat passed
 * in, creates the presenter and normalizes the peer id. initViews, which reads the mChat and
 * mPresenter set there, builds the top bar, adapter and emoji fragment, asks for contact data and
 * may send a pending group tip. Menu and dialog activities report back through onActivityResult,
 * which finds the target message by the adapter position under MSG_POSITION. The presenter calls
 * back into setFirendsInfo, setGroupInfo, updateView and refershView to fill the title and redraw
 * the list, while the keyboard height is measured once from layout changes and saved to
 * preferences.
 */
package com.quanovio.app.im.ui.fragment.conversion;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.InitData;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;
import com.quanovio.app.im.ui.dialog.conmenu.ContextMenu;
import com.quanovio.app.im.ui.dialog.readpacket.DrawRedPacketDialog;
import com.quanovio.app.im.ui.dialog.resent.AlertDialog;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.quanovio.app.im.ui.fragment.detial.group.GDetialFragment;
import com.quanovio.app.im.ui.fragment.detial.single.DetailFragment;
import com.quanovio.app.im.ui.fragment.emoji.EmojiFragment;
import com.quanovio.app.im.ui.fragment.red_envelopes.detial.RedEnvelopesDetialFragment;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.PreferenceManager;
import com.quanovio.app.utils.digest.ChatEDUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 聊天详情 Fragment
 */
public class ConversionFragment extends BaseFragment<ConversionContract.Presenter> implements ConversionContract.View {

    /**
     * Log tag used for this screen's LogUtil output.
     */
    private static final String TAG = "ConversionFragment";

    // 消息position
    public static final String MSG_POSITION = "MSG_POSITION";

    /**
     * Chat kinds compared with mChat.getType(); isGroup and the type passed to EmojiFragment and
     * the presenter follow the same 0/1 split.
     */
    public static final int CHATTYPE_SINGLE = 0;
    public static final int CHATTYPE_GROUP  = 1;

    /**
     * Result codes returned by the menu and dialog activities. onActivityResult handles COPY,
     * DELETE, FORWARD and REVOKE under REQUEST_CODE_CONTEXT_MENU, and RESENT_MSG under any request
     * code.
     */
    public static final int RESULT_CODE_COPY        = 1; // 复制
    public static final int RESULT_CODE_DELETE      = 2; // 删除
    public static final int RESULT_CODE_FORWARD     = 3; // 转发
    public static final int RESULT_CODE_OPEN        = 4; // 打开文件
    public static final int RESULT_CODE_DWONLOAD    = 5; // 下载文件
    public static final int RESULT_CODE_TO_CLOUD    = 6; // 保存至网盘
    public static final int RESULT_CODE_EXIT_GROUP  = 7; // 退出该群
    public static final int RESULT_CODE_REVOKE      = 8; // 撤回
    public static final int RESULT_CODE_RESENT_MSG  = 9; // 重发

    /**
     * Request codes for startActivityForResult; REQUEST_CODE_CONTEXT_MENU tags the long-press menu
     * so its reply can be told apart in onActivityResult.
     */
    public static final int REQUEST_CODE_COPY_AND_PASTE             = 11;
    public static final int REQUEST_CODE_CONTEXT_MENU               = 3;
    private static final int REQUEST_CODE_MAP                       = 4;
    public static final int REQUEST_CODE_TEXT                       = 5;
    public static final int REQUEST_CODE_VOICE                      = 6;
    public static final int REQUEST_CODE_PICTURE                    = 7;
    public static final int REQUEST_CODE_LOCATION                   = 8;
    public static final int REQUEST_CODE_NET_DISK                   = 9; // 发送网盘文件
    public static final int REQUEST_CODE_FILE                       = 10;
    public static final int REQUEST_CODE_DOWNLOAD_VIDEO             = 13;
    public static final int REQUEST_CODE_VIDEO                      = 14;
    public static final int REQUEST_CODE_DOWNLOAD_VOICE             = 15;
    public static final int REQUEST_CODE_SELECT_USER_CARD           = 16;
    public static final int REQUEST_CODE_SEND_USER_CARD             = 17;
    public static final int REQUEST_CODE_CAMERA                     = 18;
    public static final int REQUEST_CODE_LOCAL                      = 19;
    public static final int REQUEST_CODE_CLICK_DESTORY_IMG          = 20;
    public static final int REQUEST_CODE_GROUP_DETAIL               = 21;
    public static final int REQUEST_CODE_PICK_VIDEO                 = 12;
    public static final int REQUEST_CODE_SELECT_VIDEO               = 23;
    public static final int REQUEST_CODE_SELECT_FILE                = 24;
    public static final int REQUEST_CODE_ADD_TO_BLACKLIST           = 25;

    @BindView(R.id.conversion_topbar)
    TopBackBar mConversionTopbar;

    @BindView(R.id.con_ptr_refersh)
    PtrClassicFrameLayout mConPtrRefersh;

    @BindView(R.id.con_list_parent)
    LinearLayout mConListParent;

    @BindView(R.id.lv_con_list)
    ListView mLvConList;

    @BindView(R.id.frame_emoji_container)
    FrameLayout mFrameEmojiContainer;

    @BindView(R.id.chat_block_parent)
    LinearLayout mChatBlockParent;

    /**
     * Chat this screen was opened with; set in getBundleData and read by almost every other
     * method, so it must be set before initViews runs.
     */
    private Chat mChat;
    private ConversionAdapter mAdapter;
    private EmojiFragment mEmojiFragment;
    protected InputMethodManager mInputMethodManager;

    private Friends mFriends;
    private ImGroup mGroup;
    /**
     * Peer or group id used for presenter calls; for single chats it is the normalized form
     * produced in getBundleData, and it may differ from mChat.getId().
     */
    private String mAccount;

    private static final int REQUEST_CODE_EMPTY_HISTORY = 2;

    private static  Account mCurrentAccount;
    static {
        mCurrentAccount = AppApplication.getInstance().getAccount();
    }

    /**
     * Builds the Intent that opens this fragment for a one-to-one chat with the given account and
     * name.
     */
    public static Intent getNoramlIntent(Context context, String account, String nickName) {
        Chat chat = new Chat(CHATTYPE_SINGLE, account, nickName);
        return getParIntent(context, chat, ConversionFragment.class.getName());
    }


    /**
     * Same as getNoramlIntent but marks the Chat as a group, so the screen loads group info and
     * the group detail button.
     */
    public static Intent getGroupIntent(Context context, String account, String nickName) {
        Chat chat = new Chat(CHATTYPE_GROUP, account, nickName);
        return getParIntent(context, chat, ConversionFragment.class.getName());
    }



    /**
     * Single chat Intent built with the extra true argument to Chat, which the four-argument
     * constructor takes in place of the plain single-chat form.
     */
    public static Intent getBusinessIntent(Context context, String account, String nickName) {
        Chat chat = new Chat(CHATTYPE_SINGLE, account, nickName, true);
        return getParIntent(context, chat, ConversionFragment.class.getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the conversion layout and binds the @BindView fields; every view field is null
        // until this has run.
        View view = inflater.inflate(R.layout.fragment_conversion, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected boolean isNeedLogin() {
        // This screen requires a signed-in user.
        return true;
    }

    @Override
    protected void getBundleData(boolean needCheck) {
        // Passes true to the base method whatever needCheck is, so the base always runs its check
        // before mParamData is read.
        super.getBundleData(true);

        if (mParamData instanceof Chat) {
            // The presenter is built with this view, and mPresenter is used on the next lines and
            // in initViews.
            new ConversionPresenter(this);
            mChat = (Chat) mParamData;
            mPresenter.setChat(mChat);
            mAccount = mChat.getId();

            // For single chats the id is parsed as a number and rewritten as an int, so "1001.0"
            // becomes "1001" and "1e3" becomes "1000". A non-numeric id throws, the exception is
            // logged, and mAccount keeps the raw id. Group ids are never touched.
            try {
                if (mChat.getType() != CHATTYPE_GROUP) {
                    int value = (int) Double.parseDouble(mAccount);
                    mAccount = value + "";
                }
            } catch (Exception e) {
                LogUtil.i(TAG, Log.getStackTraceString(e));
            }

            LogUtil.i("dsadsad", mAccount + "\t\t\t\t" + "\t" + EMClient.getInstance().getCurrentUser());

            // Chatting with yourself is refused: the compare uses the normalized id against the
            // SDK's signed-in user, then the hosting activity is closed.
            if (TextUtils.equals(mAccount, EMClient.getInstance().getCurrentUser())) {
                showMsg(R.string.forbid_talk_self);
                mActivity.finish();
                return;
            }
        }
    }

    @Override
    public void succeed(Object obj) {
        // A Notice whose mType is 9 closes the screen; any other object or Notice type is ignored.
        if (obj instanceof  Notice) {
            Notice notice = (Notice) obj;
            if (notice.mType == 9) {
                mActivity.finish();
            }
        }
    }

    @Override
    protected void initViews() {
        // The block bar starts hidden and is only hidden again in setFirendsInfo, never shown
        // here.
        mChatBlockParent.setVisibility(View.GONE);

        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mConPtrRefersh.setLastUpdateTimeRelateObject(this);
        // Pulling down loads older messages through updateData; checkCanDoRefresh lets the pull
        // start only when the list is already scrolled to its top.
        mConPtrRefersh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // Pull tuning: resistance 1.7, a pull of 1.2 times the header height needed to refresh,
        // 200 ms and 1000 ms close animations. setPullToRefresh(false) starts the refresh on
        // release, and the header stays visible while it runs.
        mConPtrRefersh.setResistance(1.7f);
        mConPtrRefersh.setRatioOfHeaderHeightToRefresh(1.2f);
        mConPtrRefersh.setDurationToClose(200);
        mConPtrRefersh.setDurationToCloseHeader(1000);
        mConPtrRefersh.setPullToRefresh(false);
        mConPtrRefersh.setKeepHeaderWhenRefresh(true);

        // Single chats get the single detail icon by default; group chats switch to the group
        // pair.
        int righterDrawable = R.drawable.detial_single_normal;
        int righterDrawablePress = R.drawable.detial_single_press;

        if (CHATTYPE_GROUP == mChat.getType()) {
            righterDrawable = R.drawable.detial_group_normal;
            righterDrawablePress = R.drawable.detial_group_press;
        }

        // Left text closes the activity; the middle title is empty until setFirendsInfo or
        // setGroupInfo fills it.
        mConversionTopbar.setLeftTv(R.string.messgae, R.color.black, new TopBackBar.LeftClickListener() {
            @Override
            public void OnClick(View view) {
                mActivity.finish();
            }
        }).setMiddleTv("", R.color.black);

        // Only chats for which ConversionUtils.isNotRobotChat is true get the detail button and
        // the input panel. Otherwise the panel is hidden and an empty TextView with 6 dp top and
        // bottom padding is added as a footer, giving the last bubble some space at the bottom.
        if (ConversionUtils.isNotRobotChat(mChat)) {
            mConversionTopbar.setRighterDrawableListener(righterDrawable, righterDrawablePress, new TopBackBar.RighterClickListener() {
                @Override
                public void OnClick(View view) {
                    if (mChat.getType() == CHATTYPE_SINGLE) {
                        targetFragment4P(DetailFragment.class.getName(), mChat);
                    } else {
                        targetFragment4P(GDetialFragment.class.getName(), mChat);
                    }
                }
            });

            mFrameEmojiContainer.setVisibility(View.VISIBLE);
        } else {

            TextView textView = new TextView(getActivity());
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            int paddingSize = DisplayUtils.dp2px(mActivity, 6);

            textView.setPadding(0, paddingSize, 0, paddingSize);
            mFrameEmojiContainer.setVisibility(View.GONE);
            // The footer is added before setAdapter below, which ListView requires on older
            // Android versions.
            mLvConList.addFooterView(textView);
            mLvConList.setFooterDividersEnabled(false);
        }

        int type = mChat.getType() == CHATTYPE_SINGLE ? 0 : 1;
        mEmojiFragment = EmojiFragment.getInstance(type, mAccount);

        // The adapter's scroll-to-bottom callback selects index getAllMsgCount() - 1; with no
        // messages the selection is left alone.
        mAdapter = new ConversionAdapter(this, mPresenter, mChat, new ConversionAdapter.IToButtom() {
            @Override
            public void toButtom(EMConversation conversation) {
                int count = conversation.getAllMsgCount();
                if (count > 0) {
                    mLvConList.setSelection(count - 1);
                }
            }
        });

        mLvConList.setAdapter(mAdapter);
        // Selecting past the last row scrolls to the end, so the newest messages show first.
        mLvConList.setSelection(mAdapter.getCount());
        // Asks for group info or friend info depending on chat type; the answer comes back in
        // setGroupInfo or setFirendsInfo.
        mPresenter.getContact(mAccount, CHATTYPE_GROUP == mChat.getType());
        mPresenter.subscribe();

        LogUtil.i(TAG, mChat.toString());
        // A gTipsType of -1 means no pending tip. Type 3 sends the QR invitation text, type 0
        // sends the invitation text with the signed-in user's nickname through sendCreateGroup,
        // and type 1 builds the same text but sends it through sendInvitateGroupConfim when an
        // inviter id other than "0" is set, or through sendInvateMember otherwise. Any other value
        // sends nothing.
        if (mChat.getType() == CHATTYPE_GROUP
                && -1 != mChat.getgTipsType()) {

            AppApplication application = (AppApplication) mActivity.getApplication();
            Account account = application.getAccount();

            mChat.getGroupOwner();
            String sendContent = "";
            if (3 == mChat.getgTipsType()) {

                sendContent = String.format(
                        getString(R.string.group_invitation_qr),
                        mChat.getGroup_tips_content());
                LogUtil.i(TAG, sendContent);
                LogUtil.i(TAG, mChat.toString());
                mPresenter.sendCreateGroup(1, mChat.getId(), sendContent);
            } else if (0 == mChat.getgTipsType()) {

                sendContent = String.format(
                        getString(R.string.group_invitation),
                        account.nickName,
                        mChat.getGroup_tips_content());
                LogUtil.i(TAG, sendContent);
                LogUtil.i(TAG, mChat.toString());
                mPresenter.sendCreateGroup(1, mChat.getId(), sendContent);
            } else if (1 == mChat.getgTipsType()) {

                sendContent = String.format(
                        getString(R.string.group_invitation),
                        account.nickName,
                        mChat.getGroup_tips_content());
                LogUtil.i(TAG, sendContent);
                LogUtil.i(TAG, mChat.toString());
                if (!"0".equals(mChat.getInvitateId())) {
                    mPresenter.sendInvitateGroupConfim(
                            mChat.getId(),
                            mChat.getInvitateId(),
                            mChat.getGroupOwner(),
                            sendContent);
                } else {
                    mPresenter.sendInvateMember(1, mChat.getId(), sendContent);
                }
            }
        }
        // Run last so the layout listener is added only after the views are set up.
        reGainSoftHeight();
    }

    /**
     * Loads one more page of older messages into the adapter and keeps the view near where the
     * user was. If the conversation has not been created yet, it is fetched with create set to
     * true, so it is never null below.
     */
    private void updateData() {
        EMConversation conversation = mAdapter.getEMConversation();
        if (conversation == null) {
            EMConversation.EMConversationType type;
            type = isGroup() ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
            conversation = EMClient.getInstance().chatManager().getConversation(mChat.getId(), type, true);
        }
        // conSize counts messages held in memory and allSize counts all stored ones, so allSize <=
        // conSize means nothing older is left to load.
        int conSize = conversation.getAllMessages().size();
        int allSize = conversation.getAllMsgCount();

        LogUtil.i(TAG, "conSize:\t" + conSize + "\t"
                + "allSize:\t" + allSize);
        if (allSize <= conSize) {
            showMsg(R.string.con_no_more);
            mLvConList.setSelection(0);

        } else {
            // After loadMore the older messages sit before the old ones. With conSize 20 and total
            // 40, ahead is 19, the newest of the loaded rows. If total is 21, ahead is 0 and
            // becomes 1. If nothing was added, it is -1 and becomes 0.
            mAdapter.loadMore();
            int total = mAdapter.getEMConversation().getAllMessages().size();
            int ahead = total - conSize - 1;
            ahead = ahead > 0 ? ahead : ahead + 1;
            mLvConList.setSelection(ahead);
        }

        // The header is closed on both branches; without this the refresh spinner would stay.
        mConPtrRefersh.refreshComplete();
    }

    private boolean isGroup() {
        return mChat.getType() == CHATTYPE_GROUP;
    }

    @Override
    protected void initEvents() {
        // The emoji fragment is given the list's parent view and then placed in its container.
        if (mEmojiFragment != null) {
            mEmojiFragment.bindToContentView(mConListParent);
            setChildFragement(R.id.frame_emoji_container, mEmojiFragment);
        }

        // Any touch on the list hides the keyboard; returning false lets the list still scroll and
        // handle clicks.
        mLvConList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideSoftKeyboard();
                return false;
            }
        });


        mAdapter.setItemClickListener(new ConversionAdapter.MessageItemClickListener() {
            @Override
            public void onResendClick(EMMessage message, int position) {
                // Asks for confirmation with the message position in the bundle; the dialog's
                // reply carries RESULT_CODE_RESENT_MSG and is handled in onActivityResult.
                Intent intent = new Intent(mActivity, AlertDialog.class);
                String msg = mActivity.getString(R.string.confirm_resend);
                String title = mActivity.getString(R.string.resend);
                intent.putExtras(AlertDialog.getBundle(msg, title, true, position));
                startActivityForResult(intent, 9);
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onBubbleLongClick(EMMessage message, int position) {
                // Only text, location, image and voice messages open the context menu; long
                // presses on other types do nothing. The menu gets the position, the type ordinal
                // and whether the message was received.
                EMMessage.Type Type = message.getType();
                int typeCode = Type.ordinal();

                // 文本复制 转发 删除
                // 图片
                if (typeCode == EMMessage.Type.TXT.ordinal() ||
                        typeCode == EMMessage.Type.LOCATION.ordinal() ||
                        typeCode == EMMessage.Type.IMAGE.ordinal() ||
                        typeCode == EMMessage.Type.VOICE.ordinal()) {

                    boolean isReceive = ConversionUtils.isReceive(message);
                    Intent intent = new Intent(mActivity, ContextMenu.class);
                    // onActivityResult checks REQUEST_CODE_CONTEXT_MENU for copy, delete, forward
                    // and revoke.
                    startActivityForResult(intent.putExtras(ContextMenu.getBundle(position, typeCode, isReceive)), REQUEST_CODE_CONTEXT_MENU);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                // Opens the detail screen for the tapped user, built from this chat's id and the
                // username.
                Chat chat = new Chat(mChat.getId(), 1, username);
                targetFragment4P(DetailFragment.class.getName(), chat);
            }

            @Override
            public void onUserAvatarLongClick(String username) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resend reply is matched by result code RESULT_CODE_RESENT_MSG whatever the
        // request code. It needs MSG_POSITION in the returned data to find the message. Setting
        // status back to CREATE lets the SDK send it again.
        if (RESULT_CODE_RESENT_MSG == resultCode) {

            EMMessage resend = (EMMessage) mAdapter.getItem(data.getIntExtra(MSG_POSITION, -1)) ;
            resend.setStatus(EMMessage.Status.CREATE);
            EMClient.getInstance().chatManager().sendMessage(resend);
            mAdapter.refershMessage();
        }

        // Each branch looks the message up by the position under MSG_POSITION in the returned
        // data.
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            if (resultCode == RESULT_CODE_COPY) {
                // The copied text is the decrypted body: the stored text body is passed with the
                // message's recipient to ChatEDUtils.decryptTxt before it goes to the clipboard.
                EMMessage copyMsg = (EMMessage) mAdapter.getItem(data.getIntExtra(MSG_POSITION, -1)) ;
                EMTextMessageBody textMessageBody = (EMTextMessageBody) copyMsg.getBody();
                clipboardText(ChatEDUtils.decryptTxt(copyMsg.getTo(), textMessageBody.getMessage()));
            } else if (resultCode == RESULT_CODE_DELETE) {

                // Deletes by message id from the SDK conversation, redraws, then selects the row
                // above the deleted one, or the last row if no position came back.
                EMMessage deleteMsg = (EMMessage) mAdapter.getItem(data.getIntExtra(MSG_POSITION, -1)) ;

                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mChat.getId());
                conversation.removeMessage(deleteMsg.getMsgId());
                mAdapter.refershMessage();
                mLvConList.setSelection(data.getIntExtra(MSG_POSITION, mAdapter.getCount()) - 1);
            } else if (resultCode == RESULT_CODE_FORWARD) {
                // Hands the whole message to the forward screen.
                EMMessage msg = (EMMessage) mAdapter.getItem(data.getIntExtra(MSG_POSITION, -1)) ;
                targetFragment4P(ForwardFragment.class.getName(), msg);
            } else if (resultCode == RESULT_CODE_REVOKE) {
                // 20 minutes
                EMMessage msg = (EMMessage) mAdapter.getItem(data.getIntExtra(MSG_POSITION, -1));
                // 1200000 ms is 20 minutes. A message sent 19 minutes ago is revoked through the
                // presenter with type 0 for single chats or 1 for groups; at 20 minutes or more an
                // error is shown instead.
                long time = msg.getMsgTime();
                if (System.currentTimeMillis() - time < 1200000L) {
                    LogUtil.i(InitData.COMMON_TAG, (mChat.getType() == CHATTYPE_SINGLE)
                            + "\t\t" + msg.toString());
                    mPresenter.revokeMsg((mChat.getType() == CHATTYPE_SINGLE) ? 0 : 1, mAccount, msg.getMsgId());
                } else {
                    showMsg(R.string.revoke_msg_err);
                }
            }
        }
    }

    /**
     * Kept so onDestroy can remove the listener it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    /**
     * Measures the keyboard only while no height has been saved (stored value 0). The listener
     * then watches every layout change until onDestroy removes it.
     */
    private void reGainSoftHeight() {
        if (PreferenceManager.keyBoardHeight(mActivity) == 0) {
            mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                    int screenHeight = DisplayUtils.getScreenHeight(mActivity);
                    // The keyboard is taken as open when the hidden part of the screen is over a
                    // third of it: on a 1920 px screen a 1100 px visible frame leaves 820 px,
                    // above 640, so the height is measured.
                    int heightDifference = screenHeight - (r.bottom - r.top);

                    boolean isKeyboardShowing = heightDifference > screenHeight / 3;

                    if (isKeyboardShowing) {
                        getSupportSoftInputHeight();
                    }
                }
            };

            mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        }
    }


    /**
     * Keyboard height is the root view height minus the bottom of the visible frame, less the
     * navigation bar on API 20 and up. Root 1920, bottom 1100 and no bar gives 820. Only a
     * positive result is saved under "keyBoardHeight", so a zero or negative one leaves the saved
     * value unchanged and keeps the measuring listener trying on later layouts.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        if (softInputHeight < 0) {
            LogUtil.i(TAG, "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }

        if (softInputHeight >0) {
            PreferenceManager.edit(mActivity).putInt("keyBoardHeight", softInputHeight).apply();
        }

        return softInputHeight;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    private void hideSoftKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not STATE_HIDDEN, a view
        // has focus to supply a window token, and the emoji fragment is not intercepting back
        // presses.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null && !mEmojiFragment.isInterceptBackPress()) {
            mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onBackPressed() {
        // The emoji fragment gets first claim on back; the activity closes only if it does not
        // intercept the press.
        if (!mEmojiFragment.isInterceptBackPress()) {
            mActivity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the app notifier each time this chat comes to the front.
        InitData.getInstance().getNotifier().reset();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mChat can be null when the bundle did not hold a Chat, so the mark-read step is skipped.
        if (mChat == null || mChat.getId() == null) {
            return;

        }
        EMConversation c = EMClient.getInstance().chatManager().getConversation(mChat.getId());
        if (c != null) {
            // Leaving the screen marks every message in this conversation as read.
            c.markAllMessagesAsRead();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLayoutChangeListener != null) {
            // API 16 and up use removeOnGlobalLayoutListener; older versions only have
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
            } else {
                mActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
            }
        }
    }

    @Override
    public void setFirendsInfo(Friends firendsInfo) {
        mFriends = firendsInfo;
        // The adapter shows the display name. The record keeps its nickName: the same record may
        // be read by other screens, such as the user's profile.
        String showName = ConversionUtils.getFriendsShowName(firendsInfo);
        NameIco nameIco = new NameIco();
        nameIco.ico = firendsInfo.avatar;
        nameIco.tag = false;
        nameIco.name = showName;
        mAdapter.setPersonInfo(nameIco);

        // The title prefers the friend's remark name and falls back to the display name from
        // ConversionUtils.
        String middleName =
                !TextUtils.isEmpty(mFriends.remarkName) ? firendsInfo.remarkName : showName;
        mConversionTopbar.setMiddleTv(middleName, R.color.black);

        // Business chats skip this part. For others, when the user is not in relation 1 and the
        // settings allow talking to strangers, the block bar stays hidden and the emoji fragment
        // is pointed at the friend's account. The panel is then switched to friend mode with no
        // group.
        if (!mChat.isBussines()) {
            if (1 != mFriends.relation && InitData.getInstance().getSettingsProvider().canTalkStrange()) {

                mChatBlockParent.setVisibility(View.GONE);
                mEmojiFragment.setAccount(mFriends.account);
            }

            mEmojiFragment.setFriends(mFriends);
            mEmojiFragment.setImGroup(null);
        }
    }

    @Override
    public void setGroupInfo(ImGroup groupInfo) {
        // Switches the emoji panel to group mode by clearing its friend; a null group name shows
        // as an empty title.
        mGroup = groupInfo;
        mEmojiFragment.setFriends(null);
        mEmojiFragment.setImGroup(groupInfo);
        mConversionTopbar.setMiddleTv(mGroup.groupName == null ? "" : mGroup.groupName, R.color.black);
    }

    @Override
    public void updateView() {
        // Redraws the message list only.
        mAdapter.refershMessage();
    }

    @Override
    public void refershView() {
        LogUtil.i("demo", "==========================");
        // Reloads avatar and name data before redrawing, so changed contact info shows on existing
        // bubbles.
        mAdapter.initIcoData();
        mAdapter.refershMessage();
    }

    @Override
    public boolean needAutoHide() {
        // Tells the base class not to hide this screen on its own.
        return false;
    }


    /**
     * 跳转红包详情
     * @param message
     * @param id
     * @param info
     */
    @Override
    public void toRedPacketDetial(final EMMessage message, final String id, final RedPacketInfo info) {
        // The draw dialog opens for a group packet when mIsRec and mReceived are both 0, or for
        // any packet when mIsRec is 1. Every other case goes straight to the packet detail screen.
        if ((mAdapter.isGroup() && info.mIsRec == 0 && info.mReceived == 0)
                || info.mIsRec == 1) {
            final DrawRedPacketDialog fragment = DrawRedPacketDialog.getInstance(id, info, mAdapter.isGroup());
            fragment.setDraw(new DrawRedPacketDialog.Draw() {

                @Override
                public void draw(boolean isDraw) {
                    // When the dialog reports a draw, the receipt message goes out first; the
                    // detail screen opens in both cases.
                    if (isDraw) {
                        /**
                         * 发送领取消息
                         */
                        sendDrawMsg(message, info);
                    }
                    targetFragment4S(RedEnvelopesDetialFragment.class.getName(), id);
                }
            });
            fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
        } else {
            targetFragment4S(RedEnvelopesDetialFragment.class.getName(), id);
        }
    }

    /**
     * Same removal as the delete branch of onActivityResult, but the caller supplies the position
     * and message, and the row above that position is selected.
     */
    public void delMsg(int position, EMMessage deleteMsg) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mChat.getId());
        conversation.removeMessage(deleteMsg.getMsgId());

        mAdapter.refershMessage();
        mLvConList.setSelection(position - 1);
    }


    private void sendDrawMsg(EMMessage message, RedPacketInfo info) {
        // Reads the packet's CUSTOM_MSG_ID attribute, "" if absent. Single chats send type 0 to
        // the packet's sender with a text naming "you" and the packet nickname. Groups send type 1
        // to the group id, with the sender's id as an extra argument.
        String id = message.getStringAttribute("CUSTOM_MSG_ID", "");
        int type;
        String sendContent;
        if (!mAdapter.isGroup()) {
            type = 0;
            sendContent = String.format(mActivity.getString(R.string.read_packet_back)
                    , getString(R.string.you)
                    , info.mNickname);
            mAdapter.getPresenter().sendReadPacketReceive(type, message.getFrom(), sendContent, id);
        } else {
            type = 1;
            sendContent = String.format(mActivity.getString(R.string.read_packet_group_back)
                    , info.mNickname);
             mAdapter.getPresenter().sendGroupReadPacketReceive(type, message.getTo(), sendContent, id, message.getFrom());
        }
    }

}
