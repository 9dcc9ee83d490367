/*
 * Builds one chat-message row in a conversation list and is extended once per message style. The
 * constructor inflates the subclass layout and finds the shared views: timestamp, sender name and
 * avatar, plus the status, fail-icon and progress views for sent messages. Each bind goes through
 * setUpView. It stores the message, position and listener, takes the presenter and group or person
 * info from the adapter, then runs setUpBaseView, the subclass's onSetUpView and setClickListener
 * in that order. Send results come back through one reused EMCallBack, which calls onUpdateView or
 * updateView.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.ui.fragment.conversion.ConversionContract;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.GlideUtil;

import java.lang.reflect.Type;
import java.util.Date;

public abstract class BaseConRow extends LinearLayout {
    private static final String TAG = "BaseConRow";
    /**
     * Writes every number as a JSON string and drops a trailing ".0". For example, Double 3.0
     * becomes "3", 2.5 stays "2.5", and Integer 7 becomes the string "7", not a JSON number.
     */
    private static JsonSerializer<Number> numberJsonSerializer = new JsonSerializer<Number>() {
        @Override
        public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
            String back = String.valueOf(src);
            if (back.endsWith(".0")) {
                back = back.substring(0, back.indexOf("."));
            }
            return new JsonPrimitive(back);
        }
    };
    /**
     * The adapters are serializers only, so they change how subclasses write JSON with toJson and
     * leave fromJson parsing at Gson's defaults.
     */
    protected static Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, numberJsonSerializer)
            .registerTypeAdapter(Long.class, numberJsonSerializer)
            .registerTypeAdapter(Float.class, numberJsonSerializer)
            .registerTypeAdapter(Double.class, numberJsonSerializer)
            .create();
    /**
     * These three, like mStatus, are looked up only for messages that are neither received nor
     * server notices, and stay null for other rows.
     */
    protected ImageView mStatusFail;
    protected TextView mPercentView;
    protected ProgressBar mProgress;
    protected TextView mStatus;
    private ImageView mIco;
    protected BaseFragment mFragment;
    /**
     * Created on the first bind that needs it and reused on every later bind of this row.
     */
    protected EMCallBack mMessageSendCallback;
    protected BaseActivity mActivity;
    private ConversionAdapter.MessageItemClickListener mItemClick;
    protected Context mContext;
    protected TextView mTimeStamp;
    protected EMMessage mEMMessage;
    protected int mPosition;
    protected ConversionAdapter mAdapter;
    protected LayoutInflater mInflater;
    protected BubbleLayout mBubble;
    protected ImDataRepository mImDataRepository;
    private ArrayMap<String, NameIco> mGroupInfo;
    private NameIco mPersonInfo;

    private TextView mUid;
    private ConversionContract.Presenter mPresenter;

    /**
     * The fragment must be a BaseFragment and its activity a BaseActivity, or the casts throw
     * ClassCastException.
     */
    public BaseConRow(Fragment fragment, EMMessage emMessage, int position, ConversionAdapter adapter) {
        super(fragment.getContext());
        this.mFragment = (BaseFragment) fragment;
        this.mContext = fragment.getContext();
        this.mActivity = (BaseActivity) fragment.getActivity();
        this.mEMMessage = emMessage;
        this.mPosition = position;
        this.mAdapter = adapter;
        this.mInflater = LayoutInflater.from(fragment.getContext());
        this.mImDataRepository = ImDataRepository.getInstance();
        // initView runs inside the super constructor, so subclass fields set in onFindViewById
        // must have no field initializers, or Java resets them when the subclass constructor body
        // runs.
        initView();
    }

    private void initView() {
        onInflateView();
        mTimeStamp = (TextView) findViewById(R.id.con_timestamp);
        mUid = (TextView) findViewById(R.id.con_userid);
        mIco = (ImageView) findViewById(R.id.con_userhead);
        // Decided by the message passed to the constructor, so a reused row keeps the status views
        // found for its first message.
        if (!ConversionUtils.isReceive(mEMMessage) && !ConversionUtils.isServerNoice(mEMMessage)) {
            mStatus = (TextView) findViewById(R.id.send_status);
            mStatusFail = (ImageView) findViewById(R.id.msg_status);
            mProgress = (ProgressBar) findViewById(R.id.con_pb_sending);
        }
        onFindViewById();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    /**
     * 设置初始化数据和事件
     *
     * @param emMessage
     * @param position
     * @param listener
     */
    public void setUpView(EMMessage emMessage, int position, ConversionAdapter.MessageItemClickListener listener) {
        // 检查是否为红包消息 以及回执消息的处理
        if (ConversionUtils.isReadPacket(emMessage)) {
            // Messages that ConversionUtils.isReadPacket flags are passed to
            // ConversionUtils.ckeckReceive before anything is shown.
            ConversionUtils.ckeckReceive(emMessage);
        }
        // A receipt-back for a red packet the current user sent is confirmed here, on each bind.
        if (ConversionUtils.isReadPacketBack(emMessage) && ConversionUtils.isMySendRedPacket(emMessage,EMClient.getInstance().getCurrentUser())) {
            ConversionUtils.confirmReceive(emMessage);
        }
        this.mEMMessage = emMessage;
        this.mPosition = position;
        this.mItemClick = listener;
        this.mPresenter = mAdapter.getPresenter();
        // Only one of mGroupInfo and mPersonInfo is refreshed; the other keeps its value from an
        // earlier bind.
        if (mAdapter.isGroup()) {
            mGroupInfo = mAdapter.getGroupInfo();
        } else {
            mPersonInfo = mAdapter.getPersonInfo();
        }
        // Base views are filled before onSetUpView so subclasses can override them, and listeners
        // are attached last so they see the new message and listener.
        this.setUpBaseView();
        this.onSetUpView();
        this.setClickListener();
    }

    /**
     * 点击事件
     */
    private void setClickListener() {
        if (mBubble != null) {
            mBubble.setOnClickListener(v -> {
                // If the listener's onBubbleClick returns false, the click is unhandled and the
                // row's own onBubbleClick runs. With no listener, nothing happens.
                if (mItemClick != null && !mItemClick.onBubbleClick(mEMMessage)) {
                    onBubbleClick();
                }
            });
            mBubble.setOnLongClickListener(v -> {
                if (mItemClick != null) {
                    mItemClick.onBubbleLongClick(mEMMessage, mPosition);
                }
                // Always returns true, so a long press never also fires the click handler.
                return true;
            });
        }
        if (mStatusFail != null) {
            mStatusFail.setOnClickListener(v -> {
                if (mItemClick != null) {
                    mItemClick.onResendClick(mEMMessage, mPosition);
                }
            });
        }
        if (mIco != null) {
            if (ConversionUtils.isReceive(mEMMessage)) {
                // Received robot notices return here, so their avatar gets no click handlers.
                if (ConversionUtils.isRobotNoticeMessage(mEMMessage)) {
                    return;
                }
                mIco.setOnClickListener(v -> {
                    if (mItemClick != null) {
                        if (mEMMessage.direct() == EMMessage.Direct.SEND) {
                            mItemClick.onUserAvatarClick(EMClient.getInstance().getCurrentUser());
                        } else {
                            mItemClick.onUserAvatarClick(mEMMessage.getFrom());
                        }
                    }
                });
                mIco.setOnLongClickListener(v -> {
                    if (mItemClick != null) {
                        if (mEMMessage.direct() == EMMessage.Direct.SEND) {
                            mItemClick.onUserAvatarLongClick(EMClient.getInstance().getCurrentUser());
                        } else {
                            mItemClick.onUserAvatarLongClick(mEMMessage.getFrom());
                        }
                        return true;
                    }
                    // With no listener, returning false leaves the long press unconsumed.
                    return false;
                });
            }
        }
    }

    private void setUpBaseView() {
        if (mTimeStamp != null) {
            dealTime();
        }
        // Notices and robot notices show no sender name or avatar.
        if (!ConversionUtils.isNoice(mEMMessage) && !ConversionUtils.isRobotNoticeMessage(mEMMessage)) {
            initIcoAndName();
        }
        // A read receipt is sent for each received message not yet acked. Failures are printed and
        // swallowed so binding continues.
        if (ConversionUtils.isReceive(mEMMessage) && !mEMMessage.isAcked()) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(mEMMessage.getFrom(), mEMMessage.getMsgId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!ConversionUtils.isReceive(mEMMessage) && !ConversionUtils.isNoice(mEMMessage) && !ConversionUtils.isServerNoice(mEMMessage)) {
            // Group chats hide the status views first, but the status switch below can show them
            // again. For example, a group message in SUCCESS ends with mStatus visible.
            mStatus.setVisibility(mAdapter.isGroup() ? View.GONE : View.VISIBLE);
            mStatusFail.setVisibility(mAdapter.isGroup() ? View.GONE : View.VISIBLE);
            if (mProgress != null) {
                mProgress.setVisibility(mAdapter.isGroup() ? View.GONE : View.VISIBLE);
            }
            // The label prefers read over delivered over sent.
            if (mEMMessage.isAcked()) {
                mStatus.setText(R.string.text_ack_msg);
            } else {
                mStatus.setText(mEMMessage.isDelivered() ? R.string.text_delivered_msg : R.string.text_send_msg);
            }
            if (mEMMessage.direct() == EMMessage.Direct.SEND) {
                // Robot notices return before a send callback is attached, so their status never
                // updates.
                if (ConversionUtils.isRobotNoticeMessage(mEMMessage)) {
                    return;
                }
                // Registered on each bind so the message now shown reports to this row.
                setMessageSendCallback();
                // check the message status
                switch (mEMMessage.status()) {
                    case CREATE:
                        if (mProgress != null) {
                            mProgress.setVisibility(View.GONE);
                        }
                        mStatusFail.setVisibility(View.VISIBLE);
                        mStatus.setVisibility(View.GONE);
                        break;
                    case SUCCESS:
                        if (mProgress != null) {
                            mProgress.setVisibility(View.GONE);
                        }
                        mStatus.setVisibility(View.VISIBLE);
                        mStatusFail.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        if (mProgress != null) {
                            mProgress.setVisibility(View.GONE);
                        }
                        mStatus.setVisibility(View.GONE);
                        mStatusFail.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        if (mProgress != null) {
                            mProgress.setVisibility(View.VISIBLE);
                        }
                        mStatus.setVisibility(View.GONE);
                        mStatusFail.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    /**
     * One callback object per row. setMessageStatusCallback reattaches it to the current
     * mEMMessage on each call.
     */
    protected void setMessageSendCallback() {
        if (mMessageSendCallback == null) {
            mMessageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    onUpdateView();
                }

                @Override
                public void onProgress(int progress, String status) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    // Send errors go to updateView, which shows the message on the UI thread and
                    // then refreshes the row.
                    updateView(code, error);
                }
            };
        }
        mEMMessage.setMessageStatusCallback(mMessageSendCallback);
    }

    // 发送失败 处理
    protected void updateView(final int errorCode, String desc) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String failMsg;
                if (errorCode == 501) {
                    failMsg = ConversionUtils.getString(R.string.send_fail) + ConversionUtils.getString(R.string.error_send_invalid_content);
                } else if (errorCode == 602) {
                    failMsg = ConversionUtils.getString(R.string.send_fail) + ConversionUtils.getString(R.string.error_send_not_in_the_group);
                } else {
                    failMsg = ConversionUtils.getString(R.string.send_fail) + ConversionUtils.getString(R.string.connect_failuer_toast);
                }
                mActivity.showMsg(failMsg);
                // Called after the toast so the subclass can redraw the failed state.
                onUpdateView();
            }
        });
    }

    /**
     * The first row always shows its time. Any later row shows it only when
     * DateUtils.isCloseEnough says this message is not close to the previous item, which must be
     * an EMMessage.
     */
    protected void dealTime() {
        if (mPosition == 0) {
            mTimeStamp.setText(DateUtils.getTimestampString(new Date(mEMMessage.getMsgTime())));
            mTimeStamp.setVisibility(VISIBLE);
        } else {
            EMMessage m = (EMMessage) mAdapter.getItem(mPosition - 1);
            long brforeTime = m.getMsgTime();
            if (DateUtils.isCloseEnough(mEMMessage.getMsgTime(), brforeTime)) {
                mTimeStamp.setVisibility(GONE);
            } else {
                mTimeStamp.setText(DateUtils.getTimestampString(new Date(mEMMessage.getMsgTime())));
                mTimeStamp.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Received group messages use the sender's cached NameIco. On a miss, a placeholder name with
     * the sender id and the default head are shown while the presenter loads them. Received
     * single-chat messages use the adapter's person info, and sent ones use the logged-in account.
     */
    private void initIcoAndName() {
        if (ConversionUtils.isReceive(mEMMessage)) {
            boolean groupNeedLoad = false;
            boolean singleNeedLoad = false;
            if (mAdapter.isGroup()) {
                boolean isLoad = mGroupInfo.containsKey(mEMMessage.getFrom());
                if (isLoad) {
                    NameIco nameIco = mGroupInfo.get(mEMMessage.getFrom());
                    loadNameIco(nameIco.ico, nameIco.name);
                } else {
                    groupNeedLoad = true;
                }
                if (singleNeedLoad || groupNeedLoad) {
                    // 加载过程中用发送者id标记
                    if (!mEMMessage.getMsgId().equals(mUid.getTag())) {
                        mUid.setText(String.format(ConversionUtils.getString(R.string.con_chat_name), mEMMessage.getFrom()));
                        mUid.setTag(mEMMessage.getFrom());
                        mIco.setImageResource(R.drawable.ic_head);
                        if (singleNeedLoad) {
                            mPresenter.setNameIco(mUid, mIco, mEMMessage, mPersonInfo);
                        } else {
                            mPresenter.setNameIco(mUid, mIco, mEMMessage, mGroupInfo);
                        }
                    }
                }
                // Group chats always show the sender name line, and single chats hide it.
                mUid.setVisibility(VISIBLE);
            } else {
                loadNameIco(mPersonInfo.ico, mPersonInfo.name);
                mUid.setVisibility(GONE);
            }
        } else {
            // With no account, the avatar and name are left untouched and may still show a reused
            // row's values.
            Account account = ConversionUtils.getAccount();
            if (account != null) {
                loadNameIco(account.ico, account.nickName);
                mUid.setVisibility(GONE);
            }
        }
    }

    /**
     * 加载头像
     *
     * @param icoUrl
     * @param nickName
     */
    private void loadNameIco(String icoUrl, String nickName) {
        // Received robot messages always get the fixed robot icon and ignore icoUrl.
        if (ConversionUtils.isRobotMessage(mEMMessage) && ConversionUtils.isReceive(mEMMessage)) {
            GlideUtil.showImg(mContext, R.drawable.robot_notice_ico, mIco);
        } else {
            ShowImageUtils.loadAvatar(mContext, icoUrl, mIco);
        }
        // A colon is appended, so nickName "abc" is shown as "abc:".
        mUid.setText(nickName + ":");
    }

    protected abstract void onBubbleClick();
}
