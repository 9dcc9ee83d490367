package com.quanovio.app.im.model.sevices;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.quanovio.app.AppApplication;
import com.quanovio.app.ErrorPush;
import com.quanovio.app.Injection;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.im.InitData;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.event.AccountError;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.local.ImLocalContract;
import com.quanovio.app.im.model.local.im_friends.ImFriendsImpl;
import com.quanovio.app.im.model.local.im_group.ImGroupmpl;
import com.quanovio.app.im.model.local.im_group_member.ImGroupMembermpl;
import com.quanovio.app.im.model.local.im_setting.ImLSettingImpl;
import com.quanovio.app.im.model.net.ImNetContract;
import com.quanovio.app.im.model.net.im_friends.ImChatFriendsImpl;
import com.quanovio.app.im.model.net.im_group.ImChatGroupImpl;
import com.quanovio.app.im.model.net.im_redpacket.ImRedPacketImpl;
import com.quanovio.app.im.model.net.im_setting.ImSettingImpl;
import com.quanovio.app.im.pojo.EaseNotifier;
import com.quanovio.app.im.pojo.redpacket.PacketLost;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.im.utils.GlobalSettingsProvider;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.impl.local.AccountImpl;
import com.quanovio.app.lg4e.model.impl.local.LgLocalContract;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EaseService extends Service {

    private static final String TAG = "EaseService";
    Uri mConversionUri = Uri.parse("content://msg/id");
    /**
     * Created lazily by addSubscription and cleared in onDestroy. It holds the RxBus subscription
     * made in onCreate.
     */
    private CompositeDisposable mDisposable;
    private ImDataRepository mDataRepository;
    /**
     * mName and mPwd are filled from the start intent in onStartCommand and read by emLogin right
     * after, so each start logs in with the latest credentials.
     */
    private String mName;
    private String mPwd;
    /**
     * Set in initData only after a successful login, so it is null before that. It is the owner
     * key for local friend, group and member storage.
     */
    String mOwner;
    /**
     * Set to the service itself at the start of onCreate; notifyChange and the notifier's launch
     * intents depend on it.
     */
    private Context mContext;
    /**
     * Every callback here that acts ends by telling content observers which conversation URIs
     * changed.
     */
    private EMMessageListener mEMMessageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            showNotice(list);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
            // The null check on list stops the loop before any access, so a null batch is ignored.
            for (int i = 0; list != null && i < list.size(); i++) {
                //透传消息
                EMMessage cmdMessage = list.get(i);
                String from = cmdMessage.getFrom();
                cmdMessage.getMsgId();
                // The body is cast straight to a command body, which is the shape the SDK delivers
                // to this callback.
                EMCmdMessageBody body = (EMCmdMessageBody) cmdMessage.getBody();
                final String action = body.action();//action可以自定义，在此处获取
                // For a revoke, the original message is looked up by its CUSTOM_MSG_ID attribute
                // in the sender's conversation and re-marked with MSG_TYPE REVOKE_ACTION. If the
                // conversation or message is not found, nothing is changed, but the sender's URI
                // is still notified.
                if ("REVOKE_ACTION".equals(action)) {
                    try {
                        String msgId = cmdMessage.getStringAttribute("CUSTOM_MSG_ID");
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(from);
                        EMMessage revokeMsg = null == conversation ? null : conversation.getMessage(msgId, false);
                        if (null != revokeMsg) {
                            revokeMsg.setAttribute("MSG_TYPE", "REVOKE_ACTION");
                            conversation.updateMessage(revokeMsg);
                        }
                        notifyChange(Uri.withAppendedPath(Uri.parse("content://msg/id"), cmdMessage.getFrom()));
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else if ("MESSAGE_RELATION_CHANGE".equals(action)) {
                    // The fetched friend is not used here; whatever refresh the lookup causes
                    // happens inside the repository.
                    ImDataRepository.getInstance().getOnlineUserInfo(from, new NextSubscriber<Friends>() {
                        @Override
                        public void dealData(Friends friends) {
                        }

                    });
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> list) {
            LogUtil.i(TAG, "====revokeMsg=========onMessageRead==");
            for (int i = 0; i < list.size(); i++) {
                // updateMessages writes the messages back through the chat manager and notifies
                // each affected conversation URI once.
                updateMessages(list);
            }
        }

        @Override
        public void onMessageDelivered(List<EMMessage> list) {
            for (int i = 0; i < list.size(); i++) {
                updateMessages(list);
            }
            LogUtil.i(TAG, "====revokeMsg=========onMessageDelivered==");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object o) {
            // The single message is wrapped in an Observable so it can reuse updateMessage, which
            // writes it and then notifies its conversation.
            updateMessage(Observable.just(emMessage));
            LogUtil.i(TAG, "====revokeMsg=========onMessageChanged==");
        }
    };
    /**
     * Only two callbacks act: a removal updates the local group record, and a join application is
     * passed to ConversionUtils. The listener is registered only after a successful login.
     */
    private EMGroupChangeListener mEMGroupChangeListener = new EMGroupChangeListener() {

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // Marks the group with type 1 in local storage for mOwner. mOwner is already set here,
            // because this listener is added in the same onSuccess that then calls initData before
            // any event can arrive.
            ImDataRepository.getInstance().updateGroupDesType(mOwner, groupId, 1);
        }

        @Override
        public void onInvitationAccepted(String s, String s1, String s2) {
        }

        @Override
        public void onInvitationDeclined(String s, String s1, String s2) {
        }

        @Override
        public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {
        }

        @Override
        public void onApplicationAccept(String s, String s1, String s2) {
        }

        @Override
        public void onApplicationDeclined(String s, String s1, String s2, String s3) {
        }

        @Override
        public void onInvitationReceived(String s, String s1, String s2, String s3) {
        }

        @Override
        public void onApplicationReceived(String groupId, String groupName, String s2, String reason) {
            ConversionUtils.applyJionGroupSubScribe(groupId, groupName, reason);
        }

        @Override
        public void onAdminAdded(String s, String s1) {

        }

        @Override
        public void onAdminRemoved(String s, String s1) {

        }

        @Override
        public void onOwnerChanged(String s, String s1, String s2) {
        }

        @Override
        public void onMemberJoined(String s, String s1) {
        }

        @Override
        public void onMemberExited(String s, String s1) {
        }

        @Override
        public void onBlackListAdded(String s, String[] strings) {

        }

        @Override
        public void onBlackListRemoved(String s, String[] strings) {

        }

        @Override
        public void onInvitationFailure(String s, String s1, String s2, String s3) {
        }
    };
    /**
     * Any conversation update refreshes observers of the conversation list URI, not of a single
     * conversation.
     */
    private EMConversationListener mConversationListener = new EMConversationListener() {
        @Override
        public void onCoversationUpdate() {
            LogUtil.i(TAG, "++++++++++++++++++");
            notifyChange(Uri.parse("content://conversion"));
        }
    };
    AppApplication mApplication = null;
    /**
     * Reset to true by each onStartCommand. It lets the another-device disconnect branch run its
     * logout work only once per session; its check-and-set is done under mLock.
     */
    private boolean mIsFirst = true;
    private Lock mLock = new ReentrantLock();
    private InitData mInitData;
    /**
     * Added after a successful login and removed in onDestroy.
     */
    private EMConListener mConListener = new EMConListener();

    /**
     * Entry point for starting a session. Each call delivers a new intent to onStartCommand, which
     * logs out any current session and logs in again with these credentials.
     */
    public static void startEaseService(Context context, String name, String pwd) {
        Intent intent = new Intent(context, EaseService.class);
        Bundle bundle = getBundle(name, pwd);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    public static final String PARAM_LG_NAME = "PARAM_LG_NAME";
    public static final String PARAM_LG_PWD = "PARAM_LG_PWD";

    /**
     * Packs the credentials under the two keys that onStartCommand reads back.
     */
    public static Bundle getBundle(String name, String pwd) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_LG_NAME, name);
        bundle.putString(PARAM_LG_PWD, pwd);
        return bundle;
    }

    /**
     * Lets a client bound in the same process reach this service instance directly.
     */
    public class MyBinder extends Binder {

        public EaseService getService() {
            return EaseService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    /**
     * For each received message, in order: messages that ConversionUtils marks for deletion are
     * removed and only the conversation list is refreshed. Red-packet messages get their receive
     * checks. Then the message's conversation URI is added to a de-duplicated list, and the
     * notifier fires only when the friend's or group's isBother is 0. All URIs are notified after
     * the loop. For example, three messages from u1 and one to group g1 give two notifyChange
     * calls.
     */
    private void showNotice(List<EMMessage> list) {
        List<Uri> mNotify = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            final EMMessage emMessage = list.get(i);
            if (ConversionUtils.isNeedDelMsg(emMessage)) {
                // The conversation for removal is looked up by the message's recipient id.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(emMessage.getTo());
                conversation.removeMessage(emMessage.getMsgId());
                notifyChange(Uri.parse("content://conversion"));
                continue;
            }
            if (ConversionUtils.isReadPacket(emMessage)) {
                ConversionUtils.ckeckReceive(emMessage);
            }
            // confirmReceive runs only for a read-back whose red packet was sent by the current
            // user.
            if (ConversionUtils.isReadPacketBack(emMessage) && ConversionUtils.isMySendRedPacket(emMessage, EMClient.getInstance().getCurrentUser())) {
                ConversionUtils.confirmReceive(emMessage);
            }
            // One-to-one messages are keyed by the sender and all other chat types by the
            // recipient, which is the group id.
            if (EMMessage.ChatType.Chat == emMessage.getChatType()) {
                String from = emMessage.getFrom();
                Uri notiryData = Uri.withAppendedPath(mConversionUri, from);
                if (!mNotify.contains(notiryData)) {
                    mNotify.add(notiryData);
                }
                mDataRepository.getUserInfo(from, new NextSubscriber<Friends>() {
                    @Override
                    public void dealData(Friends friends) {
                        if (0 == friends.isBother) {
                            mInitData.getNotifier().onNewMsg(emMessage);
                        }
                    }

                });
            } else {
                String to = emMessage.getTo();
                Uri notiryData = Uri.withAppendedPath(mConversionUri, to);
                if (!mNotify.contains(notiryData)) {
                    mNotify.add(notiryData);
                }
                mDataRepository.getSingleGroupInfo(to, new NextSubscriber<ImGroup>() {
                    @Override
                    public void dealData(ImGroup imGroup) {
                        if (0 == imGroup.isBother) {
                            mInitData.getNotifier().onNewMsg(emMessage);
                        }
                    }

                });
            }
        }
        // Notifies each distinct conversation once, however many messages in the batch belonged to
        // it.
        for (int i = 0; i < mNotify.size(); i++) {
            notifyChange(mNotify.get(i));
        }
    }

    /**
     * A null observer means every observer registered on the URI, or on a parent URI with
     * descendants, is told of the change.
     */
    private void notifyChange(Uri uri) {
        mContext.getContentResolver().notifyChange(uri, null);
    }

    /**
     * The write to the chat manager runs in doOnNext, before the scheduler transformer, and the
     * URI notification runs in the consumer after it. Errors are only logged, so a failed update
     * sends no notification.
     */
    private void updateMessage(Observable<EMMessage> just) {
        just.doOnNext(message -> {
            EMClient.getInstance().chatManager().updateMessage(message);
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<EMMessage>() {
            @Override
            public void accept(EMMessage emMessage) {
                Uri data;
                // Chat messages are keyed by the sender and group messages by the group id in
                // getTo, matching the keys used by showNotice.
                if (EMMessage.ChatType.Chat == emMessage.getChatType()) {
                    data = Uri.withAppendedPath(Uri.parse("content://msg/id"), emMessage.getFrom());
                } else {
                    data = Uri.withAppendedPath(Uri.parse("content://msg/id"), emMessage.getTo());
                }
                notifyChange(data);
            }

        }, throwable -> {
            LogUtil.i(TAG, Log.getStackTraceString(throwable));
        });
    }

    /**
     * Writes every message back, then collects conversation ids in a set so each conversation is
     * notified once. For example, five messages spread over peers u1 and u2 give two notifyChange
     * calls.
     */
    private void updateMessages(List<EMMessage> just) {
        Observable.create(new ObservableOnSubscribe<Set<String>>() {
            @Override
            public void subscribe(ObservableEmitter<Set<String>> e) throws Exception {
                Set<String> conversationIds = new HashSet<>();
                for (int i = 0; i < just.size(); i++) {
                    EMMessage message = just.get(i);
                    EMClient.getInstance().chatManager().updateMessage(message);
                    if (EMMessage.ChatType.Chat == message.getChatType()) {
                        conversationIds.add(message.getFrom());
                    } else {
                        conversationIds.add(message.getTo());
                    }
                }
                e.onNext(conversationIds);
                e.onComplete();
            }
        }).compose(RxSchedulers.io_main()).subscribe(set -> {
            Iterator<String> itertor = set.iterator();
            Uri data;
            while (itertor.hasNext()) {
                data = Uri.withAppendedPath(Uri.parse("content://msg/id"), itertor.next());
                notifyChange(data);
            }

        }, throwable -> {
            LogUtil.i(TAG, Log.getStackTraceString(throwable));
        });
    }

    /**
     * Maps the message type to a short resource string used as notification text. Types not listed
     * return an empty string.
     */
    private String getMessageDigest(EMMessage message) {
        String digest = "";
        switch (message.getType()) {
            case TXT:
                digest = getString(R.string.txt);
                break;
            case LOCATION:
                // Location messages use a different string depending on whether they were received
                // or sent.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    digest = getString(R.string.location_recv);
                    message.getFrom();
                } else {
                    digest = getString(R.string.location_prefix);
                }
                break;
            case IMAGE:
                digest = getString(R.string.picture);
                break;
            case VOICE:
                digest = getString(R.string.voice_msg);
                break;
            case VIDEO:
                digest = getString(R.string.video);
                break;
            case FILE:
                digest = getString(R.string.file);
                break;
            default:
                System.err.println("error, unknow type");
                return "";
        }

        return digest;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        LogUtil.i(TAG, "========22222=====");
        mDataRepository = ImDataRepository.getInstance();
        mApplication = (AppApplication) getApplication();
        // The message and conversation listeners are registered at creation, before any login, and
        // removed in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(mEMMessageListener);
        EMClient.getInstance().chatManager().addConversationListener(mConversationListener);
        mInitData = InitData.getInstance();
        // Every RxBus event is routed to success, which acts only on a Notice of type 0.
        addSubscription(subscribeEvents());
        // Only getDisplayedText and getLaunchIntent return real values. Title and latest text
        // return null and the small icon returns 0, and what the notifier does with those is
        // decided inside it.
        mInitData.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
            @Override
            public String getTitle(EMMessage message) {
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                return 0;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                String ticker = getMessageDigest(message);
                return ticker;
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // A tap opens a one-to-one chat keyed by the sender, or a group chat keyed by the
                // group id. The same id is passed for both intent arguments.
                return EMMessage.ChatType.Chat == message.getChatType() ? ConversionFragment.getNoramlIntent(mContext, message.getFrom(), message.getFrom()) : ConversionFragment.getGroupIntent(mContext, message.getTo(), message.getTo());
            }

        });
        ImNetContract.ISetting mISetting = new ImSettingImpl();
        ImLocalContract.ISetting iSetting = new ImLSettingImpl();
        // The fetched settings are saved locally under the account's innerAccount, stored in
        // InitData, and exposed through a provider that reads the captured setting object. Each
        // flag is on only when its field equals 1, so 0 or any other value reads as off.
        mISetting.getImSeeting().doOnNext(setting -> {
            // mApplication.getAccount() must return an account here, because its innerAccount keys
            // the local settings row.
            iSetting.updateImSeeting(setting, mApplication.getAccount().innerAccount).subscribe(this::success, this::fail);
            InitData.getInstance().setImSetting(setting);
            InitData.getInstance().setSettingsProvider(new GlobalSettingsProvider() {
                @Override
                public boolean isRNoticeOpen() {
                    return 1 == setting.rNotice;
                }

                @Override
                public boolean isSNoticeOpen() {
                    return 1 == setting.sNotice;
                }

                @Override
                public boolean isVoiceOpen() {
                    return 1 == setting.voiceAvailable;
                }

                @Override
                public boolean isVibrateOpen() {
                    return 1 == setting.vibrateAvailable;
                }

                @Override
                public boolean isDisturbPattern() {
                    return 1 == setting.disturbPattern;
                }

                @Override
                public boolean isReceiver2VoiceOpen() {
                    return 1 == setting.receiver2Voice;
                }

                @Override
                public boolean isEnter4SendMsg() {
                    return 1 == setting.enter4SendMsg;
                }

                @Override
                public boolean canTalkStrange() {
                    return 1 == setting.canTalkStrange;
                }

                @Override
                public boolean autoTransfer() {
                    return 1 == setting.autoTransfer;
                }


                @Override
                public long[] getDisturbPatternTime() {
                    // Returns the do-not-disturb window as a two-element array: index 0 is
                    // beginTime and index 1 is endTime.
                    return new long[]{setting.beginTime, setting.endTime};
                }

            });
        }).compose(RxSchedulers.io_main()).subscribe(this::success, this::fail);

    }

    /**
     * A null subscription is ignored; the container is created on the first non-null add.
     */
    protected final void addSubscription(Disposable subscription) {
        if (null != subscription) {
            if (null == mDisposable) {
                mDisposable = new CompositeDisposable();
            }
            mDisposable.add(subscription);
        }
    }

    protected final Disposable subscribeEvents() {
        return RxBus.getInstance().toObservable().subscribe(this::success, this::fail);
    }


    /**
     * Also receives the results of several other chains, which are not Notices and fall through.
     * For a Notice of type 0, it fetches the lost red-packet list, rebuilds each entry, and
     * notifies the collected conversation URIs once each. Entries with mMessgaeType 1 go to
     * dealReceiveLost, and all other values go to dealSendLost.
     */
    final void success(Object obj) {
        if (obj instanceof Notice) {
            Notice mNotice = (Notice) obj;
            if (0 == mNotice.mType) {
                ImNetContract.IRedPacket imRedPacket = new ImRedPacketImpl();
                imRedPacket.getLostList().doOnNext(lostList -> {
                    List<Uri> mNotify = new ArrayList<>();
                    for (int i = 0; i < lostList.size(); i++) {
                        PacketLost lost = lostList.get(i);
                        if (1 == lost.mMessgaeType) {
                            dealReceiveLost(lost, mNotify);
                        } else {
                            dealSendLost(lost, mNotify);
                        }
                    }
                    for (int i = 0; i < mNotify.size(); i++) {
                        notifyChange(mNotify.get(i));
                    }
                }).subscribe(this::success, this::fail);
            }

        }

    }

    /**
     * Rebuilds a lost incoming message and saves it locally, adding its conversation URI to notify
     * if not already there. A transfer (mIsTransfer 1) becomes a collection message from mSendId
     * to the current user, or a reject message when mStatus is 3. Anything else becomes a
     * red-packet message whose body is mRemarket: a group READ_PACKET_ACTION addressed to mGroupId
     * when mChatType is 2, otherwise a one-to-one READ_PACKET_BACK.
     */
    private void dealReceiveLost(PacketLost lost, List<Uri> notify) {
        if (1 == lost.mIsTransfer) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            EMMessageBody body;
            if (3 == lost.mStatus) {
                body = new EMTextMessageBody(getString(R.string.transfer_detial_send_rejct));
                message.setAttribute("MSG_TYPE", "TRANSFER_MONEY_COLLECTION_REJECT");
            } else {
                body = new EMTextMessageBody(getString(R.string.transfer_detial_receive_receive));
                message.setAttribute("MSG_TYPE", "TRANSFER_MONEY_COLLECTION");
            }
            message.addBody(body);
            // The balance is formatted by CommonUtil before storing. CUSTOM_MSG_ID ties the
            // rebuilt message to its payment id.
            message.setAttribute("TRANSFER_BANLANCE_TAG", CommonUtil.formatBalance(lost.mBalance));
            message.setAttribute("CUSTOM_MSG_ID", lost.mPayId);
            message.setChatType(EMMessage.ChatType.Chat);
            message.setFrom(lost.mSendId);
            message.setTo(EMClient.getInstance().getCurrentUser());
            // ckeckReceive runs before the message is marked acked and saved, so any attribute it
            // sets is stored too.
            ConversionUtils.ckeckReceive(message);
            message.setAcked(true);
            EMClient.getInstance().chatManager().saveMessage(message);
            Uri data = Uri.withAppendedPath(mConversionUri, lost.mSendId);
            if (!notify.contains(data)) {
                notify.add(data);
            }
        } else {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            EMMessageBody body = new EMTextMessageBody(lost.mRemarket);
            message.addBody(body);
            message.setAttribute("CUSTOM_MSG_ID", lost.mPayId);
            message.setFrom(lost.mSendId);
            Uri data;
            if (2 == lost.mChatType) {
                message.setAttribute("MSG_TYPE", "READ_PACKET_ACTION");
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setTo(lost.mGroupId);
                ConversionUtils.ckeckReceive(message);
                message.setAcked(true);
                EMClient.getInstance().chatManager().saveMessage(message);
                data = Uri.withAppendedPath(mConversionUri, lost.mGroupId);
                if (!notify.contains(data)) {
                    notify.add(data);
                }
            } else {
                message.setAttribute("MSG_TYPE", "READ_PACKET_BACK");
                message.setChatType(EMMessage.ChatType.Chat);
                message.setTo(EMClient.getInstance().getCurrentUser());
                message.setAcked(true);
                ConversionUtils.ckeckReceive(message);
                message.setAcked(true);
                EMClient.getInstance().chatManager().saveMessage(message);
                data = Uri.withAppendedPath(mConversionUri, lost.mSendId);
                if (!notify.contains(data)) {
                    notify.add(data);
                }
            }
        }

    }

    /**
     * Mirror of dealReceiveLost for entries whose mMessgaeType is not 1. These messages come from
     * mFromUid and run confirmReceive instead of ckeckReceive. A transfer becomes a collection
     * message to the current user. A red packet becomes a READ_PACKET_BACK message, sent to
     * mGroupId when mChatType is 2 and otherwise to the current user.
     */
    private void dealSendLost(PacketLost lost, List<Uri> notify) {
        if (1 == lost.mIsTransfer) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            EMMessageBody body = new EMTextMessageBody(lost.mRemarket);
            message.setFrom(lost.mFromUid);
            message.setTo(EMClient.getInstance().getCurrentUser());
            message.addBody(body);
            message.setAttribute("MSG_TYPE", "TRANSFER_MONEY_COLLECTION");
            message.setAttribute("TRANSFER_BANLANCE_TAG", CommonUtil.formatBalance(lost.mBalance));
            message.setAttribute("CUSTOM_MSG_ID", lost.mPayId);
            message.setChatType(EMMessage.ChatType.Chat);
            ConversionUtils.confirmReceive(message);
            message.setAcked(true);
            EMClient.getInstance().chatManager().saveMessage(message);
            Uri data = Uri.withAppendedPath(mConversionUri, lost.mFromUid);
            if (!notify.contains(data)) {
                notify.add(data);
            }
        } else {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            // The body is built around the sending user's name, mSendUserNmae.
            EMMessageBody body = new EMTextMessageBody("领取了" + lost.mSendUserNmae + "的红包");
            message.addBody(body);
            message.setFrom(lost.mFromUid);
            message.setAttribute("MSG_TYPE", "READ_PACKET_BACK");
            message.setAttribute("CUSTOM_MSG_ID", lost.mPayId);
            Uri data;
            if (2 == lost.mChatType) {
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setTo(lost.mGroupId);
                // The group case saves twice. The first save happens before confirmReceive; the
                // second stores the acked flag and MESSAGE_PACK_FROM, which is set to mSendId.
                EMClient.getInstance().chatManager().saveMessage(message);
                ConversionUtils.confirmReceive(message);
                message.setAcked(true);
                message.setAttribute("MESSAGE_PACK_FROM", lost.mSendId);
                EMClient.getInstance().chatManager().saveMessage(message);
                data = Uri.withAppendedPath(mConversionUri, lost.mGroupId);
                if (!notify.contains(data)) {
                    notify.add(data);
                }
            } else {
                message.setChatType(EMMessage.ChatType.Chat);
                message.setTo(EMClient.getInstance().getCurrentUser());
                EMClient.getInstance().chatManager().saveMessage(message);
                ConversionUtils.confirmReceive(message);
                // In the one-to-one case the second save and the notification happen only when
                // isNeedDelMsg is false after confirmReceive.
                if (!ConversionUtils.isNeedDelMsg(message)) {
                    message.setAcked(true);
                    EMClient.getInstance().chatManager().saveMessage(message);
                    data = Uri.withAppendedPath(mConversionUri, lost.mFromUid);
                    if (!notify.contains(data)) {
                        notify.add(data);
                    }

                }
            }

        }
    }


    /**
     * Sends the stack trace to ErrorPush using the application context, and logs it under the tag
     * ImGroupMembermpl.
     */
    final void fail(Throwable throwable) {
        ErrorPush.pushError(Injection.provideContext().getApplicationContext(), Log.getStackTraceString(throwable));
        LogUtil.i("ImGroupMembermpl", Log.getStackTraceString(throwable));
    }

    /**
     * Resetting mIsFirst lets the another-device handler act again for the new session. A null
     * intent, which a restarted service can receive, skips login, and the return value comes from
     * the base class in both branches.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mIsFirst = true;
        int onStartCommand;
        if (null == intent) {
            onStartCommand = super.onStartCommand(intent, flags, startId);
        } else {
            mName = intent.getStringExtra(PARAM_LG_NAME);
            mPwd = intent.getStringExtra(PARAM_LG_PWD);
            // An existing session is logged out first, so the login below always starts from a
            // fresh session with the new credentials.
            if (EMClient.getInstance().isLoggedInBefore()) {
                EMClient.getInstance().logout(true);
                LogUtil.i(TAG, "enter main activity");
            } else {
                LogUtil.i(TAG, "enter login activity");
            }
            emLogin();
            onStartCommand = super.onStartCommand(intent, flags, startId);
        }
        return onStartCommand;
    }

    /**
     * Login is asynchronous. On success it loads groups and conversations into memory, registers
     * the connection and group listeners, then runs initData. Reaching progress 100 posts
     * Notice(4). On error it posts an AccountError: code 204 gets the error_user_not_exit text,
     * and any other code gets the SDK's message.
     */
    private void emLogin() {
        EMClient.getInstance().login(mName, mPwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "onSuccess");
                // 加载所有会话到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().addConnectionListener(mConListener);
                EMClient.getInstance().groupManager().addGroupChangeListener(mEMGroupChangeListener);
                initData();
            }

            @Override
            public void onProgress(int progress, String status) {
                if (100 == progress) {
                    RxBus.getInstance().post(new Notice(4));
                }
            }

            @Override
            public void onError(final int code, final String message) {
                LogUtil.i(TAG, code + "onError" + message);
                try {
                    // Blocks the callback thread for two seconds before reporting. If the sleep is
                    // interrupted, the same AccountError is posted right away from the catch
                    // block.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (204 == code) {
                        RxBus.getInstance().post(new AccountError(getString(R.string.error_login), getString(R.string.error_user_not_exit), code));
                    } else {
                        RxBus.getInstance().post(new AccountError(getString(R.string.error_login), message, code));
                    }
                    return;
                }
                if (204 == code) {
                    RxBus.getInstance().post(new AccountError(getString(R.string.error_login), getString(R.string.error_user_not_exit), code));
                } else {
                    RxBus.getInstance().post(new AccountError(getString(R.string.error_login), message, code));
                }
            }

        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // mOwner comes from the logged-in account's innerAccount. initFriends then starts the
        // chain of friends, then groups, then group members.
        mOwner = mApplication.getAccount().innerAccount;
        initFriends();
    }

    /**
     * Fetches the joined groups, saves them for mOwner and starts one member request per group,
     * all inside doOnNext. The subscriber's dealData does nothing with the list.
     */
    private void initGroup() {
        ImNetContract.ImChatGroup chatGroup = new ImChatGroupImpl();
        ImLocalContract.IGroup localGroup = new ImGroupmpl();
        chatGroup.getJionedGroup().doOnNext(groups -> {
            // This save is subscribed without an error callback.
            localGroup.saveOnlineGroups(groups, mOwner).subscribe();
            initGroupMembers(chatGroup, groups, mOwner);
        }).compose(RxSchedulers.io_main()).subscribe(new NextSubscriber<List<ImGroup>>() {
            @Override
            public void dealData(List<ImGroup> imGroups) {
            }
        });
    }

    /**
     * Makes one independent request per group. Errors are passed to fail, so a failed group
     * leaves its members unsaved but is reported.
     */
    private void initGroupMembers(ImNetContract.ImChatGroup chatGroup, List<ImGroup> groups, String owner) {
        ImLocalContract.IGroupMember mGroupMembermpl = new ImGroupMembermpl();
        for (int i = 0; i < groups.size(); i++) {
            ImGroup imGroup = groups.get(i);
            chatGroup.getAllGroupMembers(imGroup.groupId).doOnNext(members -> {
                mGroupMembermpl.saveGroupMembers(members, imGroup.groupId, owner).subscribe(this::success, this::fail);
            }).subscribe(members -> {

            }, this::fail);
        }
    }

    /**
     * Saves the online friends for mOwner. initGroup is called only from dealData, so groups and
     * members load only after the friend list has been delivered.
     */
    private void initFriends() {
        ImNetContract.ImChatFriends friendsImpl = new ImChatFriendsImpl();
        ImLocalContract.IFrineds lcoalFriendsImpl = new ImFriendsImpl();
        friendsImpl.getAllFriends().doOnNext(onlineFriends -> {
            lcoalFriendsImpl.saveOnlineFriends(onlineFriends, mOwner).subscribe();
        }).compose(RxSchedulers.io_main()).subscribe(new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friends) {
                initGroup();
            }

        });
    }

    /**
     * Receives errors from the account update in the another-device branch and does nothing with
     * them.
     */
    private void faliure(Throwable throwable) {
    }

    /**
     * Clears subscriptions, removes the chat, group and connection listeners and logs out. Logout exceptions are
     * caught so that destroy always completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDisposable is null when no subscription was ever added.
        if (null != mDisposable) {
            mDisposable.clear();
        }
        if (null != mEMMessageListener) {
            EMClient.getInstance().chatManager().removeMessageListener(mEMMessageListener);
        }
        if (null != mConversationListener) {
            EMClient.getInstance().chatManager().removeConversationListener(mConversationListener);
        }
        EMClient.getInstance().removeConnectionListener(mConListener);
        EMClient.getInstance().groupManager().removeGroupChangeListener(mEMGroupChangeListener);
        // Runs last, after every listener has been removed.
        try {
            EMClient.getInstance().logout(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns disconnect codes into RxBus events. 207 and 206 become AccountError with codes 10001
     * and 10002, and any other code becomes a Notice that depends on network availability.
     */
    class EMConListener implements EMConnectionListener {

        private EMConListener() {
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(int error) {
            // Code 207 is logged as USER_REMOVED and reported with the err_user_removed text.
            if (error == 207) {
                RxBus.getInstance().post(new AccountError(getString(R.string.error_login), getString(R.string.err_user_removed), 10001));
                LogUtil.i(TAG, "==========USER_REMOVED===========");
            } else if (error == 206) {
                RxBus.getInstance().post(new AccountError(getString(R.string.error_login), getString(R.string.err_user_login_another_device), 10002));
                LogUtil.i(TAG, "==========USER_LOGIN_ANOTHER_DEVICE===========");
                // mLock makes the check-and-set of mIsFirst atomic, so when several disconnect
                // callbacks race, only the first clears the token and stops the service.
                mLock.lock();
                if (mIsFirst) {
                    mIsFirst = false;
                    LgLocalContract lgLocalContract = new AccountImpl();
                    Account account = mApplication.getAccount();
                    // The access token is cleared in memory and then saved through AccountImpl.
                    // stopSelf leads to onDestroy, which removes the listeners and logs out.
                    account.accessToken = "";
                    stopSelf();
                    lgLocalContract.insertOrUpdateAccount(account).compose(RxSchedulers.io_main()).subscribe(
                            result -> {
                                // The stored result goes to success, where a non-Notice value is
                                // ignored.
                                success(result);
                            }, throwable -> {
                                faliure(throwable);
                            });
                }
                mLock.unlock();
            } else {
                // Other codes post Notice(6) when NetUtils reports a network, otherwise Notice(5).
                if (NetUtils.hasNetwork(EaseService.this)) {
                    RxBus.getInstance().post(new Notice(6));
                    LogUtil.i(TAG, "==========hasNetwork===========");
                } else {
                    RxBus.getInstance().post(new Notice(5));
                    LogUtil.i(TAG, "==========EM_NETWORK_ERROR===========");
                }
            }
        }
    }

}
