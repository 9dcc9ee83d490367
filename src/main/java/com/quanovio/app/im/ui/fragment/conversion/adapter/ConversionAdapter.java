/*
 * Turns one chat conversation from the Hyphenate client into rows for a ListView. The constructor
 * finds or creates the EMConversation and tops up its in-memory messages from the local database
 * to one page. It then asks for a refresh. Refresh requests go through a Handler that merges
 * repeats; the refresh then runs on the UI thread, copies all messages into an array, marks them
 * read, calls IToButtom on the first pass and notifies the list. getItemViewType sorts each
 * message into a view-type constant, and getView builds the matching BaseConRow subclass for new
 * views and rebinds recycled ones.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.pojo.RobotNotice;
import com.quanovio.app.im.ui.fragment.conversion.ConversionContract;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.BaseConRow;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConPushType_1;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConPushType_2;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConPushType_3;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowError;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowFile;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowImage;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowLocation;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowNotice;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowPush;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowReadPacket;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowText;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowTextShare;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowTransfer;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowVedioCall;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowVideo;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowVoice;
import com.quanovio.app.im.ui.fragment.conversion.adapter.view.ConRowVoiceCall;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Group chats fill mGroupInfo and one-to-one chats fill mPersonInfo; which one exists is fixed by
 * initIcoData at construction.
 */
public class ConversionAdapter extends BaseAdapter {

    private static final String TAG = "ConversionAdapter";
    // 用map保存用户username和相应的nick
    private ArrayMap<String, NameIco> mGroupInfo;
    /**
     * Stays null for group chats, and getPersonInfo reads it without a null check, so only
     * one-to-one chats should call that getter.
     */
    private NameIco mPersonInfo;


    // 更新ui消息
    private final static int MSG_REFRESH = 2;

    /**
     * Each view type is the previous one plus one, starting at 0, so the constants run from 0 up
     * to 26 (MESSAGE_TYPE_3_PUSH_NOTICE). Inserting a constant shifts every later value, and all
     * of them must stay below the value returned by getViewTypeCount.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = MESSAGE_TYPE_RECV_TXT + 1;

    private static final int MESSAGE_TYPE_SENT_IMAGE = MESSAGE_TYPE_SENT_TXT + 1;
    private static final int MESSAGE_TYPE_SENT_LOCATION = MESSAGE_TYPE_SENT_IMAGE + 1;
    private static final int MESSAGE_TYPE_RECV_LOCATION = MESSAGE_TYPE_SENT_LOCATION + 1;
    private static final int MESSAGE_TYPE_RECV_IMAGE = MESSAGE_TYPE_RECV_LOCATION + 1;
    private static final int MESSAGE_TYPE_SENT_VOICE = MESSAGE_TYPE_RECV_IMAGE + 1;
    private static final int MESSAGE_TYPE_RECV_VOICE = MESSAGE_TYPE_SENT_VOICE + 1;

    private static final int MESSAGE_TYPE_SENT_VIDEO = MESSAGE_TYPE_RECV_VOICE + 1;
    private static final int MESSAGE_TYPE_RECV_VIDEO = MESSAGE_TYPE_SENT_VIDEO + 1;
    private static final int MESSAGE_TYPE_SENT_FILE = MESSAGE_TYPE_RECV_VIDEO + 1;
    private static final int MESSAGE_TYPE_RECV_FILE = MESSAGE_TYPE_SENT_FILE + 1;

    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = MESSAGE_TYPE_RECV_FILE + 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = MESSAGE_TYPE_SENT_VOICE_CALL + 1;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = MESSAGE_TYPE_RECV_VOICE_CALL + 1;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = MESSAGE_TYPE_SENT_VIDEO_CALL + 1;

    private static final int MESSAGE_TYPE_SENT_SHARE = MESSAGE_TYPE_RECV_VIDEO_CALL + 1;
    private static final int MESSAGE_TYPE_RECV_SHARE = MESSAGE_TYPE_SENT_SHARE + 1;

    private static final int MESSAGE_TYPE_SENT_RED_PACKET = MESSAGE_TYPE_RECV_SHARE + 1;
    private static final int MESSAGE_TYPE_RECV_RED_PACKET = MESSAGE_TYPE_SENT_RED_PACKET + 1;

    private static final int MESSAGE_TYPE_SEND_TRANSFER = MESSAGE_TYPE_RECV_RED_PACKET + 1;
    private static final int MESSAGE_TYPE_RECV_TRANSFER = MESSAGE_TYPE_SEND_TRANSFER + 1;

    private static final int MESSAGE_TYPE_NOTICE = MESSAGE_TYPE_RECV_TRANSFER + 1;

    private static final int MESSAGE_TYPE_SERVER_PUSH_NOTICE = MESSAGE_TYPE_NOTICE + 1;

    private static final int MESSAGE_TYPE_1_PUSH_NOTICE = MESSAGE_TYPE_SERVER_PUSH_NOTICE + 1;

    private static final int MESSAGE_TYPE_2_PUSH_NOTICE = MESSAGE_TYPE_1_PUSH_NOTICE + 1;

    private static final int MESSAGE_TYPE_3_PUSH_NOTICE = MESSAGE_TYPE_2_PUSH_NOTICE + 1;

    /**
     * These static fields are overwritten by initDir each time an adapter is constructed, so the
     * last instance built sets them for every instance.
     */
    private static String IMAGE_DIR = null;
    private static String VOICE_DIR = null;
    private static String VIDEO_DIR = null;

