/*
 * Runs one chat screen for its View. Send, revoke and transfer requests are forwarded to
 * ImDataRepository. Contact, group-member and red-packet lookups go through RxJava observers whose
 * results are written back into the View, into TextViews and ImageViews, or into caller-owned
 * NameIco maps. A ContentObserver listens on content URIs and refreshes the screen when group,
 * friend or message data changes. The constructor attaches the presenter to the view, setChat must
 * supply the conversation before notifications arrive, subscribe() registers the observer, and
 * unsubscribe() tears everything down and drops the view.
 */
package com.quanovio.app.im.ui.fragment.conversion;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.event.Chat;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.entity.ImPic;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class ConversionPresenter implements ConversionContract.Presenter {

    private static final String TAG = "ConversionPresenter";
    /**
     * unsubscribe() sets this to null, so callbacks that arrive later must check it before use.
     */
    ConversionContract.View mView;
    /**
     * Every observer handed to the repository is added here, so unsubscribe() can dispose of all
     * pending lookups in one clear() call.
     */
    private CompositeDisposable mDisposable;
    private ImDataRepository mRepository;
    /**
     * This is the conversation served by the presenter; the content observer reads its id to build
     * message URIs and its type, where 1 means group, to choose the lookup.
     */
    private Chat mChat;

    public ConversionPresenter(ConversionContract.View view) {
        mView = view;
        // Registering here means the view already holds its presenter before subscribe() or any
        // other call.
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
        mRepository = ImDataRepository.getInstance();
    }

    @Override
    public void sendInvitateGroupConfim(String gid, String invitateId, String gOwner, String tips) {
        mRepository.sendInvitateGroupConfim(gid, invitateId, gOwner, tips);
    }

    @Override
    public void getRedPacket(EMMessage message, String id) {

        String redPacetInfoTip = mView.getActivity().getString(R.string.red_packet_loading);
        DisposableObserver<RedPacketInfo> observer = new NextSubscriber<RedPacketInfo>(mView, redPacetInfoTip) {
            @Override
            public void dealData(RedPacketInfo value) {
                // On success the original message and id are passed through unchanged, together
                // with the fetched red packet info.
                mView.toRedPacketDetial(message, id, value);
            }
        };
        mRepository.getRedPacketInfo(id, observer);
        mDisposable.add(observer);

    }

    @Override
    public void savePic(ImPic data, EMMessage message) {
        DisposableObserver<Boolean> observer = new NextSubscriber<Boolean>() {

            @Override
            public void dealData(Boolean value) {
                LogUtil.i(TAG, "=============" + value);
                if (value) {
                    // Only a true result marks the message: it stores the text "true" under
                    // MESSAGE_URL_SAVE, and updateMessage persists the change in the local message
                    // store. A false result leaves the message as it was.
                    message.setAttribute("MESSAGE_URL_SAVE", String.valueOf(value));
                    EMClient.getInstance().chatManager().updateMessage(message);
                }
            }
        };
        mRepository.savePic(data, observer);
        mDisposable.add(observer);
    }

    @Override
    public void setChat(Chat chat) {
        mChat = chat;
    }

    @Override
    public void getUserName(TextView userId, String id) {

    }

    @Override
    public void revokeMsg(int type, String account, String msgID) {
        // The repository sends the revoke and hands back the outgoing revoke message. The status
        // callback is attached to that message, so onSuccess fires only after the revoke itself
        // has been delivered.
        mRepository.sendRevokeMessage(type, account, msgID, message -> message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                String form = message.getTo();
                // The revoke message's recipient is the peer or group, so it names the
                // conversation that holds the revoked message.
                EMConversation con = EMClient.getInstance().chatManager().getConversation(form);
                EMMessage revokedMessage = con.getMessage(msgID, false);
                // Tagging the stored copy with MSG_TYPE REVOKE_ACTION and writing it back keeps
                // the revoke mark across reloads.
                revokedMessage.setAttribute("MSG_TYPE", "REVOKE_ACTION");
                EMClient.getInstance().chatManager().updateMessage(revokedMessage);
                // The callback runs off the UI thread. The local copy keeps a concurrent
                // unsubscribe() from nulling the reference between the check and the call. The
                // check is repeated inside the runnable because the view may be dropped before the
                // UI thread runs it.
                ConversionContract.View view = mView;
                if (view != null) {
                    view.getActivity().runOnUiThread(() -> {
                        if (mView != null) {
                            mView.updateView();
                        }
                    });
                }
                LogUtil.i(TAG, "====revokeMsg=========onSuccess==");
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.i(TAG, "====revokeMsg=========onSuccess==");
            }

            @Override
            public void onProgress(int progress, String status) {
                LogUtil.i(TAG, "====revokeMsg=========onProgress==");
            }
        }));
    }

    @Override
    public void getContact(String account, boolean isGroup) {
        // A group account is sent to the group lookup and reported through setGroupInfo. Any other
        // account goes to the user lookup and is reported through setFirendsInfo.
        if (isGroup) {
            DisposableObserver<ImGroup> observer = new NextSubscriber<ImGroup>() {
                @Override
                public void dealData(ImGroup value) {
                    mView.setGroupInfo(value);
                }
            };
            mRepository.getSingleGroupInfo(account, observer);
            mDisposable.add(observer);
        } else {
            DisposableObserver<Friends> observer = new NextSubscriber<Friends>() {

                @Override
                public void dealData(Friends value) {
                    mView.setFirendsInfo(value);
                }

                // The empty body discards errors from the user lookup, while the group branch
                // keeps NextSubscriber's own error handling.
                @Override
                protected void dealError(Throwable e) {                }
            };
            mRepository.getUserInfo(account, observer);
            mDisposable.add(observer);
        }
    }

    private void loadNameIco(TextView tv, ImageView iv, String from, NameIco nameIco) {
        tv.setText(nameIco.name);
        // TextUtils.isEmpty treats null and "" alike, so either one shows the ic_head drawable
        // instead of loading an avatar.
        if (!TextUtils.isEmpty(nameIco.ico)) {
            ShowImageUtils.loadAvatar(mView.getContext(),nameIco.ico, iv);
        } else {
            iv.setImageResource(R.drawable.ic_head);
        }
    }

    @Override
    public void getNameIco(String from, NameIco nameIco) {
        // The result is written into the caller's NameIco in place and no view is touched, so the
        // caller must read the fields later.
        DisposableObserver<Friends> observer = new NextSubscriber<Friends>() {

            @Override
            public void dealData(Friends value) {
                nameIco.ico = value.avatar;
                nameIco.tag = false;
                nameIco.name = value.nickName;
            }
        };
        mRepository.getUserInfo(from, observer);
        mDisposable.add(observer);
    }

    @Override
    public void setNameIco(TextView tv, ImageView iv, EMMessage message, NameIco nameIco) {
        String from = message.getFrom();
        // Every lookup that fills a NameIco sets tag to false. A false tag therefore means the
        // cached values can be shown at once, while the fresh lookup below still runs.
        if (!nameIco.tag) {
            loadNameIco(tv, iv, nameIco);
        }
        DisposableObserver<Friends> observer = new NextSubscriber<Friends>() {

            @Override
            public void dealData(Friends value) {
                // List rows are reused. The caller must set the TextView's tag to the sender id,
                // and if the tag has changed by the time the result arrives, the row now shows
                // someone else and the result is dropped.
                if (!from.equals(tv.getTag())) {
                    return;
                }
                if (null == value) {
                    return;
                }
                nameIco.ico = value.avatar;
                nameIco.tag = false;
                nameIco.name = value.nickName;
                // A non-empty remark name replaces the nickname. With nickName "A" and remarkName
                // "" the row shows "A"; with remarkName "B" it shows "B".
                if (!TextUtils.isEmpty(value.remarkName)) {
                    nameIco.name = value.remarkName;
                }
                loadNameIco(tv, iv, from, nameIco);

            }
        };
        mRepository.getUserInfo(from, observer);
        mDisposable.add(observer);
    }

    /**
     * Unlike the four-argument overload, this one passes ico to the image loader even when it is
     * empty and never falls back to ic_head.
     */
    private void loadNameIco(TextView tv, ImageView iv, NameIco nameIco) {
        tv.setText(nameIco.name);
        ShowImageUtils.loadAvatar(mView.getContext(),nameIco.ico, iv);
    }

    @Override
    public void setNameIco(TextView tv, ImageView iv, EMMessage message, ArrayMap<String, NameIco> nameIcoMap) {
        String from = message.getFrom();
        // In a group message, the message's to field is the group id and its from field is the
        // sender, so the member is looked up within that group.
        String to = message.getTo();
        DisposableObserver<GroupMember> observer = new NextSubscriber<GroupMember>() {

            @Override
            public void dealData(GroupMember value) {
                if (!from.equals(tv.getTag())) {
                    return;
                }
                if (null == value) {
                    return;
                }
                NameIco nameIco = new NameIco();

                nameIco.ico = value.avatar;
                nameIco.tag = false;
                nameIco.name = value.nickName;
                // The member's nickname is cached in the caller's map under the sender id, so
                // later rows from the same sender can use it. Remark names are not consulted on
                // this path.
                nameIcoMap.put(from, nameIco);
                loadNameIco(tv, iv, from, nameIco);
            }
        };
        mRepository.getGroupFriend(to, from, observer);
        mDisposable.add(observer);
    }

    @Override
    public void sendTransferCollect(int type, String id, String content, String transferID, String balanceTag) {
        mRepository.sendTransferCollect(type, id, content, transferID, balanceTag);
    }

    @Override
    public void sendTransferReject(int type, String id, String content, String transferID, String balanceTag) {
        mRepository.sendTransferReject(type, id, content, transferID, balanceTag);
    }

    @Override
    public void sendReadPacketReceive(int type, String id, String content, String readPacketID) {
        LogUtil.i("hah", "================0000");
        mRepository.sendReadPacketReceive(type, id, content, readPacketID);
    }

    @Override
    public void sendGroupReadPacketReceive(int type, String id, String content, String readPacketID, String msgFrom) {
        mRepository.sendGroupReadPacketReceive(type, id, content, readPacketID, msgFrom);
    }

    @Override
    public void sendCreateGroup(int type, String id, String content) {
        mRepository.sendCreateGroup(type, id, content);
    }

    @Override
    public void sendInvateMember(int type, String id, String content) {
        mRepository.sendInvateMember(type, id, content);
    }

    @Override
    public void sendDelMember(int type, String id, String content) {
        mRepository.sendDelMember(type, id, content);
    }

    @Override
    public void sendReadPacket(int type, String id, String content, String payId) {
        mRepository.sendReadPacket(type, id, content, payId);
    }

    /**
     * Each send method forwards its arguments unchanged. No observer is attached, so nothing here
     * reports success or failure back to the view.
     */
    @Override
    public void sendText(int type, String id, String content) {
        mRepository.sendText(type, id, content);
    }

    @Override
    public void sendVoice(int type, String id, String filePath, int length) {
        mRepository.sendVoice(type, id, filePath, length);
    }

    @Override
    public void sendVideo(int type, String id, String videoPath, String thumbPath, int videoLength) {
        mRepository.sendVideo(type, id, videoPath, thumbPath, videoLength);
    }

    @Override
    public void sendImage(int type, String id, String imagePath, boolean isZip) {
        mRepository.sendImage(type, id, imagePath, isZip);
    }

    @Override
    public void sendLocation(int type, String id, float latitude, float longitude, String locationAddress) {
        mRepository.sendLocation(type, id, latitude, longitude, locationAddress);
    }

    @Override
    public void sendFile(int type, String id, String filePath) {
        mRepository.sendFile(type, id, filePath);
    }

    @Override
    public void loadName(String account, TextView textView, ArrayMap<String, NameIco> arrayMap) {

        DisposableObserver<Friends> observer = new NextSubscriber<Friends>() {

            @Override
            public void dealData(Friends value) {
                // The same row-reuse guard applies: the TextView's tag must hold the account, or
                // the late result is ignored.
                if (!account.equals(textView.getTag())) {
                    return;
                }
                if (null == value) {
                    return;
                }
                NameIco nameIco = new NameIco();

                nameIco.ico = value.avatar;
                nameIco.tag = false;
                nameIco.name = value.nickName;
                if (!TextUtils.isEmpty(value.remarkName)) {
                    nameIco.name = value.remarkName;
                }
                // The display name, with a remark name preferred over the nickname, is inserted
                // into the revoke_group_msg format string with String.format, then cached in
                // arrayMap under the account.
                String content = mView.getContext().getString(R.string.revoke_group_msg);
                textView.setText(String.format(content, nameIco.name));
                arrayMap.put(account, nameIco);
            }
        };
        mRepository.getUserInfo(account, observer);
        mDisposable.add(observer);

    }

    /**
     * new Handler() binds to the Looper of the thread that builds the presenter, so construction
     * must happen on a thread that has one, and onChange is delivered on that thread.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        // The framework delivers notifications through the two-argument overload on API 16 and
        // later, which is where the dispatch below lives.
        @Override
        public void onChange(boolean selfChange) {
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            LogUtil.i("demo", uri.toString());
            switch (uri.toString()) {
                // This child of the registered imgroup URI arrives because descendants are
                // observed, and it closes the chat's activity.
                case "content://imgroup/del":
                    mView.getActivity().finish();
                    break;
                case "content://imgroup":
                    // Group or friend data changes trigger a refetch of this chat's contact, using
                    // the same type 1 means group rule as getContact.
                    getContact(mChat.getId(),  1 == mChat.getType());
                    break;
                case "content://friends":
                    getContact(mChat.getId(),  1 == mChat.getType());
                    break;
                default:
                    String uriStr = "content://msg/id/" + mChat.getId();
                    if (uriStr.equals(uri.toString())) {
                        mView.updateView();
                        break;
                    }
                    String uriStr1 = "content://msg/ico/id/" + mChat.getId();
                    if (uriStr1.equals(uri.toString())) {
                        mView.refershView();
                    }
                    break;
            }
        }
    };

    @Override
    public void subscribe() {
        registerContentObserver();
    }

    @Override
    public void unsubscribe() {
        // The observer is unregistered first because that step needs mView's context, and mView
        // becomes null two lines later. Clearing the disposables stops pending lookups from
        // reaching the dropped view.
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    private void registerContentObserver() {
        // Only these four base URIs are registered. With notifyForDescendants set to true, child
        // URIs such as imgroup/del and msg/id/<chat id> are delivered as well.
        List<Uri> uriList = new ArrayList<>();
        uriList.add(Uri.parse("content://imgroup"));
        uriList.add(Uri.parse("content://friends"));
        uriList.add(Uri.parse("content://msg/id"));
        uriList.add(Uri.parse("content://msg/ico/id"));
        for (int i = 0; i < uriList.size(); i++) {
            // The application context's resolver is used both here and in
            // unregisterContentObserver, so the same resolver handles registering and removing the
            // observer.
            mView.getContext().getApplicationContext().getContentResolver()
                    .registerContentObserver(uriList.get(i), true, mContentObserver);
        }
    }

    private void unregisterContentObserver() {
        // A single unregister call removes the observer from all four URIs at once.
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }
}
