/*
 * Serves as the one entry point between the instant-messaging screens and their data. Each method
 * pairs a server-side DAO (mChatDao, mChatGroup, mChatFriends, mImCommon, mNSetting, mRedPacket)
 * with a local store (mIGroup, mGroupMembermpl, mIFrineds, mIContact, mSearchEntity, mLSetting,
 * mIPic) and passes the caller-facing chain through io_main, so the work runs on the RxJava io
 * scheduler and the observer is called on the Android main thread. Writes usually go to the server
 * first, and the local rows change only when it answers true or returns an entity; those rows are
 * scoped by getAccount. Some reads try the local store first and fall back to the server on a
 * miss. Side saves started inside doOnNext or subscribe callbacks get their own subscriptions, so
 * their outcome never reaches the caller's observer.
 */
package com.quanovio.app.im.model;

import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.AppApplication;
import com.quanovio.app.ErrorPush;
import com.quanovio.app.Injection;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.entity.ImPic;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.im.model.entity.LocalContact;
import com.quanovio.app.im.model.entity.SearchEntity;
import com.quanovio.app.im.model.local.ImLocalContract;
import com.quanovio.app.im.model.local.im_contact.ImContactImpl;
import com.quanovio.app.im.model.local.im_friends.ImFriendsImpl;
import com.quanovio.app.im.model.local.im_group.ImGroupmpl;
import com.quanovio.app.im.model.local.im_group_member.ImGroupMembermpl;
import com.quanovio.app.im.model.local.im_pic.ImPicImpl;
import com.quanovio.app.im.model.local.im_search.SearchEmtityImpl;
import com.quanovio.app.im.model.local.im_setting.ImLSettingImpl;
import com.quanovio.app.im.model.net.ImNetContract;
import com.quanovio.app.im.model.net.im_chat.ImChatDaoImpl;
import com.quanovio.app.im.model.net.im_common.ImCommonImpl;
import com.quanovio.app.im.model.net.im_friends.ImChatFriendsImpl;
import com.quanovio.app.im.model.net.im_group.ImChatGroupImpl;
import com.quanovio.app.im.model.net.im_redpacket.ImRedPacketImpl;
import com.quanovio.app.im.model.net.im_setting.ImSettingImpl;
import com.quanovio.app.im.model.protocol.im_contact.PRContactList;
import com.quanovio.app.im.model.protocol.im_contact.PSContactList;
import com.quanovio.app.im.pojo.GroupInvitateInfo;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.Share2Con;
import com.quanovio.app.im.pojo.ShareData;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;
import com.quanovio.app.im.pojo.redpacket.RedPactetRList;
import com.quanovio.app.im.pojo.redpacket.RedPactetSList;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;
import com.quanovio.app.im.pojo.redpacket.TransferInfo;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.utils.ExceptionUtils;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.NetUtils;
import com.quanovio.app.utils.PinyinUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Implements ten ImDataContract interfaces as one singleton, so every contract call shares the
 * same DAO and store instances held in the fields below.
 */