    /**
     * Page size used by both initMessage and loadMore when pulling messages from the local
     * database.
     */
    private static final int PAGE_SZIE = 20;
    /**
     * Handed to every row in setUpView; it is null until setItemClickListener is called.
     */
    private MessageItemClickListener mItemClickListener;
    /**
     * Passed into each row constructor; its activity supplies the context for directories, screen
     * width and UI-thread posting.
     */
    private ConversionFragment mFragment;

    // 会话
    private EMConversation mEMConversation;
    private ConversionContract.Presenter mPresenter;

    public EMConversation getEMConversation() {
        return mEMConversation;
    }
    /**
     * Captured once in the constructor; refersh uses it to run on the UI thread.
     */
    private Activity mActivity;

    public ConversionContract.Presenter getPresenter() {
        return mPresenter;
    }
    public void setPresenter(ConversionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Set to 15% and 50% of the screen width. For example, on a 1080-pixel-wide screen they become
     * 162 and 540, after the int cast drops any fraction.
     */
    private int minRecordWidth;
    private int maxRecordWidth;

    public int getMinRecordWidth() {
        return minRecordWidth;
    }

    public int getMaxRecordWidth() {
        return maxRecordWidth;
    }

    /**
     * Returns null for one-to-one chats, because initIcoData only creates the map for groups.
     */
    public ArrayMap<String, NameIco> getGroupInfo() {
        return mGroupInfo;
    }

    public void setGroupInfo(ArrayMap<String, NameIco> groupInfo) {
        mGroupInfo = groupInfo;
    }

    /**
     * If either the avatar or the name is empty, both are replaced by the chat's icon and title.
     * For example, a name of "Ann" with an empty avatar still ends up as the chat title. The
     * stored object itself is changed.
     */
    public NameIco getPersonInfo() {
        // 头像或名称为空时使用会话的头像和标题
        if (TextUtils.isEmpty(mPersonInfo.ico) || TextUtils.isEmpty(mPersonInfo.name)) {
            mPersonInfo.ico = mChat.getIco();
            mPersonInfo.name = mChat.getTitle();
        }
        return mPersonInfo;
    }

    public void setPersonInfo(NameIco personInfo) {
        mPersonInfo = personInfo;
    }

    public void setItemClickListener(MessageItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Supplies the conversation id, the group flag, and the fallback icon and title.
     */
    private Chat mChat;

    private IToButtom mIToButtom;

    /**
     * mChat must be assigned before initIcoData and initMessage, which both read it. The refresh
     * that initMessage requests runs later through the handler, so mActivity is already set when
     * refersh uses it.
     */
    public ConversionAdapter(ConversionFragment fragment, ConversionContract.Presenter presenter, Chat chat, IToButtom iToButtom) {
        mFragment = fragment;
        mChat = chat;
        mPresenter = presenter;
        initIcoData();

        mActivity = mFragment.getActivity();

        mIToButtom = iToButtom;
        initMessage();
        initDir(fragment.getActivity());
        int width = DisplayUtils.getScreenWidthPixels(fragment.getActivity());
        minRecordWidth = (int) (width * 0.15f);
        maxRecordWidth = (int) (width * 0.5f);
    }

    /**
     * Creates exactly one of the two name/avatar holders; calling it again replaces any existing
     * data with an empty container.
     */
    public void initIcoData() {
        if (ConversionUtils.isGroup(mChat)) {
            mGroupInfo = new ArrayMap<>();
        } else {
            mPersonInfo = new NameIco();
        }
    }

    public String getEMConversationId() {
        return mEMConversation.conversationId();
    }

    private void initDir(Context context) {
        IMAGE_DIR = context.getFilesDir() + "/chat/image/";
        VOICE_DIR = context.getFilesDir() + "/chat/audio/";
        VIDEO_DIR = context.getFilesDir() + "/chat/video";
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * adapter, so construction must happen on a Looper thread such as the main thread. Field
     * initializers run before the constructor body, so the handler already exists when initMessage
     * requests a refresh.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    refersh();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * If a refresh is already queued, nothing new is sent. Several calls made before the handler
     * runs therefore produce a single refresh.
     */
    public void refershMessage() {
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }


    /**
     * runOnUiThread runs the block at once when called on the UI thread; otherwise it posts the
     * block.
     */
    private void refersh() {
        // 在UI线程上刷新列表
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 重新获取消息列表
                List<EMMessage> list = mEMConversation.getAllMessages();
                // Copying into an array gives getCount and getItem a fixed snapshot between
                // refreshes, even if the conversation's own list changes.
                mMessages = list.toArray(new EMMessage[list.size()]);
                // Every refresh marks the whole conversation as read, including refreshes caused
                // by loadMore.
                mEMConversation.markAllMessagesAsRead();
                // 提醒数据改变
                if (isCreate) {
                    isCreate = false;
                    mIToButtom.toButtom(mEMConversation);
                }
                ConversionAdapter.super.notifyDataSetChanged();
            }

        });
    }

