/*
 * Runs the conversation-list screen: a ListView with a search header, an optional network-error
 * header, and rows from EMChatAdapter. initViews gives the presenter and the adapter one shared
 * list, then subscribes. onResume refreshes when the static needNotify flag is set and rechecks
 * the network. NetNotices events go to the presenter, which calls back showData, setNetFlag or
 * refershListData. Tapping a row opens that conversation, long-pressing opens an action dialog,
 * and the top-bar button opens a bubble popup with create-group, add-friend and QR-code entries.
 */
package com.quanovio.app.im.ui.fragment.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.event.NetNotices;
import com.quanovio.app.im.event.Search;
import com.quanovio.app.im.ui.dialog.chat.ChatDialog;
import com.quanovio.app.im.ui.fragment.chat.adapter.EMChatAdapter;
import com.quanovio.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.quanovio.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.quanovio.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.quanovio.app.im.ui.fragment.search.SearchFragment;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;
import com.quanovio.app.im.ui.view.bubble.BubblePopupHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment<ChatContract.Presenter> implements ChatContract.View {

    private static final String TAG = "ChatFragment";

    private TextView mCreateGroup;
    private TextView mAddFriends;
    private TextView mOpendQrCode;
    private Search mSearch;
    private PopupWindow mPopupWindow;
    private View searchHeader;

    /**
     * initViews hands this same list to ChatPresenter and EMChatAdapter. showData and setNetFlag
     * only redraw the adapter, so this one list is what both read.
     */
    private List<ConversionEntity> mConversions = new ArrayList<>();
    private EMChatAdapter mEMChatAdapter;
    private ChatDialog mChatDialog;

    public static boolean isOnResume = false;
    /**
     * Static, so every instance shares it. onResume refreshes only while it is true.
     */
    public static boolean needNotify = false;

    @BindView(R.id.chat_top_bar)
    TopBackBar mChatTopBar;

    @BindView(R.id.chat_list)
    ListView mChatRcv;
    @BindView(R.id.chat_parent)
    LinearLayout mChatParent;
    @BindView(R.id.chat_empty_img)
    ImageView mChatEmptyImg;
    @BindView(R.id.chat_empty_message)
    TextView mChatEmptyMessage;
    @BindView(R.id.chat_empty)
    RelativeLayout mChatEmpty;

    /**
     * Inflated once in initViews. setNetFlag adds or removes it as the second list header.
     */
    private View mNetErr;


    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_chat, container, false);
        Eyes.addStatusBar(getActivity(), (ViewGroup) view, Color.WHITE);
        // Binding needs the inflated view, so it runs after inflate. The unbinder is kept in the
        // base class field.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    public static Intent getEmptyIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, ChatFragment.class.getName());
    }

    @Override
    protected void initViews() {
        // The constructed presenter is not stored here. The next line and subscribe below read
        // mPresenter, so this constructor call has to leave it set.
        new ChatPresenter(this, mConversions);
        mEMChatAdapter = new EMChatAdapter(this, mConversions, mPresenter);

        searchHeader = LayoutInflater.from(mActivity).inflate(R.layout.common_search, null);
        mNetErr = LayoutInflater.from(mActivity).inflate(R.layout.net_err, null);
        // The search header is added first, so it sits at list position 0. A network-error header
        // added later by setNetFlag sits at position 1. Both click listeners rely on this order.
        mChatRcv.addHeaderView(searchHeader, null, true);
        mChatRcv.setHeaderDividersEnabled(false);
        mChatRcv.setAdapter(mEMChatAdapter);

        TextView textView;
        textView = (TextView) searchHeader.findViewById(R.id.search);
        setLeftDrawable(textView, R.drawable.common_search, getDimension(R.dimen.search_drawable_size));

        // Subscribing after setAdapter means a callback into showData already has an adapter to
        // redraw.
        mPresenter.subscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        // A refresh happens only when needNotify was raised. The network check runs on every
        // resume.
        if (needNotify) mPresenter.refersh();
        mPresenter.isNetUseful();
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = true;
    }

    @Override
    public void succeed(Object mEvent) {
        // Only NetNotices events are handled, and their status is passed on to the presenter. Any
        // other event is ignored.
        if (mEvent instanceof NetNotices) {
            NetNotices net = (NetNotices) mEvent;
            mPresenter.isNetUseful(net);
        }
    }

    @Override
    protected void initEvents() {
        mChatTopBar.setMiddleTv(R.string.chat_middle_tb, R.color.middle_tb)
                .setRighterDrawableListener(R.drawable.righter_add, R.drawable.righter_add_press, v -> {
                    // The guard stops a second show while the popup is open. The screen dims to
                    // 0.8, and the popup's x is the button's window x minus the popup width
                    // (button at 1000, width 300 gives 700). The y is the fixed popu_height
                    // dimension.
                    if (!mPopupWindow.isShowing()) {
                        backgroundAlpha(0.8f);
                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        int width = getDimension(R.dimen.popu_width);
                        int height = getDimension(R.dimen.popu_height);
                        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - width, height);
                    }
        });

        TextView textView = (TextView) searchHeader.findViewById(R.id.search);
        textView.setText(R.string.common_friend_search);

        // Creates mPopupWindow here, before any tap on the top-bar button can reach the listener
        // above.
        initPopuWindow();
        mChatRcv.setOnItemClickListener((parent, view, position, id) -> {
            // Adapter indices exclude headers. With both headers present, list position 2 maps to
            // item 0.
            int headerCount = mChatRcv.getHeaderViewsCount();
            if (position >= headerCount) {
                ConversionEntity c = (ConversionEntity) mEMChatAdapter.getItem(position - headerCount);
                // Marks the conversation read and clears the UPDATE_MESSAGE_UNREAD flag on its
                // last message before opening it.
                c.mConversation.markAllMessagesAsRead();
                c.mConversation.getLastMessage().setAttribute("UPDATE_MESSAGE_UNREAD", false);
                // Group conversations are sent as type 1, single chats as type 0.
                int chatType = c.mConversation.isGroup() ? 1 : 0;
                Chat chat = new Chat(chatType, c.mConversation.conversationId(), c.mName, c.mIco);
                targetFragment4P(ConversionFragment.class.getName(), chat);
            } else if (position == 0) {
                searchHeaderOnclick();
            } else if (1 == position) {
                netErrOnclick();
            }
        });

        mChatRcv.setOnItemLongClickListener((parent, view, position, id) -> {
            int headerCount = mChatRcv.getHeaderViewsCount();
            if (position >= headerCount) {
                ConversionEntity c = (ConversionEntity) mEMChatAdapter.getItem(position - headerCount);
                // A row counts as unread if its unread count is above zero or ConversionUtils
                // flags its last message. This flag is passed to the dialog.
                boolean hasUnreadMessage = c.mConversation.getUnreadMsgCount() > 0
                        || ConversionUtils.hasUnreadMessage(c.mConversation.getLastMessage());
                mChatDialog = ChatDialog.newInstance(c.mConversation.conversationId(), hasUnreadMessage, c.mConversation.isGroup());
                mChatDialog.show(getChildFragmentManager(), mChatDialog.getClass().getSimpleName());
            } else if (position == 0) {
                searchHeaderOnclick();
            } else if (1 == position) {
                netErrOnclick();
            }
            // Returning true consumes the long press, so no item click follows it.
            return true;
        });
    }

    private void netErrOnclick() {
        // Opens the system settings screen so the user can fix connectivity.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        mActivity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // mSearch is set only by searchHeaderOnclick. When it is set, the parent slides back
            // down by the same height it moved up.
            if (mSearch != null) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, -mSearch.height, 0);
                animation.setDuration(100);
                animation.setFillAfter(true);// True:图片停在动画结束位置
                mChatParent.startAnimation(animation);
            }

        }
    }

    private void searchHeaderOnclick() {
        // The new Search's height sets how far the parent slides up, and the return animation
        // reuses it.
        mSearch = new Search(0);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -mSearch.height);
        animation.setDuration(100);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSearch.mSearchType = "PARAM_SEARCH_CONTACT";
                targetFragment4PForResult(SearchFragment.class.getName(), mSearch);
                mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
            }
        });
        mChatParent.startAnimation(animation);
    }

    private void initPopuWindow() {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.common_bubble_popup, null);
        mPopupWindow = BubblePopupHelper.create(mActivity, bubbleLayout);

        mCreateGroup = (TextView) bubbleLayout.findViewById(R.id.tv_create_group);
        mAddFriends = (TextView) bubbleLayout.findViewById(R.id.tv_add_friends);
        mOpendQrCode = (TextView) bubbleLayout.findViewById(R.id.tv_open_qrcode);

        // Each popup entry dismisses the popup, which fires the dismiss listener below.
        mCreateGroup.setOnClickListener(v -> {
            CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
            targetFragment4P(CreateGroupFragment.class.getName(), groupType);
            mActivity.overridePendingTransition(R.anim.up_down_enter, R.anim.up_down_exit);
            mPopupWindow.dismiss();
        });
        mAddFriends.setOnClickListener(v -> {
            targetFragment4S(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT");
            mPopupWindow.dismiss();
        });
        mOpendQrCode.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            targetFragment(QRCodeFragment.class.getName());
        });
        // Every dismissal, by an entry or by touching outside, restores full window alpha after
        // the 0.8 dim.
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }

    //设置屏幕背景透明效果
    public void backgroundAlpha(float bgAlpha) {
        // Changes alpha on the whole activity window's attributes. The popup passes 0.8 to dim and
        // 1 to restore.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void showData() {

        // Runs before notifyDataSetChanged and reads the adapter's count. An empty count shows the
        // empty-state layout, and any other count hides it.
        setEmptyView();
        mEMChatAdapter.notifyDataSetChanged();
    }

    private void setEmptyView() {
        int count = mEMChatAdapter.getCount();
        if (count <= 0) {
            mChatEmpty.setVisibility(android.view.View.VISIBLE);
        } else {
            mChatEmpty.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void setNetFlag(boolean flag) {
        // One header means only search is shown. On a false flag the error header is added only
        // from that state, and on a true flag it is removed only when more than one header exists,
        // so repeated calls never add or remove it twice.
        int count = mChatRcv.getHeaderViewsCount();
        if (flag) {
            if (count > 1) {
                mChatRcv.removeHeaderView(mNetErr);
            }
        } else {
            if (1 == count) {
                mChatRcv.addHeaderView(mNetErr, null, true);
            }
        }

        setEmptyView();
        mEMChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void refershListData() {
        // Nulls every entry's mName before asking the presenter to refresh.
        for (int i = 0; i < mConversions.size(); i++) {
            mConversions.get(i).mName = null;
        }
        mPresenter.refersh();
    }
}