public class ImDataRepository implements ImDataContract.IGroupMember,ImDataContract.ChatDao,ImDataContract.ImChatGroup,ImDataContract.ImChatFriends,ImDataContract.LContactD,
        ImDataContract.ImCommon, ImDataContract.ISearchEntity, ImDataContract.ISetting,
        ImDataContract.IPic,ImDataContract.IRedPacket{
    private static final String TAG = "ImDataRepository";
    /**
     * Set once by getInstance and then reused for the life of the process.
     */
    private static ImDataRepository mDataRepository = null;

    /**
     * Sends chat messages; the send methods and the relation-change notices in the friend and
     * shield methods all go through this instance.
     */
    ImNetContract.ImChatDao mChatDao = new ImChatDaoImpl();
    /**
     * Server calls for groups; the group methods combine its results with mIGroup and
     * mGroupMembermpl.
     */
    private ImNetContract.ImChatGroup mChatGroup  = new ImChatGroupImpl();

    /**
     * Local group rows, read and written together with the account from getAccount.
     */
    ImLocalContract.IGroup mIGroup = new ImGroupmpl();
    /**
     * Used by most member operations; searchGroupmember uses the separate mIGroupMember instance
     * of the same class.
     */
    ImLocalContract.IGroupMember mGroupMembermpl = new ImGroupMembermpl();

    private ImNetContract.ImChatFriends mChatFriends = new ImChatFriendsImpl();
    /**
     * Local friend, fan and follow rows; the friend methods refresh it after server changes.
     */
    private ImLocalContract.IFrineds mIFrineds  = new ImFriendsImpl();
    private ImLocalContract.IContact mIContact = new ImContactImpl();
    private ImNetContract.ImCommon mImCommon = new ImCommonImpl();
    private ImLocalContract.ISearchEntity mSearchEntity = new SearchEmtityImpl();
    private ImLocalContract.IGroupMember mIGroupMember = new ImGroupMembermpl();

    /**
     * Local IM settings and blacklist; updateLocal writes here only after mNSetting reports
     * success.
     */
    private ImLocalContract.ISetting mLSetting = new ImLSettingImpl();
    private ImNetContract.ISetting mNSetting = new ImSettingImpl();

    private ImLocalContract.IPic mIPic = new ImPicImpl();
    /**
     * Red-packet and transfer server calls; unlike the other DAOs this field is public.
     */
    public ImNetContract.IRedPacket mRedPacket = new ImRedPacketImpl();

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private ImDataRepository(){
    }

    /**
     * The outer null check avoids taking the lock once the instance exists; the second check
     * inside the lock means two threads that both passed the first check still construct only one
     * object.
     */
    public static ImDataRepository getInstance(){
        if(mDataRepository == null){
            synchronized (ImDataRepository.class){
                if(mDataRepository == null){
                    mDataRepository = new ImDataRepository();
                }
            }
        }
        return mDataRepository;
    }

    /**
     * Returns a transformer that subscribes upstream on Schedulers.io() and observes on the main
     * thread. Every caller-facing chain is composed with it, so observers can touch views, while
     * database and network work stays off the main thread.
     */
    public  static <T>ObservableTransformer<T,T> io_main(){
        ObservableTransformer<T,T>observableTransformer = new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
        return observableTransformer;
    }

    /**
     * Shared pattern of the send methods: the blocking mChatDao call runs on the io scheduler
     * inside Observable.create, and an exception it throws becomes onError and goes to fail.
     * Because the emitter only completes and never emits, the success consumer is not called, and
     * the caller learns nothing about the outcome.
     */
    @Override
    public void sendInvitateGroupConfim(String gid, String invitateId, String gOwner, String tips) {
        Observable.create(e->{
            mChatDao.sendInvitateGroupConfim(gid,invitateId,gOwner,tips);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Also called by focusSomeOne(Friends, int) with text built from a string resource and the
     * friend's display name.
     */
    @Override
    public void sendFocus(int type, String id, String content) {
        Observable.create(e->{
            mChatDao.sendFocus(type,id,content);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * The Share2Con payload is handed to mChatDao unchanged along with the conversation type and
     * id.
     */
    @Override
    public void sendShare(int type, String id, Share2Con con) {
        Observable.create(e->{
            mChatDao.sendShare(type,id,con);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Same create-and-complete flow as the other sends, for a locally shown notice built from the
     * given content.
     */
    @Override
    public void sendLocalNotice(int type, String id, String content) {
        Observable.create(e->{
            mChatDao.sendLocalNotice(type,id,content);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Forwards the new-name text as content; the group name stored locally is changed separately
     * by updateGroupName.
     */
    @Override
    public void sendGroupNameChange(int type, String id, String content) {
        Observable.create(e->{
            mChatDao.sendGroupNameChange(type,id,content);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Forwards balanceTag and payID in that order; the log call runs only if the DAO call returns
     * without throwing.
     */
    @Override
    public void sendTransferCollect(int type, String id, String content, String balanceTag, String payID) {
        Observable.create(e->{
            mChatDao.sendTransferCollect(type,id,content,balanceTag,payID);
            LogUtil.i("hah","===============");
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Arguments are forwarded as content, transferID, balanceTag; transferReject supplies its
     * tips, transfer id and balance in these places.
     */
    @Override
    public void sendTransferReject(int type, String id, String content, String transferID, String balanceTag) {
        Observable.create(e->{
            mChatDao.sendTransferReject(type,id,content,transferID,balanceTag);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Same order as sendTransferCollect, balanceTag then payID, but through the DAO's plain
     * transfer message.
     */
    @Override
    public void sendTransfer(int type, String id, String content, String balanceTag, String payID) {
        Observable.create(e->{
            mChatDao.sendTransfer(type,id,content,balanceTag,payID);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Forwards the creation notice to mChatDao; createGroup itself does not call it.
     */
    @Override
    public void sendCreateGroup(int type, String id, String content) {
        Observable.create(e->{
            mChatDao.sendCreateGroup(type,id,content);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * The log calls before and after the DAO call show whether it returned; if it throws, the
     * second log is skipped and the error reaches fail.
     */
    @Override
    public void sendReadPacketReceive(int type, String id, String content, String readPacketID) {
        Observable.create(e->{
            LogUtil.i("hah","================ccccccccccccccc");
            mChatDao.sendReadPacketReceive(type,id,content,readPacketID);
            LogUtil.i("hah","================1");
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Group variant of sendReadPacketReceive that also forwards msgFrom, the sender of the
     * original packet message.
     */
    @Override
    public void sendGroupReadPacketReceive(int type, String id, String content, String readPacketID, String msgFrom) {
        Observable.create(e->{
            LogUtil.i("hah","================ccccccccccccccc");
            mChatDao.sendGroupReadPacketReceive(type,id,content,readPacketID,msgFrom);
            LogUtil.i("hah","================1");
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Forwards the invitation notice text for the conversation given by type and id.
     */
    @Override
    public void sendInvateMember(int type, String id, String content) {
        Observable.create(e->{
            mChatDao.sendInvateMember(type,id,content);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Forwards the removal notice text; delGroupMembers does not call it, so callers send it
     * themselves.
     */
    @Override
    public void sendDelMember(int type, String id, String content) {
        Observable.create(e->{
            mChatDao.sendDelMember(type,id,content);
           e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * payId is passed after content, matching the DAO's parameter order.
     */
    @Override
    public void sendReadPacket(int type, String id, String content, String payId) {
        Observable.create(e->{
            mChatDao.sendReadPacket(type,id,content,payId);
             e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Plain text message; the content string is forwarded unchanged.
     */
    @Override
    public void sendText(int type, String id, String content) {
        Observable.create(e->{
            mChatDao.sendText(type,id,content);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * length is forwarded unchanged along with the file path; nothing here checks that the file
     * exists.
     */
    @Override
    public void sendVoice(int type, String id, String filePath, int length) {
        Observable.create(e->{
            mChatDao.sendVoice(type,id,filePath,length);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Passes both the video path and the thumbnail path, plus the length, to a single DAO call.
     */
    @Override
    public void sendVideo(int type, String id, String videoPath, String thumbPath, int videoLength) {
        Observable.create(e->{
            mChatDao.sendVideo(type,id,videoPath,thumbPath,videoLength);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * isZip is passed through to the DAO, which decides what it does with the image.
     */
    @Override
    public void sendImage(int type, String id, String imagePath, boolean isZip) {
        Observable.create(e->{
            mChatDao.sendImage(type,id,imagePath,isZip);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);

    }

    /**
     * The whole path list goes to the DAO in a single call, so one failure there ends the stream
     * and reaches fail once.
     */
    @Override
    public void sendImages(int type, String id, List<String> imagePath, boolean isZip) {
        Observable.create(e->{
            mChatDao.sendImages(type,id,imagePath,isZip);
           e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Coordinates are floats and are forwarded as given, followed by the address text.
     */
    @Override
    public void sendLocation(int type, String id, float latitude, float longitude, String locationAddress) {
        Observable.create(e->{
            mChatDao.sendLocation(type,id,latitude,longitude,locationAddress);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    /**
     * Forwards the file path with the conversation type and id.
     */
    @Override
    public void sendFile(int type, String id, String filePath) {
        Observable.create(e->{
            mChatDao.sendFile(type,id,filePath);
            e.onComplete();
        }).compose(io_main()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
    }

    @Override
    public void sendRevokeMessage(int type, String id, String msgID,Consumer<EMMessage> consumer) {
        // The revoked message is handed to the consumer on the main thread, and the stream never
        // completes. A failure in sendRevokeMessage goes to fail. A null message also becomes an
        // error under RxJava 2 and goes to fail as well.
        Observable.<EMMessage>create(e->{
           EMMessage message = mChatDao.sendRevokeMessage(type,id,msgID);
           e.onNext(message);
        }).compose(io_main()).subscribe(consumer,ImDataRepository.this::fail);
    }


    /**
     * Returns the current account's innerAccount, or an empty string when the application holds no
     * account; every local read and write is scoped by this value. The cast requires
     * Injection.provideContext() to return the AppApplication.
     */
    final String getAccount(){
            AppApplication application = (AppApplication) Injection.provideContext();
            return  application.getAccount()!=null?application.getAccount().innerAccount:"";
    }

    /**
     * Pass-through to the server; nothing is cached locally.
     */
    @Override
    public void groupQrInfo(String id, DisposableObserver<ImGroup> subscriber) {
        mChatGroup.groupQrInfo(id).compose(this.io_main()).subscribe(subscriber);
    }

    /**
     * The caller gets the server's group immediately. Only when it carries a group id is it saved
     * locally, and only after a true save are all members fetched from the server and saved. Each
     * of these steps is its own subscription, and its errors go to fail.
     */
    @Override
    public void groupAudit(String inivitateId, DisposableObserver<ImGroup> subscriber) {
        mChatGroup.groupAudit(inivitateId)
                .doOnNext(imGroup -> {
                    if(imGroup !=null&&imGroup.getGroupId()!=null){
                        mIGroup.saveGroup(imGroup,getAccount()).subscribe(aBoolean -> {
                            if(aBoolean){
                                mChatGroup.getAllGroupMembers(imGroup.groupId)
                                        .doOnNext(memberList -> {
                                            mGroupMembermpl.saveGroupMembers(memberList, imGroup.groupId, getAccount())
                                                    .subscribe(this::success, this::fail);
                                        })
                                        .subscribe(this::success, this::fail);
                            }
                        }, this::fail);
                    }
                })
                .compose(io_main()).subscribe(subscriber);
    }

    @Override
    public void invitateInfo(String invitite, DisposableObserver<GroupInvitateInfo> subscriber) {
        mChatGroup.invitateInfo(invitite).compose(io_main()).subscribe(subscriber);
    }

    /**
     * On true, the group's info is fetched again from the server and saved, so the local row
     * matches the server after the change. The caller receives the server's Boolean even if that
     * refresh fails.
     */
    @Override
    public void groupInvitateOwner(String gid, NextSubscriber<Boolean> subscriber) {
        mChatGroup.groupInvitateOwner(gid)
                 .doOnNext(aBoolean -> {
                     if(aBoolean){
                         mChatGroup.getSingleGroupInfo(gid).doOnNext(imGroup -> {
                             mIGroup.saveGroup(imGroup,getAccount())
                                     .subscribe(this::success,this::fail);
                         }).subscribe(this::success,this::fail);
                     }

                 })
                .compose(io_main()).subscribe(subscriber);
    }

    /**
     * Same refresh-on-true flow as groupInvitateOwner, started by a different server call.
     */
    @Override
    public void groupMemberInvitate(String gid, NextSubscriber<Boolean> subscriber) {
        mChatGroup.groupMemberInvitate(gid)
                .doOnNext(aBoolean -> {
                    if(aBoolean){
                        mChatGroup.getSingleGroupInfo(gid).doOnNext(imGroup -> {
                            mIGroup.saveGroup(imGroup,getAccount())
                                    .subscribe(this::success,this::fail);
                        }).subscribe(this::success,this::fail);
                    }
                })
                .compose(io_main()).subscribe(subscriber);
    }

    /**
     * Same refresh-on-true flow as groupInvitateOwner and groupMemberInvitate.
     */
    @Override
    public void groupfreeInvitate(String gid, NextSubscriber<Boolean> subscriber) {
       mChatGroup.groupfreeInvitate(gid)
               .doOnNext(aBoolean -> {
                   if(aBoolean){
                       mChatGroup.getSingleGroupInfo(gid).doOnNext(imGroup -> {
                           mIGroup.saveGroup(imGroup,getAccount())
                                   .subscribe(this::success,this::fail);
                       }).subscribe(this::success,this::fail);
                   }
               })
        .compose(io_main()).subscribe(subscriber);
    }

    /**
     * Overwrites gid and owner on the caller's member object before saving, so the caller sees
     * those fields changed.
     */
    @Override
    public void saveGroupMember(GroupMember member,String gid, NextSubscriber<Boolean> subscriber) {
           member.gid = gid;
           member.owner = getAccount();
           mGroupMembermpl.saveGroupMember(member,gid,getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Server-only lookup of the member ids for the group.
     */
    @Override
    public void getGroupIds(String gid, NextSubscriber<List<String>> subscriber) {
        mChatGroup.getGroupIds(gid).compose(io_main()).subscribe(subscriber);
    }

    @Override
    public void changeGroupIco(ImGroup imGroup, DisposableObserver<Boolean> subscriber) {
        // This runs when the upload reports back. A failed upload sets the logo to "", and the
        // subscriber gets false without calling updateIco. The group is saved locally only if the server
        // accepts the new logo; otherwise the subscriber gets false and nothing is stored.
        Consumer<Result<String>>uploadConsume = result -> {
            if((result!=null)&&result.isSuccess()){
                imGroup.groupLogo = result.getData();
            }else{
                imGroup.groupLogo = "";
                Observable.just(false).compose(io_main()).subscribe(subscriber);
                return;
            }
            mChatGroup.updateIco(imGroup.groupId, imGroup.groupLogo)
                    .flatMap(aBoolean -> {
                        if(aBoolean){
                            return  mIGroup.saveGroup(imGroup,getAccount());
                        }else {
                            return Observable.just(aBoolean);
                        }
                    })
                   .compose(io_main()).subscribe(subscriber);
        };
        // The group's current groupLogo value is what gets uploaded; only when the upload result
        // comes back through uploadConsume is it replaced by the returned data.
        Observable
        .just(imGroup.getGroupLogo())
        .doOnNext(s -> {
            // Starting the upload inside doOnNext on a just() stream moves the call onto the io
            // scheduler; the emitted value itself only triggers the call.
            DataRepository.getInstance().uploadFile("group_ico",imGroup.getGroupLogo(),uploadConsume);
        })
        .compose(io_main())
        .subscribe();
    }

    /**
     * Reads only local rows for the given id string, passed to the store as is.
     */
    @Override
    public void getGroups(String ids, DisposableObserver<List<ImGroup>> subscriber) {
        mIGroup.getGroups(ids,getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Tries the local member row first. A member whose id is null counts as not stored, and the
     * member is then fetched from the server by gid and uid; that server result goes to the caller
     * without being saved here.
     */
    @Override
    public void getGroupFriend(String gid, String uid, DisposableObserver<GroupMember> subscriber) {
        mGroupMembermpl.getGroupMember(gid,uid,getAccount())
                .flatMap((Function<GroupMember, ObservableSource<GroupMember>>) member -> {
                    if(member.getId()==null){
                       return mChatGroup.getGroupIMemberbyId(gid,uid);
                    }
                    return Observable.just(member);
                })
               .compose(io_main()).subscribe(subscriber);
    }

    /**
     * Local search over the current account's groups.
     */
    @Override
    public void searchImGroup(String searchContent, DisposableObserver<List<ImGroup>> subscriber) {
        mIGroup.searchImGroup(searchContent,getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * After the server creates the group it is saved locally, and the member fetch and save then
     * run whatever Boolean that save emits. The caller gets the created group without waiting for
     * either step.
     */
    @Override
    public void createGroup(String gName, String members, DisposableObserver<ImGroup> subscriber) {
        mChatGroup.createGroup(gName,members)
                .doOnNext(imGroup -> {
                    mIGroup.saveGroup(imGroup,getAccount()).subscribe(aBoolean -> {
                        mChatGroup.getAllGroupMembers(imGroup.groupId)
                                .doOnNext(memberList -> {
                                    mGroupMembermpl.saveGroupMembers(memberList, imGroup.groupId, getAccount())
                                            .subscribe(this::success, this::fail);
                                })
                                .subscribe(this::success, this::fail);
                    });
                })
        .compose(io_main()).subscribe(subscriber);
    }

    /**
     * Cache first: a local group whose groupId is null counts as a miss and is replaced by the
     * server's copy. That copy is returned but not stored.
     */
    @Override
    public void getSingleGroupInfo(String gId, DisposableObserver<ImGroup> subscriber) {
       mIGroup
       .getGroupById(gId,getAccount())
       .flatMap((Function<ImGroup, ObservableSource<ImGroup>>) group -> {
           if(group.groupId==null){
               return mChatGroup.getSingleGroupInfo(gId);
           }
           return Observable.just(group);
       })
       .compose(io_main()).subscribe(subscriber);

    }

    /**
     * mUserList is set on the group object when getTopGroupMembers emits; the group is passed on
     * to the subscriber as soon as that inner subscribe call returns.
     */
    @Override
    public void getDetialGroupInfo(String gId, DisposableObserver<ImGroup> subscriber) {
        mIGroup.getGroupById(gId,getAccount())
                .doOnNext(group -> {
                    mGroupMembermpl.getTopGroupMembers(gId,getAccount())
                            .subscribe(memberList -> {
                            group.mUserList = memberList;
                    });
                })
                .compose(io_main()).subscribe(subscriber);
    }

    @Override
    public void getJionedGroup(DisposableObserver<List<ImGroup>> subscriber) {
            mIGroup.getAllGroup(getAccount()).compose(io_main()).subscribe(subscriber);
    }


    /**
     * Can emit twice: the cached list first and then, when online, the server list, which is also
     * saved. Example: 3 cached members and 5 on the server give onNext with 3, then onNext with 5,
     * then completion. Offline, only the cached list is emitted.
     */
    @Override
    public void getAllGroupMembers(String gId, DisposableObserver<List<GroupMember>> subscriber) {
        mGroupMembermpl.getAllGroupMember(gId,getAccount())
        .flatMap(new Function<List<GroupMember>, ObservableSource<List<GroupMember>>>() {
            @Override
            public ObservableSource<List<GroupMember>> apply(List<GroupMember> memberList) throws Exception {

                Observable<List<GroupMember>> observable;
                // Connectivity is checked when the local list arrives, not when the method is
                // called.
                if(NetUtils.isNetworkConnected(Injection.provideContext())){
                    LogUtil.i("GDetialPresenter","============online");
                    // concat waits for the cached emission before subscribing to the server call,
                    // so the server list always arrives second.
                    observable  = Observable.concat(
                                Observable.just(memberList),
                                mChatGroup.getAllGroupMembers(gId)
                                .doOnNext(members -> {
                           mGroupMembermpl.saveGroupMembers(members, gId, getAccount()).subscribe(ImDataRepository.this::success,ImDataRepository.this::fail);
                      }));
                }else{
                    LogUtil.i("GDetialPresenter","============offline"+memberList.toString());
                    observable  = Observable.just(memberList);
                }
                return observable;
            }
        })
       .compose(io_main()).subscribe(subscriber);
    }

    /**
     * Server-only avatar lookup, passed straight to the subscriber.
     */
    @Override
    public void getGroupAvatar(String gId, DisposableObserver<String> subscriber) {
        mChatGroup.getGroupAvatar(gId).compose(io_main()).subscribe(subscriber);
    }

    /**
     * The server returns the updated group, which is saved. Then the full member list is loaded
     * from the server and saved, so local members follow the server rather than being edited
     * locally.
     */
    @Override
    public void delGroupMembers(String gId, String ids, DisposableObserver<ImGroup> subscriber) {
        mChatGroup.delGroupMembers(gId,ids)
                .doOnNext(group -> {
                    LogUtil.i("Packet","delGroupMembers"+group.toString());
                    mIGroup.saveGroup(group,getAccount())
                            .subscribe(aBoolean -> {
                                LogUtil.i("Packet","delGroupMembers"+aBoolean);
                                mChatGroup.getAllGroupMembers(gId)
                                        .doOnNext(members -> {
                                            mGroupMembermpl.saveGroupMembers(members,gId,getAccount())
                                                    .subscribe(this::success,this::fail);
                                        })
                                        .subscribe(this::success,this::fail);
                            },this::fail);
                })
            .compose(io_main()).subscribe(subscriber);
    }

    /**
     * Like delGroupMembers, but the member refresh uses the groupId from the server's group
     * instead of the gId argument.
     */
    @Override
    public void addGroupMembers(String gId, String ids, DisposableObserver<ImGroup> subscriber) {
        mChatGroup.addGroupMembers(gId,ids)
                    .doOnNext(group -> {
                        mIGroup.saveGroup(group,getAccount())
                                .subscribe(aBoolean -> {
                                    mChatGroup.getAllGroupMembers(group.groupId)
                                            .subscribe(members -> {
                                                mGroupMembermpl.saveGroupMembers(members,group.groupId,getAccount())
                                                        .subscribe(this::success,this::fail);
                                            },this::fail);
                                },this::fail);
                    })
                .compose(io_main()).subscribe(subscriber);
    }

    /**
     * Shared onNext sink for side chains; it only writes a log line and ignores the value.
     */
    final  void  success(Object obj){
        LogUtil.i("Packet","GDetialPresenter=====================");
    }

    /**
     * Shared error sink: it reports the throwable's target stack frame through ErrorPush and logs
     * the full trace. Errors from side chains end here and never reach a caller's observer.
     */
    final void fail(Throwable throwable){
        ErrorPush.pushError(Injection.provideContext().getApplicationContext(),ExceptionUtils.getTargetStackTraceElement(throwable));
        LogUtil.i("ImGroupMembermpl",Log.getStackTraceString(throwable));
    }

    /**
     * When the server returns a group, the conversation and its stored messages are deleted and
     * the local group row removed, and the caller gets delGroup's Boolean. Member rows stay in
     * place, unlike in destoryGroup.
     */
    @Override
    public void leaveGroup(String gId, DisposableObserver<Boolean> subscriber) {
        mChatGroup.leaveGroup(gId,getAccount())
                .flatMap((Function<ImGroup, ObservableSource<Boolean>>) group -> {
                    Observable<Boolean> observable;
                    if(group != null){
                        EMClient.getInstance().chatManager().deleteConversation(gId,true);
                        observable =   mIGroup.delGroup(gId,getAccount());
                    }else{
                        observable = Observable.just(false);
                    }
                    return observable;
                })
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * Marks the current account's local copy of the group with the given type (kept in gType),
     * e.g. 1 once the account was removed from the group. Nothing happens when the group is not
     * stored locally.
     */
    public void updateGroupDesType(String owner, String groupId, int type) {
        // Scoped by the owner argument instead of getAccount(), unlike the other group methods, so
        // the caller chooses which account's row is updated.
        mIGroup.getGroupById(groupId, owner)
                .filter(group -> group.groupId != null)
                .flatMap(group -> {
                    // The type is stored as its decimal text, e.g. 1 becomes "1".
                    group.gType = String.valueOf(type);
                    return mIGroup.saveGroup(group, owner);
                })
                .compose(io_main())
                .subscribe(this::success, this::fail);
    }

    @Override
    public void destoryGroup(String gId, DisposableObserver<Boolean> subscriber) {
        // The chat conversation with its stored messages and the local group and member rows are
        // removed only once the server emits true.
        mChatGroup.destoryGroup(gId)
                  .doOnNext(destroyed -> {
                      if(destroyed){
                          EMClient.getInstance().chatManager().deleteConversation(gId,true);
                          // The group delete and the member delete are separate subscriptions, so
                          // a failure in one does not stop the other.
                          mIGroup.delGroup(gId,getAccount())
                                      .subscribe(this::success,this::fail);
                              mGroupMembermpl.delAllMembers(gId,getAccount())
                                      .subscribe(this::success,this::fail);
                      }
                  })
                  .compose(io_main())
                  .subscribe(subscriber);
    }

    /**
     * Deprecated pass-through; it changes no local state.
     */
    @Deprecated
    @Override
    public void doShiled(String gId, DisposableObserver<Boolean> subscriber) {
        mChatGroup.doShiled(gId).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Deprecated counterpart of doShiled, also without local changes.
     */
    @Deprecated
    @Override
    public void doUnShiled(String gId, DisposableObserver<Boolean> subscriber) {
        mChatGroup.doUnShiled(gId).compose(io_main()).subscribe(subscriber);
    }


    /**
     * On true, sets isBother to 1 on the caller's group object and returns the local save's
     * Boolean. On false the object is left untouched and false is passed on.
     */
    @Override
    public void doDisturb(ImGroup group, DisposableObserver<Boolean> subscriber) {
       mChatGroup.doDisturb(group.groupId)
               .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                       Observable<Boolean> observable;
                       if(aBoolean){
                           group.setIsBother(1);
                           observable = mIGroup.saveGroup(group,getAccount());
                       }else{
                           observable = Observable.just(aBoolean);
                       }
                       return observable;
               })
               .compose(io_main())
               .subscribe(subscriber);
    }

    /**
     * Mirror of doDisturb that sets isBother back to 0, only after the server agrees.
     */
    @Override
    public void doUnDisturb(ImGroup group, DisposableObserver<Boolean> subscriber) {
        mChatGroup.doUnDisturb(group.groupId)
                    .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                        Observable<Boolean> observable;
                        if(aBoolean){
                            group.setIsBother(0);
                            observable = mIGroup.saveGroup(group,getAccount());
                        }else{
                            observable = Observable.just(aBoolean);
                        }
                        return observable;
                    })
             .compose(io_main())
             .subscribe(subscriber);
    }

    /**
     * The local name changes only after the server accepts it; the caller then receives the save
     * result instead of the server's Boolean.
     */
    @Override
    public void updateGroupName(ImGroup group,  String gName, DisposableObserver<Boolean> subscriber) {
        mChatGroup.updateGroupName(group.groupId,gName)
        .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                Observable<Boolean> observable;
                if(aBoolean){
                    group.groupName = gName;
                    observable =  mIGroup.saveGroup(group,getAccount());
                }else{
                    observable = Observable.just(aBoolean);
                }
                return observable;
        })
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Local lookup of friends for the given ids string.
     */
    @Override
    public void getFriends(String ids, DisposableObserver<List<Friends>> subscriber) {
        mIFrineds.getFriends(ids,getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * On true, fetches the user's profile from the server and saves it, and the caller gets the
     * save's Boolean. The Observable.just value is returned only when the server says false.
     */
    @Override
    public void focusSomeOne(String uid, DisposableObserver<Boolean> subscriber) {
        mChatFriends.focusSomeOne(uid)
                    .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                          Observable<Boolean> observable  = Observable.just(aBoolean);
                          if(aBoolean){
                              return mChatFriends.getUserInfo(uid).flatMap((Function<Friends, ObservableSource<Boolean>>) friends ->
                                      mIFrineds.saveFriend(friends,getAccount()));
                          }
                           return observable;
                    })
                    .compose(io_main())
                    .subscribe(subscriber);
    }

    /**
     * Same flow as focusSomeOne(String): the profile is fetched and saved again after the change
     * so the stored relation matches the server.
     */
    @Override
    public void unFocusSomeOne(String uid, DisposableObserver<Boolean> subscriber) {
           mChatFriends
           .unFocusSomeOne(uid)
           .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
               @Override
               public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                   Observable<Boolean> observable = Observable.just(aBoolean);
                   if(aBoolean){
                       return  mChatFriends.getUserInfo(uid).flatMap((Function<Friends, ObservableSource<Boolean>>) friends ->
                               mIFrineds.saveFriend(friends,getAccount()));
                   }
                   return observable;
               }
           })
           .compose(io_main())
           .subscribe(subscriber);
    }

    /**
     * Local search over the current account's users.
     */
    @Override
    public void searchLocalFriends(String searchContent, DisposableObserver<List<Friends>> subscriber) {
        mIFrineds.searchUser(searchContent,getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * On success, stores the remark and recomputes pinyin from the remark and firstPinyin from
     * that pinyin, so sorting and search follow the remark name. The update runs on its own
     * subscription.
     */
    @Override
    public void reMarkUserName(Friends friends, String markName, DisposableObserver<Boolean> subscriber) {
        mChatFriends.reMarkUserName(friends.account,markName)
                .doOnNext(aBoolean -> {
                    if(aBoolean){
                        friends.setRemarkName(markName);
                        friends.pinyin = PinyinUtil.formatToPinYin(markName);
                        friends.firstPinyin = PinyinUtil.firstPinYin(friends.pinyin);
                        LogUtil.i("NewFriendsPresenter",friends.toString());
                        mIFrineds.updateUserInfo(friends,getAccount()).subscribe(this::success,this::fail);
                    }
                })
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * Sends the contact list to the server and returns its answer; nothing is stored here.
     */
    @Override
    public void synLocalContact(PSContactList data, DisposableObserver<PRContactList> subscriber) {
        mChatFriends.synLocalContact(data).compose(io_main()).subscribe(subscriber);
    }

    /**
     * On true, sends a relation-change message, sets the given relation on the friend, sends a
     * focus notice and updates the local row. The caller still receives the server's Boolean.
     */
    @Override
    public void focusSomeOne(Friends friends,int relation, DisposableObserver<Boolean> subscriber) {
        mChatFriends.focusSomeOne(friends.account)
                .doOnNext(aBoolean -> {
                    if(aBoolean){
                        mChatDao.sendRelationChange(0,friends.account);
                        friends.setRelation(relation);
                        // Uses the remark name when it is non-empty, otherwise nickName, as the
                        // argument of the focused_some_one format string.
                        String content = String.format(Injection.provideContext().getString(R.string.focused_some_one),TextUtils.isEmpty(friends.remarkName)?friends.nickName:friends.remarkName);
                        sendFocus(0,friends.account,content);
                        mIFrineds.updateUserInfo(friends,getAccount()).subscribe(this::success,this::fail);
                    }
                })
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * Reads nickName without the null check that getAccount() makes, so it needs an account to be
     * present.
     */
    private String getNickName() {
        AppApplication application = (AppApplication)Injection.provideContext();
        return application.getAccount().nickName;
    }
    /**
     * On true, marks the contact as followed and saves it with a handler that ignores the result.
     * The caller's Boolean then comes from saving the freshly fetched profile.
     */
    @Override
    public void localFocus(LocalContact contact, DisposableObserver<Boolean> subscriber) {
        mChatFriends.focusSomeOne(contact.account)
                .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                    Observable<Boolean> observable = Observable.just(aBoolean);
                    if(aBoolean){
                        contact.isFocus = 1;
                            saveContact(contact, new NextSubscriber<Boolean>(){
                                @Override
                                public void dealData(Boolean value) {

                                }
                            });
                            observable =  mChatFriends.getUserInfo(contact.account).flatMap((Function<Friends, ObservableSource<Boolean>>) friends ->
                                    mIFrineds.saveFriend(friends,getAccount()));
                    }
                    return observable;
                })
                .compose(io_main())
                .subscribe(subscriber);

    }

    /**
     * Like focusSomeOne(Friends, int) but sends no focus notice, only the relation-change message
     * before updating the row.
     */
    @Override
    public void unFocusSomeOne(Friends friends,int relation, DisposableObserver<Boolean> subscriber) {
           mChatFriends.unFocusSomeOne(friends.account)
                   .doOnNext(aBoolean -> {
                       if(aBoolean){
                           mChatDao.sendRelationChange(0,friends.account);
                           friends.setRelation(relation);
                           mIFrineds.updateUserInfo(friends,getAccount()).subscribe(this::success,this::fail);
                       }
                   })
                   .compose(io_main())
                   .subscribe(subscriber);
    }
    /**
     * Local fans of the current account; no server call.
     */
    @Override
    public void getChatFans(DisposableObserver<List<Friends>> subscriber) {
        mIFrineds.getAllFans(getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Local friends of the current account; no server call.
     */
    @Override
    public void getChatFriends(DisposableObserver<List<Friends>> subscriber) {
        mIFrineds.getAllFriends(getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Local followed users of the current account; no server call.
     */
    @Override
    public void getChatFllowers(DisposableObserver<List<Friends>> subscriber) {
        mIFrineds.getAllFocus(getAccount()).compose(io_main()).subscribe(subscriber);
    }

    @Override
    public void getUserInfo(String uid, DisposableObserver<Friends> subscriber) {
         // The local lookup is keyed by whatever ConversionUtils.mapRobotId(uid) returns, while the
         // network fallback uses the raw uid. A friend whose account is null counts as a cache
         // miss.
         mIFrineds
         .getLUserInfo(ConversionUtils.mapRobotId(uid), getAccount())
         .flatMap((Function<Friends, ObservableSource<Friends>>) friends -> {
            LogUtil.i("ChatFragment",uid+"\t"+ConversionUtils.mapRobotId(uid)+"\t"+(friends.account==null)+"\t"+friends.toString());
            Observable<Friends> observable;
            if(friends.account==null){
                observable =  mChatFriends.getUserInfo(uid);
                // saveFriends takes its own subscription to this Observable, separate from the one
                // flatMap makes for the caller.
                saveFriends(observable);
            }else{
                observable = Observable.just(friends);
            }
            return observable;
          })
           .compose(io_main()).subscribe(subscriber);

    }

    /**
     * Always goes to the server. The profile is saved locally with a bare subscribe, and the
     * caller gets the server copy.
     */
    @Override
    public void getOnlineUserInfo(String uid, DisposableObserver<Friends> subscriber) {
          mChatFriends
          .getUserInfo(uid)
          .doOnNext(friends -> {
              mIFrineds.saveFriend(friends,getAccount()).subscribe();
          })
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Both consumers are empty, so a failed request is ignored instead of going to fail, and the
     * outer subscription does nothing with the friend it receives.
     */
    private void saveFriends(Observable<Friends> friendsObservable){
        friendsObservable.doOnNext(friend -> {
            mIFrineds.saveFriend(friend,getAccount()).subscribe();
        }).subscribe(new Consumer<Friends>() {
            @Override
            public void accept(Friends friends) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * On true, sets isShield to 1, sends a relation-change message and updates the local row; the
     * caller gets the server's Boolean.
     */
    @Override
    public void doSingleShiled(Friends friends, DisposableObserver<Boolean> subscriber) {
        mChatFriends
        .doSingleShiled(friends.account).doOnNext(aBoolean -> {
                      if(aBoolean){
                          friends.setIsShield(1);
                          mChatDao.sendRelationChange(0,friends.account);
                           mIFrineds.updateUserInfo(friends,getAccount()).subscribe(this::success,this::fail);
                      }
        })
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Mirror of doSingleShiled that sets isShield to 0.
     */
    @Override
    public void doSingleUnShiled(Friends friends,  DisposableObserver<Boolean> subscriber) {
        mChatFriends.doSingleUnShiled(friends.account).doOnNext(aBoolean -> {
            if(aBoolean){
                friends.setIsShield(0);
                mChatDao.sendRelationChange(0,friends.account);
                   mIFrineds.updateUserInfo(friends,getAccount()).subscribe(this::success,this::fail);
            }
        })
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * On true, sets isBother to 1 and updates the row; unlike shielding, no relation-change
     * message is sent.
     */
    @Override
    public void doSingleDisturb(Friends friends,  DisposableObserver<Boolean> subscriber) {
        mChatFriends.doSingleDisturb(friends.account).doOnNext(aBoolean -> {
            if(aBoolean){
                friends.setIsBother(1);
                 mIFrineds.updateUserInfo(friends,getAccount()).subscribe(this::success,this::fail);
            }
        })
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * Mirror of doSingleDisturb that sets isBother to 0.
     */
    @Override
    public void doSingleUnDisturb(Friends friends, DisposableObserver<Boolean> subscriber) {
        mChatFriends.doSingleUnDisturb(friends.account).doOnNext(aBoolean -> {
            if(aBoolean){
                friends.setIsBother(0);
                mIFrineds.updateUserInfo(friends,getAccount()).subscribe(this::success,this::fail);
            }
        })
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * Server-side user search; results are not stored.
     */
    @Override
    public void search(String searchContent, DisposableObserver<List<Friends>> subscriber) {
        mChatFriends.search(searchContent).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Local search limited to friends.
     */
    @Override
    public void searchFriends(String searchContent, DisposableObserver<List<Friends>> subscriber) {
        mIFrineds.searchFriends(searchContent,getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Local search limited to followed users.
     */
    @Override
    public void searchFocus(String searchContent, DisposableObserver<List<Friends>> subscriber) {
        mIFrineds.searchFocus(searchContent,getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Local search limited to fans.
     */
    @Override
    public void searchFans(String searchContent, DisposableObserver<List<Friends>> subscriber) {
        mIFrineds.searchFans(searchContent,getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Stores one contact; unlike most local writes here, contacts are not scoped by getAccount.
     */
    @Override
    public void saveContact(LocalContact contact, DisposableObserver<Boolean> subscriber) {
        mIContact
        .saveContact(contact)
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Batch form of saveContact, with a single Boolean for the whole list.
     */
    @Override
    public void saveContact(List<LocalContact> contact, DisposableObserver<Boolean> subscriber) {
        mIContact
        .saveContacts(contact)
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * All stored contacts, with no account filter.
     */
    @Override
    public void getAllContacts(DisposableObserver<List<LocalContact>> subscriber) {
        mIContact
         .getAllContacts()
         .compose(io_main())
         .subscribe(subscriber);
    }

    /**
     * Looks up a stored contact by phone number.
     */
    @Override
    public void getContact(String phone, DisposableObserver<LocalContact> subscriber) {
        mIContact
        .getContact(phone)
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Contacts the store marks as registered.
     */
    @Override
    public void getRegisterContact(DisposableObserver<List<LocalContact>> subscriber) {
        mIContact
          .getRegisterContact()
          .compose(io_main())
          .subscribe(subscriber);
    }

    /**
     * Server-provided share data for SMS invitations.
     */
    @Override
    public void getSmsShare(DisposableObserver<ShareData> subscriber) {
        mImCommon
        .getSmsShare()
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Stores the search entities under the current account.
     */
    @Override
    public void saveSearchEntity(List<SearchEntity> entity, DisposableObserver<Boolean> subscriber) {
        mSearchEntity
        .saveSearchEntity(entity,getAccount())
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Searches stored entities of the current account.
     */
    @Override
    public void searchEntity(String searchContent, DisposableObserver<List<SearchEntity>> subscriber) {
        mSearchEntity
        .searchEntity(searchContent,getAccount())
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Goes through mIGroupMember, a separate instance from mGroupMembermpl.
     */
    @Override
    public void searchGroupmember(String searchConternt, String gid, DisposableObserver<List<GroupMember>> subscriber) {
        mIGroupMember
        .searchGroupmember(searchConternt,gid,getAccount())
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Local blacklist search only.
     */
    @Override
    public void searchBlackUser(String searchContent, DisposableObserver<List<BlackUser>> subscriber) {
        mLSetting
        .searchBlackUser(searchContent,getAccount())
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Connectivity is checked once, when the method is called. Online, only the server list is
     * returned and also saved locally; offline, only the local list is returned. A failed server
     * call is not retried against the local list.
     */
    @Override
    public void getBlackUser(DisposableObserver<List<BlackUser>> subscriber) {
        Observable<List<BlackUser>> localData = mLSetting.getBlackUser(getAccount());
        Observable<List<BlackUser>> netData = mNSetting.getBlackUser();
        boolean isNetAvailable = NetUtils.isNetworkConnected(Injection.provideContext());
        if(isNetAvailable){
            netData.doOnNext(blackUsers -> {
                mLSetting.saveBlackUser(blackUsers,getAccount())
                         .subscribe(this::success,this::fail);
            })
                    .compose(io_main())
                    .subscribe(subscriber);
        }else{
            localData.compose(io_main()).subscribe(subscriber);
        }
    }

    @Override
    public void getImSeeting(DisposableObserver<ImSetting> subscriber) {
        mLSetting.getImSeeting(getAccount()).compose(io_main()).subscribe(subscriber);
    }

    /**
     * The setting object already holds the new value: 1 picks the open call, any other value the
     * close call. Only the chosen network Observable is built, because the ternary evaluates one
     * branch.
     */
    @Override
    public void setRNotice(ImSetting setting, DisposableObserver<Boolean> subscriber) {
        updateLocal(setting,subscriber,(1 == setting.rNotice ? mNSetting.setRNoticeOpen(): mNSetting.setRNoticeClose()));
    }

    @Override
    public void setSNotice(ImSetting setting, DisposableObserver<Boolean> subscriber) {
        // Same rule as setRNotice, for the sNotice flag.
        updateLocal(setting,subscriber,(1 == setting.sNotice ? mNSetting.setSNoticeOpen(): mNSetting.setSNoticeClose()));
    }

    @Override
    public void setVoiceAvailable(ImSetting setting, DisposableObserver<Boolean> subscriber) {
        // Same rule as setRNotice, for voiceAvailable.
        updateLocal(setting,subscriber,(1 == setting.voiceAvailable ? mNSetting.setVoiceAvailableOpen(): mNSetting.setVoiceAvailableClose()));
    }

    @Override
    public void setVibrateAvailable(ImSetting setting, DisposableObserver<Boolean> subscriber) {
        // Same rule as setRNotice, for vibrateAvailable.
        updateLocal(setting,subscriber,(1 == setting.vibrateAvailable ? mNSetting.setVibrateAvailableOpen(): mNSetting.setVibrateAvailableClose()));
    }

    @Override
    public void setDisturbPattern(ImSetting setting, DisposableObserver<Boolean> subscriber) {
        // When disturbPattern is 1, the begin and end times are sent; otherwise the no-argument
        // call is used.
        updateLocal(setting,subscriber,(1 == setting.disturbPattern ? mNSetting.disturbPattern(setting.beginTime,setting.endTime): mNSetting.disturbPattern()));
    }

    @Override
    public void setReceiver2Voice(ImSetting setting, DisposableObserver<Boolean> subscriber) {
        // Same rule as setRNotice, for receiver2Voice.
        updateLocal(setting,subscriber,(1 == setting.receiver2Voice ? mNSetting.setReceiver2VoiceOpen(): mNSetting.setReceiver2VoiceClose()));
    }

    @Override
    public void setEnter4SendMsg(ImSetting setting, DisposableObserver<Boolean> subscriber) {
        // Same rule as setRNotice, for enter4SendMsg.
        updateLocal(setting,subscriber,(1 == setting.enter4SendMsg ? mNSetting.setEnter4SendMsgOpen(): mNSetting.setEnter4SendMsgClose()));
    }

    /**
     * Server first. On true, the whole setting object is written locally and its Boolean is
     * returned; on false, false is returned and the local row is unchanged. Example: rNotice 1
     * leads to setRNoticeOpen emitting true, then updateImSeeting, and the caller gets that
     * result.
     */
    private void updateLocal(ImSetting setting, DisposableObserver<Boolean> subscriber, Observable<Boolean> observable) {
        observable
                .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                    Observable<Boolean> localResult = Observable.just(aBoolean);
                    if(aBoolean){
                        localResult =  mLSetting.updateImSeeting(setting,getAccount());
                    }
                    return localResult;
                })
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void savePic(ImPic data, DisposableObserver<Boolean> subscriber) {
        // Stamps the current account as owner before saving, overwriting any value the caller set.
        data.owner = getAccount();
        mIPic.savePic(data).compose(io_main()).subscribe(subscriber);
    }

    @Override
    public void savePicBackPack(ImPic data, DisposableObserver<ImPic> subscriber) {
        // Same owner stamping as savePic; the store's ImPic is returned to the caller.
        data.owner = getAccount();
        mIPic.savePicBackPack(data).compose(io_main()).subscribe(subscriber);
    }

    @Override
    public void getPics(String chatId, DisposableObserver<List<ImPic>> subscriber) {
        // Reads pictures by account and chat id, in that argument order.
        mIPic.getPics(getAccount(),chatId).compose(io_main()).subscribe(subscriber);
    }

    @Override
    public void delPics(String chatId, DisposableObserver<Boolean> subscriber) {
        // Deletes the current account's pictures for one chat.
        mIPic.delPics(getAccount(),chatId).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Pass-through to the red-packet server call.
     */
    @Override
    public void packet(String confirmid, String uid, DisposableObserver<Boolean> subscriber) {
          mRedPacket.packet(confirmid,uid).compose(io_main()).subscribe(subscriber);
    }

    /**
     * After the server agrees, sends a reject message to sendId with tips as content, id as the
     * transfer id and balance as the tag. That send runs separately, so the caller gets true even
     * if it fails.
     */
    @Override
    public void transferReject(String id,String sendId,String balance,String tips, DisposableObserver<Boolean> subscriber) {
        mRedPacket
        .transferReject(id)
        .doOnNext(aBoolean -> {
             if(aBoolean){
                 sendTransferReject(0,sendId,tips,id,balance);
             }
        })
        .compose(io_main())
        .subscribe(subscriber);
    }

    /**
     * Pass-through server lookup of transfer details.
     */
    @Override
    public void getTransferInfo(String uid, DisposableObserver<TransferInfo> subscriber) {
        mRedPacket.getTransferInfo(uid).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Server transfer; the returned RedPaketSBack goes straight to the caller.
     */
    @Override
    public void sendTransfer(String uid, String balance, String tips, DisposableObserver<RedPaketSBack> subscriber) {
        mRedPacket.sendTransfer(uid,balance,tips).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Pass-through server confirmation.
     */
    @Override
    public void receiveConfirm(String uid, DisposableObserver<Boolean> subscriber) {
        mRedPacket.receiveConfirm(uid).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Single red packet; balance is a float and blessing is forwarded as is.
     */
    @Override
    public void sendSingelRedPacket(String uid, float bablance, String blessing, DisposableObserver<RedPaketSBack> subscriber) {
        mRedPacket.sendSingelRedPacket(uid,bablance,blessing).compose(io_main()).subscribe(subscriber);
    }

    /**
     * rCount is passed as a string, unchanged.
     */
    @Override
    public void sendGroupRandomRedPacket(String uid, float bablance, String blessing, String rCount, DisposableObserver<RedPaketSBack> subscriber) {
        mRedPacket.sendGroupRandomRedPacket(uid,bablance,blessing,rCount).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Same arguments as the random variant, sent to a different server call.
     */
    @Override
    public void sendGroupRedPacket(String uid, float bablance, String blessing, String rCount, DisposableObserver<RedPaketSBack> subscriber) {
        mRedPacket.sendGroupRedPacket(uid,bablance,blessing,rCount).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Pass-through lookup by tid.
     */
    @Override
    public void getRedPacketInfo(String tid, DisposableObserver<RedPacketInfo> subscriber) {
        mRedPacket.getRedPacketInfo(tid).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Paged server list filtered by the time string; page is forwarded unchanged.
     */
    @Override
    public void getSendRedPacketList(String time, int page, DisposableObserver<RedPactetSList> subscriber) {
        mRedPacket.getSendRedPacketList(time,page).compose(io_main()).subscribe(subscriber);
    }

    /**
     * Received-side counterpart of getSendRedPacketList.
     */
    @Override
    public void getReceiveRedPacketList(String time, int page, DisposableObserver<RedPactetRList> subscriber) {
        mRedPacket.getReceiveRedPacketList(time,page).compose(io_main()).subscribe(subscriber);
    }

    /**
     * On true, also calls letBalance2Wallet on its own subscription; the caller gets the draw
     * result whatever happens to that call.
     */
    @Override
    public void drawRedPacket(String oId, DisposableObserver<Boolean> subscriber) {
        mRedPacket
        .drawRedPacket(oId)
        .doOnNext(aBoolean -> {
            if(aBoolean){
                mRedPacket
                . letBalance2Wallet()
                .subscribe(this::success,this::fail);
            }
        }).compose(io_main())
                .subscribe(subscriber);

    }

    /**
     * Unlike drawRedPacket, no wallet step follows the draw.
     */
    @Override
    public void drawSingleRedPacket(String oId, DisposableObserver<Boolean> subscriber) {
        mRedPacket
                .drawSingleRedPacket(oId)
                .compose(io_main())
                .subscribe(subscriber);
    }
}