    public void loadMore() {
        // 获取第一条消息
        EMMessage firstMessage = getCount() > 0 ? (EMMessage) getItem(0) : null;
        // getItem(0) only serves as a check that the list is not empty. With no messages shown,
        // nothing is loaded, but a refresh is still requested below.
        if (firstMessage != null) {
            // 得到最后一条消息的id
            String id = mEMConversation.getLastMessage().getMsgId();

            // 消息总数
            int localCount = mEMConversation.getAllMessages().size();
            // 数据库总数
            int countFromDB = mEMConversation.getAllMsgCount();
            // For example, with 20 messages loaded and 100 in the database, this passes 40. With
            // 30 in the database, it passes 30.
            if (countFromDB - localCount > PAGE_SZIE) {
                mEMConversation.loadMoreMsgFromDB(id, localCount + PAGE_SZIE);
            } else {
                mEMConversation.loadMoreMsgFromDB(id, countFromDB);
            }
        }

        // Requested in every case, so the list is re-read from the conversation even when nothing
        // new was loaded.
        refershMessage();
    }

    /**
     * True until the first refresh finishes.
     */
    private boolean isCreate = true;

    /**
     * getConversation(id) can return null when the conversation does not exist yet. The
     * three-argument call then creates it with the chat or group type taken from mChat.
     */
    public void initMessage() {
        // 获取此会话
        mEMConversation = EMClient.getInstance().chatManager().getConversation(mChat.getId());
        if (mEMConversation == null) {
            // 新建一个会话
            EMConversation.EMConversationType type =
                    ConversionUtils.isGroup(mChat) ? EMConversation.EMConversationType.GroupChat :
                            EMConversation.EMConversationType.Chat;
            mEMConversation =
                    EMClient.getInstance().chatManager().getConversation(mChat.getId(), type, true);
        }

        // 初始化db时，每个conversation从db里面获取0-20条消息
        // 获取这个会话在本地有多少条消息
        List<EMMessage> messages = mEMConversation.getAllMessages();
        // Treats a null list as empty, so the top-up below starts from no anchor message.
        int msgCount = messages != null ? messages.size() : 0;
        // 如果message的数量小于20 那么从数据库加载
        if (msgCount < mEMConversation.getAllMsgCount() && msgCount < PAGE_SZIE) {
            String msgId = null;
            if (messages != null && messages.size() > 0) {
                msgId = messages.get(0).getMsgId();
            }
            // Loads messages older than the oldest one held in memory, or from the newest in the
            // database when the anchor is null. For example, 5 in memory with 100 stored asks for
            // 15; with only 12 stored it still asks for 15, and the database returns what is left.
            mEMConversation.loadMoreMsgFromDB(msgId, PAGE_SZIE - msgCount);
        }
        // 查询后刷新ui
        refershMessage();
    }

