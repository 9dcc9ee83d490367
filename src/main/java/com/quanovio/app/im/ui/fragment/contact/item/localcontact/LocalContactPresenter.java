/*
 * Shows the phone's contacts through a view while keeping a repository copy in step with the phone
 * book and a server. subscribe() starts a watch on the local contact URI and loads saved contacts.
 * An empty store makes it read the phone book, show it and save it; otherwise the saved list is
 * shown and the phone book is re-read in the background. Each phone-book read is saved, sent to
 * the server, merged with the reply and reloaded. Every result is sorted off the main thread into
 * mLocalContacts, the list shared with the view, before the view is told to redraw.
 */
package com.quanovio.app.im.ui.fragment.contact.item.localcontact;

import android.Manifest;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseActivity;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.LocalContact;
import com.quanovio.app.im.model.protocol.im_contact.PRContactList;
import com.quanovio.app.im.model.protocol.im_contact.PSContactList;
import com.quanovio.app.im.pojo.ShareData;
import com.quanovio.app.im.utils.ContactData;
import com.quanovio.app.utils.PinyinUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalContactPresenter implements LocalContactContract.Presenter{

    private static final String TAG="LocalContactPresenter";
    /**
     * Set to null by unsubscribe(); permission denial and doFocus check it, but most async
     * callbacks call it directly.
     */
    LocalContactContract.View mView;
    /**
     * Holds every pending repository and sort subscription so that unsubscribe() can cancel them
     * together.
     */
    CompositeDisposable mDisposable;
    /**
     * The same list object the caller passed in, which the view also renders; it is cleared and
     * refilled in place rather than replaced, so the view keeps seeing it.
     */
    List<LocalContact> mLocalContacts;
    ImDataRepository mRepository;

    public LocalContactPresenter(List<LocalContact> data,LocalContactContract.View view){
        this.mView=view;
        // Links the view to this presenter before any data is loaded.
        view.setPresenter(this);
        mLocalContacts=data;
        mRepository=ImDataRepository.getInstance();
        mDisposable=new CompositeDisposable();
    }
    @Override
    public void subscribe() {
         // The observer is registered before the first load, so a change during loading still
         // triggers refershData().
         registerContentObserver();
         getData();
    }

    @Override
    public void unsubscribe() {
        unregisterContentObserver();
        // clear() cancels pending work but leaves the container usable, so subscribe() can run
        // again.
        mDisposable.clear();
        mView=null;
    }


    @Override
    public void sendShare2Phone(String phone){
        DisposableObserver<ShareData> o=new NextSubscriber<ShareData>() {
            @Override
            public void dealData(ShareData value) {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.setData(Uri.parse("smsto:"+phone));
                // A null content or link adds nothing, so the body is content followed directly by
                // link with no separator.
                String content=(value.content==null?"":value.content)+(value.link==null?"":value.link);
                sendIntent.putExtra("sms_body",content);
                mView.getActivity().startActivity(sendIntent);
            }
        };
        mRepository.getSmsShare(o);
        mDisposable.add(o);
    }

    public void getData(){
        DisposableObserver o=new NextSubscriber<List<LocalContact>>() {
            @Override
            public void dealData(List<LocalContact> value) {
                // An empty store means no sync has happened yet, so the phone book is read and
                // shown directly instead of waiting for a server round trip.
                if(value.size()==0) loadContacts();
                else{
                    mDisposable.add(sortContact(value).subscribe(new Consumer<List<LocalContact>>() {
                        @Override
                        public void accept(List<LocalContact> localContacts) throws Exception {
                            mLocalContacts.clear();
                            mLocalContacts.addAll(localContacts);
                            mView.showData();
                            // Saved data is already on screen, so the phone book is re-read only
                            // to sync, without showing its raw entries first.
                            loadsysnContacts();
                        }
                    }));
                }

            }
        };
        mRepository.getAllContacts(o);
        mDisposable.add(o);
    }

    /**
     * Called by the content observer: reloads and shows the stored list, then re-reads the phone
     * book, which shows it again and starts another save and server sync.
     */
    public void refershData(){
        DisposableObserver o=new NextSubscriber<List<LocalContact>>() {
            @Override
            public void dealData(List<LocalContact> value) {
                mDisposable.add(sortContact(value).subscribe(new Consumer<List<LocalContact>>() {
                    @Override
                    public void accept(List<LocalContact> localContacts) throws Exception {
                        mLocalContacts.clear();
                        mLocalContacts.addAll(localContacts);
                        mView.showData();
                        loadContacts();
                    }
                }));
            }
        };
        mRepository.getAllContacts(o);
        mDisposable.add(o);
    }

    /**
     * Reads the phone book after READ_CONTACTS is granted, stores every entry as unregistered and
     * then syncs with the server; unlike loadContacts() it never shows the raw phone-book list.
     */
    public void loadsysnContacts(){
        ((BaseActivity)mView.getActivity()).requestRuntimePermisssions(new String[]{
                Manifest.permission.READ_CONTACTS}, new PermissionListener() {
            @Override
            public void onGranted() {
                ContactData d=new ContactData(new ContactData.ContactLoadFinish() {
                    @Override
                    public void contatcData(final List<ContactData.Contact> contacts) {
                        LocalContact.contact2LocalContact(contacts);
                        List<LocalContact> contact=new ArrayList<>();
                        for(int i=0;i<contacts.size();i++){
                            ContactData.Contact data=contacts.get(i);
                            LocalContact lcontatc=new LocalContact();
                            lcontatc.phone=data.phone;
                            // Phone-book entries are saved as unregistered; only the server reply
                            // in saveOnlineContact() supplies registration state.
                            lcontatc.isRegister=0;
                            lcontatc.name=data.name;
                            contact.add(lcontatc);
                        }
                        DisposableObserver o=new NextSubscriber<Boolean>() {
                            @Override
                            public void dealData(Boolean value) {
                                // The server sync runs on both success and failure of the local
                                // save, so a failed database write never blocks it.
                                onLineSysn(contacts);
                            }
                            @Override
                            protected void dealError(Throwable e) {
                                onLineSysn(contacts);
                            }
                        };
                        mRepository.saveContact(contact,o);
                        mDisposable.add(o);
                    }
                });
                ((BaseActivity)mView.getActivity()).getSupportLoaderManager().initLoader(CONTACT_LOADER_ID, new Bundle(), d);
            }
            @Override
            public void onDenied(List<String> deniedList) {
                if(mView!=null)
                    mView.showMsg(R.string.permission_deny);
            }
        });
    }
    /**
     * Same permission, loader, save and sync chain as loadsysnContacts(), except the phone-book
     * contacts are sorted and shown first, before the save.
     */
    public void loadContacts(){
        ((BaseActivity)mView.getActivity()).requestRuntimePermisssions(new String[]{
                Manifest.permission.READ_CONTACTS}, new PermissionListener() {
            @Override
            public void onGranted() {
                ContactData d=new ContactData(new ContactData.ContactLoadFinish() {
                    @Override
                    public void contatcData(final List<ContactData.Contact> contacts) {
                        //发送给界面
                        List<LocalContact> d =LocalContact.contact2LocalContact(contacts);
                        showData(d);
                        //更新本地的数据库
                        List<LocalContact> contact=new ArrayList<>();
                        for(int i=0;i<contacts.size();i++){
                            ContactData.Contact data=contacts.get(i);
                            LocalContact lcontatc=new LocalContact();
                            lcontatc.phone=data.phone;
                            lcontatc.isRegister=0;
                            lcontatc.name=data.name;
                            contact.add(lcontatc);
                        }
                        DisposableObserver o=new NextSubscriber<Boolean>() {
                            @Override
                            public void dealData(Boolean value) {
                                onLineSysn(contacts);
                            }
                            @Override
                            protected void dealError(Throwable e) {
                                onLineSysn(contacts);
                            }
                        };
                        mRepository.saveContact(contact,o);
                        mDisposable.add(o);
                    }
                });
                ((BaseActivity)mView.getActivity()).getSupportLoaderManager().initLoader(CONTACT_LOADER_ID, new Bundle(), d);
            }
            @Override
            public void onDenied(List<String> deniedList) {
                if(mView!=null)
                    mView.showMsg(R.string.permission_deny);
            }
        });
    }

    /**
     * Sends the raw phone-book entries to the server as a PSContactList; the reply goes to
     * saveOnlineContact().
     */
    final void onLineSysn(List<ContactData.Contact> contacts){
        //上线去获取最新的手机联系人
        PSContactList data=new PSContactList(contacts);
        DisposableObserver o=new NextSubscriber<PRContactList>() {
            @Override
            public void dealData(PRContactList value) {
                saveOnlineContact(value);
            }
        };
        mRepository.synLocalContact(data,o);
        mDisposable.add(o);
    }
    private void saveOnlineContact(PRContactList value){
        List<LocalContact> contacts=new ArrayList<>();
        // Reply entries in fansAble are converted with false and those in firends with true; both
        // lists are saved together in one call.
        contacts.addAll(LocalContact.rContact2LocalContact(value.fansAble,false));
        contacts.addAll(LocalContact.rContact2LocalContact(value.firends,true));
        DisposableObserver o=new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                // After saving, the whole store is reloaded, so the screen shows the merged saved
                // data rather than only the server reply.
                showData();
            }
        };
        mRepository.saveContact(contacts,o);
        mDisposable.add(o);
    }
    private void showData(){
        DisposableObserver o=new NextSubscriber<List<LocalContact>>() {
            @Override
            public void dealData(List<LocalContact> value) {
                // An empty store leaves the current list and screen unchanged.
                if(value.size()!=0){
                    mDisposable.add(sortContact(value).subscribe(new Consumer<List<LocalContact>>() {
                        @Override
                        public void accept(List<LocalContact> localContacts) throws Exception {
                            mLocalContacts.clear();
                            mLocalContacts.addAll(localContacts);
                            mView.showData();
                        }
                    }));
                }
            }
        };
        mRepository.getAllContacts(o);
        mDisposable.add(o);
    }
    /**
     * Shows a given list without reading the repository; used to put phone-book contacts on screen
     * right after they are read.
     */
    final void showData(List<LocalContact> data){
        Disposable o=sortContact(data)
                .compose(RxSchedulers.<List<LocalContact>>io_main())
                .subscribe(new Consumer<List<LocalContact>>() {
                    @Override
                    public void accept(List<LocalContact> localContacts) throws Exception {
                        mLocalContacts.clear();
                        mLocalContacts.addAll(localContacts);
                        mView.showData();
                    }
                });
        mDisposable.add(o);
    }
    /*没有账号（未注册）的联系人不能关注，只提示错误
     * */
    @Override
    public void doFocus(final LocalContact contact) {
        // A contact with no account cannot be followed, so the user only gets an error message.
        if(TextUtils.isEmpty(contact.account)&&mView!=null){
            mView.showMsg(R.string.err_local_contact_account);
        }else{
            DisposableObserver o=new NextSubscriber<Boolean>() {
                @Override
                public void dealData(Boolean value) {
                    // After a successful follow the contact is removed from the shared list and
                    // the view redraws, so it leaves the local contacts list.
                    mLocalContacts.remove(contact);
                    mView.showData();
                }
            };
            mRepository.localFocus(contact,o);
            mDisposable.add(o);
        }
    }

    /**
     * Orders contacts into three groups: registered contacts first in input order with key "*",
     * then contacts whose key starts with a Latin letter sorted by LocalContact's own ordering,
     * then all others in input order with key "#". It emits one list and does not complete.
     */
    final Observable<List<LocalContact>> sortContact(final List<LocalContact> mContacts){
        return Observable.create(new ObservableOnSubscribe<List<LocalContact>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalContact>> e) throws Exception {
                List<LocalContact> mData=new ArrayList<>();
                boolean hasIncognizance=false;
                ArrayList<LocalContact> incognizanceList=new ArrayList<>();
                ArrayList<LocalContact> hasRegister=new ArrayList<>();
                for(int i=0;i< mContacts.size();i++){
                    LocalContact contact=mContacts.get(i);
                    // The key is computed only once; a stored key is kept, so "*" or "#" set on a
                    // previous pass is reused.
                    if(TextUtils.isEmpty(contact.firstPinyin)){
                        contact.firstPinyin= PinyinUtil.firstPinYin(
                                PinyinUtil.formatAbbrToPinYin
                                        (TextUtils.isEmpty(contact.nickName)?contact.name:contact.nickName));
                    }
                    // Expects the pinyin helper to return a non-empty string here.
                    char first=contact.firstPinyin.charAt(0);

                    // Registration is checked before the first letter, so a registered contact
                    // always gets "*" whatever its name is.
                    if(contact.isRegister==1){
                        contact.firstPinyin="*";
                        hasRegister.add(contact);
                    }
                    else if(first>='A'&&(first<='Z'||first>='a')&&first<='z'){
                        mData.add(contact);
                    }
                    else{
                        contact.firstPinyin="#";
                        hasIncognizance=true;
                        incognizanceList.add(contact);
                    }

                }
                // Only the letter group is sorted; the registered and "#" groups keep the order
                // they had in the input.
                Collections.sort(mData);
                if(hasIncognizance){
                    mData.addAll(incognizanceList);
                }
                // Putting the registered group at index 0 places it ahead of the sorted letters
                // and the "#" group.
                mData.addAll(0,hasRegister);
                incognizanceList.clear();
                e.onNext(mData);
            }
        }).compose(RxSchedulers.<List<LocalContact>>io_main());
    }
    /**
     * Notifications arrive through a Handler on the thread that built the presenter; only the
     * Uri-taking onChange reloads data.
     */
    private ContentObserver mContentObserver=new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {

        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            refershData();
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }
    };

    /**
     * Fixed id for the phone-book loader, shared by both read paths so they use the same loader
     * slot.
     */
    private static final int CONTACT_LOADER_ID=112;
    private void registerContentObserver(){
        Uri uri=Uri.parse("content://localcontact");
        mView.getContext().getApplicationContext().getContentResolver()
                .registerContentObserver(uri,true,mContentObserver);
    }
    private void unregisterContentObserver(){
        // Must be called on the same resolver and observer instance as registerContentObserver(),
        // which unsubscribe() does.
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }
}
