/*
 * Drives the forward-message screen: it loads the local chat conversations that hold messages,
 * sorts them newest first, copies them into the list shared with the view and asks the view to
 * redraw. Each row's name and avatar are looked up asynchronously, and lookups that match the row
 * are cached in a caller-supplied map. Forwarding text, share and image messages goes straight to
 * the repository. After a load, the ids of the listed groups and contacts are gathered, their
 * details fetched groups first, then friends, and stored as search entities that searchEntity
 * later queries. subscribe starts the load; unsubscribe disposes it and drops the view.
 */
package com.quanovio.app.im.ui.fragment.conversion.forward;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.entity.SearchEntity;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.pojo.Share2Con;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ForwardPresenter implements ForwardContract.Presenter {
    private final static String TAG = "ForwardPresenter";
    private ForwardContract.View mView;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;

    /**
     * Both lists come from the constructor's caller and are only cleared and refilled in place, so
     * whoever passed them in sees the new content when showData is called.
     */
    private List<EMConversation> mData;
    private List<SearchEntity> mSearchEntities;

    public ForwardPresenter(ForwardContract.View view, List<EMConversation> data, List<SearchEntity> searchEntities) {
        this.mView = view;
        // Registers this presenter with the view as soon as it is built, so the view can call back
        // into it.
        this.mView.setPresenter(this);
        mData = data;
        mSearchEntities = searchEntities;
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void searchEntity(String searchContent) {
        mRepository.searchEntity(searchContent, new NextSubscriber<List<SearchEntity>>() {
            @Override
            public void dealData(List<SearchEntity> value) {
                // Results replace the previous search list rather than being appended to it.
                mSearchEntities.clear();
                LogUtil.i(TAG, value.toString());
                mSearchEntities.addAll(value);
                if (mView != null) {
                    mView.showData();
                }
            }
        });
    }

    @Override
    public void getChatData() {
        // The subscription is kept in mDisposable so unsubscribe can cancel a load still in
        // progress; the emitter sends one list and never signals completion.
        mDisposable.add(Observable.create(new ObservableOnSubscribe<List<EMConversation>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EMConversation>> e) throws Exception {
                List<EMConversation> data = loadConversations();
                e.onNext(data);
                // The search-entity lookups start only after the list has been emitted.
                saveSearch(data);
            }
        }).compose(RxSchedulers.<List<EMConversation>>io_main())
                .subscribe(this::succeed, this::failure));
    }

    private List<EMConversation> loadConversations() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager()
                .getAllConversations();
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : conversations.values()) {
            // Empty conversations are skipped, so the comparator below always reads a last message
            // from conversations that have one.
            if (conversation.getAllMessages().size() != 0) {
                list.add(conversation);
            }
        }
        sortConByLastTime(list);
        return list;
    }

    private void sortConByLastTime(List<EMConversation> conversationList) {
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation con1, EMConversation con2) {

                // Orders by last message time, descending: with con1 at 100 and con2 at 200 the
                // result is 1, so con2 sorts first. Equal times return 0 and keep their relative
                // order, since Collections.sort is stable.
                EMMessage con2LastMessage = con2.getLastMessage();
                EMMessage con1LastMessage = con1.getLastMessage();
                if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
                    return 0;
                } else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * 获取会话成功的回调
     */
    final void succeed(List<EMConversation> data) {
        // Copies into the shared mData rather than replacing the reference, keeping the view's
        // list object valid.
        mData.clear();
        mData.addAll(data);
        if (mView != null) {
            mView.showData();
        }
    }

    /**
     * 获取会话失败
     */
    final void failure(Throwable t) {
        // Load failures are only logged; the list keeps whatever it held before.
        LogUtil.e(TAG, Log.getStackTraceString(t));
    }

    /**
     * 设置姓名和图标
     */
    @Override
    public void setNameIco(TextView name, ImageView ico, EMConversation
            conversation, ArrayMap<String, NameIco> nameIcoArrayMap) {
        // Group and single-chat conversations use different repository lookups, but both fill the
        // same NameIco cache keyed by conversation id.
        if (conversation.isGroup()) {
            setGroupInfo(name, ico, conversation, nameIcoArrayMap);
        } else {
            setUserInfo(name, ico, conversation, nameIcoArrayMap);
        }
    }

    /**
     * 设置用户信息，如果名称为空，设置id
     */
    private void setUserInfo(TextView name, ImageView ico, EMConversation conversation,
                             ArrayMap<String, NameIco> nameIcoArrayMap) {

        mRepository.getUserInfo(conversation.conversationId(), new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends value) {
                // The TextView's tag holds the id of the conversation it currently shows; if it no
                // longer equals this conversation's id, for example because the row now displays
                // another conversation, the late result is dropped instead of overwriting it.
                if (conversation.conversationId().equals(name.getTag()) && value != null) {
                    String n = value.nickName;
                    // A non-empty remark name takes precedence over the nickname before
                    // ConversionUtils.getShowName combines it with the account.
                    if (!TextUtils.isEmpty(value.remarkName)) {
                        n = value.remarkName;
                    }
                    NameIco nameIco = new NameIco();
                    nameIco.name = ConversionUtils.getShowName(value.account, n);
                    nameIco.ico = value.getAvatar();
                    nameIcoArrayMap.put(conversation.conversationId(), nameIco);
                    // An empty resolved name falls back to the raw conversation id, and an empty
                    // avatar falls back to the default head drawable.
                    if (nameIco.name != null && !"".equals(nameIco.name)) {
                        setName(name, nameIco.name, conversation);
                    } else {
                        setName(name, conversation.conversationId(), conversation);
                    }
                    if (nameIco.ico != null && !"".equals(nameIco.ico)) {
                        ShowImageUtils.loadAvatar(mView.getActivity(), nameIco.ico, ico);
                    } else {
                        ico.setImageResource(R.drawable.ic_head);
                    }
                }
            }

        });

    }

    /**
     * 设置群组信息
     */
    private void setGroupInfo(TextView name, ImageView ico, EMConversation conversation, ArrayMap<String, NameIco> nameIcoArrayMap) {
        String groupId = conversation.conversationId();
        mRepository.getSingleGroupInfo(groupId, new NextSubscriber<ImGroup>() {

            @Override
            public void dealData(ImGroup value) {
                // Same tag check as for users, but the group name is set as returned, with no
                // fallback to the id.
                if (conversation.conversationId().equals(name.getTag())) {
                    NameIco nameIco = new NameIco();
                    nameIco.name = value.groupName;
                    nameIco.ico = value.groupLogo;
                    nameIcoArrayMap.put(conversation.conversationId(), nameIco);
                    setName(name, nameIco.name, conversation);
                    if (nameIco.ico != null && !"".equals(nameIco.ico)) {
                        ShowImageUtils.loadAvatar(mView.getActivity(), nameIco.ico, ico);
                    } else {
                        ico.setImageResource(R.drawable.ic_head);
                    }
                }
            }

        });

    }

    /**
     * 设置列表的姓名
     */
    private void setName(TextView name, String n, EMConversation conversation) {
        // The conversation argument is not read here; only the text is set.
        name.setText(n);
    }

    /**
     * 转发文本消息
     */
    @Override
    public void sendText(int chatType, String to, String msg) {
        mRepository.sendText(chatType, to, msg);
    }

    /**
     * 转发分享消息
     */
    @Override
    public void sendShare(int chatType, String to, Share2Con reSend) {
        mRepository.sendShare(chatType, to, reSend);
    }

    /**
     * 转发图片消息
     */
    @Override
    public void sendImage(int chatType, String to, String imagePath) {
        LogUtil.i(TAG, to + "\t" + imagePath);
        mRepository.sendImage(chatType, to, imagePath, true);
    }

    @Override
    public void subscribe() {
        getChatData();
    }

    @Override
    public void unsubscribe() {
        // Clearing the disposables stops a pending load, and nulling the view makes callbacks that
        // check mView skip their redraw.
        mDisposable.clear();
        mView = null;

    }

    private void saveSearch(List<EMConversation> data) {
        // An empty conversation list builds nothing and saves nothing.
        if (data.size() != 0) {
            List<SearchEntity> entity = new ArrayList<>();
            StringBuilder sbFriends = new StringBuilder();
            sbFriends.append("(");
            StringBuilder sbGroups = new StringBuilder();
            sbGroups.append("(");
            // Each id goes through ConversionUtils.getAccount and then into the group or friend
            // list, each item followed by a comma.
            for (int i = 0; i < data.size(); i++) {
                EMConversation c = data.get(i);
                String account = ConversionUtils.getAccount(c.conversationId());
                if (c.isGroup()) {
                    sbGroups.append(account).append(",");
                } else {
                    sbFriends.append(account).append(",");
                }
            }
            LogUtil.i("Error", sbGroups.toString() + "\t" + sbFriends.toString());
            // A builder of length 1 still holds only "(", meaning no ids of that kind; it is
            // emptied so the later TextUtils.isEmpty checks skip that request. Otherwise the
            // trailing comma is cut and ")" added, so "(a,b," becomes "(a,b)".
            if (1 != sbGroups.length()) {
                sbGroups = new StringBuilder(sbGroups.substring(0, sbGroups
                        .length() -
                        1)).append(")");
            } else {
                sbGroups.setLength(0);
            }
            if (1 != sbFriends.length()) {
                sbFriends = new StringBuilder(sbFriends.substring(0, sbFriends
                        .length() -
                        1)).append(")");
            } else {
                sbFriends.setLength(0);
            }
            LogUtil.i("Error", sbGroups.toString() + "\t" + sbFriends.toString());
            getIdsData(entity, sbGroups.toString(), sbFriends.toString());
        }


    }


    /**
     * Chains the lookups: with group ids, groups are fetched first and friends only afterwards, so
     * the accumulator reaches saveSearData once, holding both kinds. With no group ids it goes
     * straight to friends.
     */
    private void getIdsData(List<SearchEntity> entity, String gids, String fids) {
        if (TextUtils.isEmpty(gids)) {
            getFriends(entity, fids);
        } else {
            mRepository.getGroups(gids, new NextSubscriber<List<ImGroup>>() {
                @Override
                public void dealData(List<ImGroup> value) {
                    List<SearchEntity> data = new ArrayList<>();
                    for (int i = 0; i < value.size(); i++) {
                        ImGroup g = value.get(i);
                        // Groups are stored with type 1, built from id, logo and name.
                        SearchEntity entity = new SearchEntity(g.groupId, g.groupLogo, 1, g.groupName);
                        data.add(entity);
                    }
                    // The loop's local named entity is scoped to the loop, so this addAll targets
                    // the accumulator list passed in.
                    entity.addAll(data);
                    // With no friend ids, the groups alone are saved here, because getFriends does
                    // nothing for an empty string.
                    if (TextUtils.isEmpty(fids)) {
                        saveSearData(entity);
                    } else {
                        getFriends(entity, fids);
                    }
                }
            });
        }
    }

    private void getFriends(List<SearchEntity> entity, String fids) {
        // An empty friend list ends the chain without saving, which only happens when there were
        // no group ids either.
        if (!TextUtils.isEmpty(fids)) {
            mRepository.getFriends(fids, new NextSubscriber<List<Friends>>() {
                @Override
                public void dealData(List<Friends> value) {
                    List<SearchEntity> data = new ArrayList<>();
                    for (int i = 0; i < value.size(); i++) {
                        Friends f = value.get(i);
                        // Contacts are stored with type 0, built from account, avatar and
                        // nickname; the remark name is not used here.
                        SearchEntity entity = new SearchEntity(f.account, f.avatar, 0, f.nickName);
                        data.add(entity);
                    }
                    entity.addAll(data);
                    saveSearData(entity);
                }
            });
        }
    }

    private void saveSearData(List<SearchEntity> entity) {
        // The save result is ignored; nothing is shown or retried on either outcome.
        mRepository.saveSearchEntity(entity, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {

            }
        });
    }
}