    public interface MessageItemClickListener {
        /**
         * 用户头像点击事件
         */
        void onUserAvatarClick(String username);

        /**
         * 用户头像长按事件
         */
        void onUserAvatarLongClick(String username);

        /**
         * 消息气泡框点击事件
         */
        boolean onBubbleClick(EMMessage message);

        /**
         * 消息气泡框长按事件
         */
        void onBubbleLongClick(EMMessage message, int position);

        /**
         * 消息重发点击事件
         */
        void onResendClick(EMMessage message, int position);

    }

    /**
     * Null until the first refresh, so getCount reports 0 before that.
     */
    private EMMessage[] mMessages = null;
    /**
     * 获取item数
     */
    @Override
    public int getCount() {
        return mMessages != null ? mMessages.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; the position comes from the ListView and must lie within the current
        // snapshot.
        return mMessages[position];
    }

    public boolean isGroup() {
        return mEMConversation.isGroup();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever older messages are added at the top.
        return position;
    }

    // 获取item布局类型数
    @Override
    public int getViewTypeCount() {
        // Constants span 0 to 26, so 28 types leave one slot unused.
        return 28;
    }

    /**
     * 获取item类型
     */
    @Override
    public int getItemViewType(int position) {
        // The order of checks decides ties. A notice wins over any message type, and among text
        // messages the robot-notice check comes first, then share, packet, transfer, voice call,
        // video call and server notice, with plain text as the fallback.
        EMMessage message = (EMMessage) getItem(position);
        int result = -1;
        if (ConversionUtils.isNoice(message)) {
            result = MESSAGE_TYPE_NOTICE;
        } else if (message.getType() == EMMessage.Type.TXT) {
            // 文本消息
            if (ConversionUtils.isRobotNoticeMessage(message)) {
                try {
                    // 如果带有此标识的消息，服务器推送消息
                    EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                    String data = txtBody.getMessage();
                    LogUtil.i(TAG, data);
                    RobotNotice notice = mGson.fromJson(
                            data,
                            RobotNotice.class);
                    LogUtil.i(TAG, notice.getType());

                    String templateType = notice.getType();

                    // The template name first maps to 0, 1 or -1, and the second switch turns that
                    // into a constant. ROBOT_NOTICE_TYPE_1 gives MESSAGE_TYPE_1_PUSH_NOTICE,
                    // ROBOT_NOTICE_TYPE_2 gives MESSAGE_TYPE_3_PUSH_NOTICE, and any other name
                    // gives MESSAGE_TYPE_2_PUSH_NOTICE.
                    switch (templateType) {
                        case "ROBOT_NOTICE_TYPE_1":
                            result = 0;
                            break;
                        case "ROBOT_NOTICE_TYPE_2":
                            result = 1;
                            break;
                        default:
                            result = -1;
                            break;
                    }

                    switch (result) {
                        case 0:
                            return MESSAGE_TYPE_1_PUSH_NOTICE;
                        case 1:
                            return MESSAGE_TYPE_3_PUSH_NOTICE;
                        default:
                            return MESSAGE_TYPE_2_PUSH_NOTICE;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    LogUtil.i(TAG, Log.getStackTraceString(e));
                }
            }

            if (ConversionUtils.isShare(message)) {
                result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_SHARE :
                        MESSAGE_TYPE_SENT_SHARE;
            } else if (ConversionUtils.isReadPacket(message)) {
                result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_RED_PACKET :
                        MESSAGE_TYPE_SENT_RED_PACKET;
            } else if (ConversionUtils.isTransfer(message)) {
                result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_TRANSFER :
                        MESSAGE_TYPE_SEND_TRANSFER;
            } else if (ConversionUtils.isLongVoice(message)) {
                result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_VOICE_CALL :
                        MESSAGE_TYPE_SENT_VOICE_CALL;
            } else if (ConversionUtils.isLongVedio(message)) {
                result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_VIDEO_CALL :
                        MESSAGE_TYPE_SENT_VIDEO_CALL;
            } else if (ConversionUtils.isServerNoice(message)) {
                result = MESSAGE_TYPE_SERVER_PUSH_NOTICE;
            } else {
                result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_TXT :
                        MESSAGE_TYPE_SENT_TXT;
            }

        } else if (message.getType() == EMMessage.Type.IMAGE) {
            result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_IMAGE :
                    MESSAGE_TYPE_SENT_IMAGE;
        } else if (message.getType() == EMMessage.Type.LOCATION) {
            result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_LOCATION :
                    MESSAGE_TYPE_SENT_LOCATION;
        } else if (message.getType() == EMMessage.Type.VOICE) {
            result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_VOICE :
                    MESSAGE_TYPE_SENT_VOICE;
        } else if (message.getType() == EMMessage.Type.VIDEO) {
            result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_VIDEO :
                    MESSAGE_TYPE_SENT_VIDEO;
        } else if (message.getType() == EMMessage.Type.FILE) {
            result = ConversionUtils.isReceive(message) ? MESSAGE_TYPE_RECV_FILE :
                    MESSAGE_TYPE_SENT_FILE;
        } else {
            // Returned for message types not listed above; createChatRow turns it into a
            // ConRowError row.
            return Integer.MIN_VALUE;
        }

        return result;
    }

    /**
     * 获取item布局
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused without checking its type, because ListView only hands
        // back a view built for the same getItemViewType value. Both new and recycled rows are
        // rebound through setUpView.
        EMMessage message = (EMMessage) getItem(position);
        // 重新获取item view
        if (convertView == null) {
            convertView = createChatRow(message, position);
        }
        ((BaseConRow) convertView).setUpView(message, position, mItemClickListener);
        return convertView;
    }


    /**
     * Writes numbers as JSON strings and drops a trailing ".0". For example, 3.0 becomes "3" and
     * 2.5 stays "2.5", while 1.0E10 is kept as written because it does not end in ".0".
     */
    private static JsonSerializer<Number> numberJsonSerializer = new JsonSerializer<Number>() {

        @Override
        public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
            String back = String.valueOf(src);
            // indexOf finds the first dot, which for these values is the decimal point.
            if (back.endsWith(".0")) {
                back = back.substring(0, back.indexOf("."));
            }
            return new JsonPrimitive(back);
        }
    };
    /**
     * A single static instance is shared by all adapters. The registered serializers affect only
     * toJson, so the fromJson call in getItemViewType parses numbers in the usual way.
     */
    private static Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, numberJsonSerializer)
            .registerTypeAdapter(Long.class, numberJsonSerializer)
            .registerTypeAdapter(Float.class, numberJsonSerializer)
            .registerTypeAdapter(Double.class, numberJsonSerializer).create();

    /**
     * 创建item布局
     */
    private BaseConRow createChatRow(EMMessage message, int position) {
        // Calls getItemViewType again, which parses any robot-notice JSON a second time. Each
        // sent/received pair shares one row class.
        BaseConRow baseConRow = null;
        switch (getItemViewType(position)) {
            case MESSAGE_TYPE_SENT_TXT:
            case MESSAGE_TYPE_RECV_TXT: {
                baseConRow = new ConRowText(mFragment, message, position, this);
                break;
            }
            case MESSAGE_TYPE_SENT_IMAGE:
            case MESSAGE_TYPE_RECV_IMAGE: {
                baseConRow = new ConRowImage(mFragment, message, position, this);
                break;
            }
            case MESSAGE_TYPE_SENT_LOCATION:
            case MESSAGE_TYPE_RECV_LOCATION: {
                baseConRow = new ConRowLocation(mFragment, message, position, this);
                break;
            }
            case MESSAGE_TYPE_SENT_VOICE:
            case MESSAGE_TYPE_RECV_VOICE: {
                baseConRow = new ConRowVoice(mFragment, message, position, this);
                break;
            }

            case MESSAGE_TYPE_SENT_VIDEO:
            case MESSAGE_TYPE_RECV_VIDEO: {
                baseConRow = new ConRowVideo(mFragment, message, position, this);
                break;
            }
            case MESSAGE_TYPE_SENT_FILE:
            case MESSAGE_TYPE_RECV_FILE: {
                baseConRow = new ConRowFile(mFragment, message, position, this);
                break;
            }


            case MESSAGE_TYPE_SENT_VOICE_CALL:
            case MESSAGE_TYPE_RECV_VOICE_CALL: {
                baseConRow = new ConRowVoiceCall(mFragment, message, position, this);
                break;
            }
            case MESSAGE_TYPE_SENT_VIDEO_CALL:
            case MESSAGE_TYPE_RECV_VIDEO_CALL: {
                baseConRow = new ConRowVedioCall(mFragment, message, position, this);
                break;
            }
            case MESSAGE_TYPE_SENT_SHARE:
            case MESSAGE_TYPE_RECV_SHARE: {
                baseConRow = new ConRowTextShare(mFragment, message, position, this);
                break;
            }
            case MESSAGE_TYPE_SENT_RED_PACKET:
            case MESSAGE_TYPE_RECV_RED_PACKET: {
                baseConRow = new ConRowReadPacket(mFragment, message, position, this);
                break;
            }

            case MESSAGE_TYPE_SEND_TRANSFER:
            case MESSAGE_TYPE_RECV_TRANSFER: {
                baseConRow = new ConRowTransfer(mFragment, message, position, this);
                break;
            }
            case MESSAGE_TYPE_NOTICE: {
                baseConRow = new ConRowNotice(mFragment, message, position, this);
                break;
            }

            case MESSAGE_TYPE_SERVER_PUSH_NOTICE:
                baseConRow = new ConRowPush(mFragment, message, position, this);
                break;
            case MESSAGE_TYPE_1_PUSH_NOTICE:
                baseConRow = new ConPushType_1(mFragment, message, position, this);
                break;

            // These two cases cross names. For example, ROBOT_NOTICE_TYPE_2 maps to
            // MESSAGE_TYPE_3_PUSH_NOTICE and so builds ConPushType_2, while an unknown template
            // maps to MESSAGE_TYPE_2_PUSH_NOTICE and builds ConPushType_3.
            case MESSAGE_TYPE_2_PUSH_NOTICE:
                baseConRow = new ConPushType_3(mFragment, message, position, this);
                break;

            case MESSAGE_TYPE_3_PUSH_NOTICE:
                baseConRow = new ConPushType_2(mFragment, message, position, this);
                break;
            // Integer.MIN_VALUE and any unmatched value both produce an error row, so this method
            // never returns null.
            case Integer.MIN_VALUE:
            default: {
                baseConRow = new ConRowError(mFragment, message, position, this);
                break;
            }
        }

        return baseConRow;
    }


    /**
     * Receives the conversation once, after the first refresh has loaded its messages.
     */
    public interface IToButtom {
        void toButtom(EMConversation EMConversation);
    }
}
