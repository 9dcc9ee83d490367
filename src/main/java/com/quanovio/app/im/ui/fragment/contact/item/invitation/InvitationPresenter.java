/*
 * Backs the contact-invitation screen: it loads registered contacts from ImDataRepository, sorts
 * them into a letter-indexed list, and sends an invitation link to WeChat or QQ. Each repository
 * call gets a NextSubscriber whose dealData handles the result, and every observer and disposable
 * goes into one CompositeDisposable so unsubscribe can cancel them together. The contact list
 * passed to the constructor is shared state. getRegisterContacat empties it, sortData refills it
 * and doFocus removes from it, and each change is followed by showRegistData so the view redraws.
 * unsubscribe has to come last, because it drops the view reference that these callbacks use.
 */
package com.quanovio.app.im.ui.fragment.contact.item.invitation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.LocalContact;
import com.quanovio.app.im.pojo.ShareData;
import com.quanovio.app.mall.util.ImageUtil;
import com.quanovio.app.utils.LogUtil;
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

public class InvitationPresenter  implements InvitationContract.Presenter {


    /**
     * Edge length in pixels of the square thumbnail sent with a WeChat share; the launcher icon is
     * scaled to 120 by 120.
     */
    private static final int WX_THUMB_SIZE = 120;

    private static final  String TAG = "InvitationPresenter";
    /**
     * Holds every pending repository observer and the sorting job, so unsubscribe can dispose them
     * all at once.
     */
    private CompositeDisposable mDisposable;
    private InvitationContract.View mView;
    /**
     * This is the same list object the caller supplied, edited in place, so the holder of that
     * list sees each change without a copy.
     */
    private List<LocalContact>  mLocalContacts;
    private ImDataRepository mRepository;


    private BaseUiListener mUiListener;

    /**
     * Registers itself with the view straight away, so the view can call the presenter before any
     * load starts.
     */
    public InvitationPresenter(InvitationContract.View view,List<LocalContact> mLocalContactList){
        mUiListener = new BaseUiListener();
        mView = view;
        mView.setPresenter(this);
        this.mLocalContacts =mLocalContactList;
        this.mDisposable = new CompositeDisposable();
        mRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposing first stops pending dealData and accept callbacks from running; they
        // dereference mView, which is cleared next.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void share2Wechat(final IWXAPI api, final int type) {


        // Fetches the share data, then builds a webpage message from its link. The title and
        // description fall back to the app name when they are empty, and the scene passed in as
        // type picks where WeChat posts it.
        DisposableObserver<ShareData> observer = new NextSubscriber<ShareData>() {
            @Override
            public void dealData(ShareData data) {
                if(data != null){

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = data.link;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = TextUtils.isEmpty(data.title) ? mView.getContext().getString(R.string.app_name) : data.title;
                    msg.description = TextUtils.isEmpty(data.content) ? mView.getContext().getString(R.string.app_name) : data.content;
                    Bitmap thumb = BitmapFactory.decodeResource(mView.getActivity()
                            .getResources(), R.mipmap.ic_launcher);
                    // The thumbnail is scaled to a fixed size because it travels as a byte array
                    // inside the request.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE,
                            WX_THUMB_SIZE, true);
                    msg.thumbData = ImageUtil.bitmap2Bytes(thumbBmp);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    req.scene = type;
                    api.sendReq(req);
                }else{
                    // A null result leaves no link to share, so only an error message is shown.
                    mView.showMsg(R.string.get_sahre_data_err);
                }

            }

        };
        mRepository.getSmsShare(observer);
        mDisposable.add(observer);
    }

    @Override
    public void share2QQ(final Tencent mTencent, final int type) {
        // Uses the same share data as the WeChat path, sent as a QQ default share. The title is
        // always the app name, the summary is the data's title or else the app name, and type is
        // passed as the cflag value.
        DisposableObserver<ShareData> observer = new NextSubscriber<ShareData>() {
            @Override
            public void dealData(ShareData data) {
                if(data != null){

                    Bundle params = new Bundle();
                    params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    params.putString("title",mView.getContext().getString(R.string.app_name));// 标题
                    String summary = TextUtils.isEmpty(data.title) ? mView.getContext().getString(R.string.app_name) : data.title;
                    params.putString("summary", summary);// 摘要
                    params.putString("targetUrl", data.link);// 内容地址
                    params.putString("appName", "");// 应用名称
                    params.putInt("cflag", type);

                    // The result callbacks of the share go to mUiListener.
                    mTencent.shareToQQ(mView.getActivity(),params, mUiListener);
                }else{
                    mView.showMsg(R.string.get_sahre_data_err);
                }
            }

        };
        mRepository.getSmsShare(observer);
        mDisposable.add(observer);
    }

    @Override
    public void doFocus(final LocalContact  contact) {
        // Asks the repository to follow the contact. On true the contact is taken out of the
        // shared list, so it no longer shows as invitable, and the view redraws; on false only an
        // error message is shown.
        DisposableObserver<Boolean> observer = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean data) {
                if(data){
                    mLocalContacts.remove(contact);
                    mView.showRegistData();
                }else{
                    mView.showMsg(R.string.error_focus);
                }
            }

        };
        mRepository.localFocus(contact,observer);
        mDisposable.add(observer);
    }

    private void updateDB(LocalContact contact){
        DisposableObserver<Boolean> observer = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean data) {
                if(data){
                    getRegisterContacat();
                }else{
                    mView.showMsg(R.string.focus_failure);
                }
            }

        };
        mRepository.saveContact(contact,observer);
        mDisposable.add(observer);
    }

    @Override
    public void getRegisterContacat() {
        // The list is emptied before the load so old entries disappear even when the result is
        // empty; sortData adds the new entries back.
        mLocalContacts.clear();
        DisposableObserver<List<LocalContact>> observer = new NextSubscriber<List<LocalContact>>() {
            @Override
            public void dealData(List<LocalContact> data) {
                LogUtil.i(TAG,""+data.size());
                // An empty result skips sorting and just redraws the now-empty list.
                if(data.isEmpty()){
                    mView.showRegistData();
                }else{
                    sortData(data);
                }
            }
        };
        mRepository.getRegisterContact(observer);
        mDisposable.add(observer);
    }


    /**
     * Builds the display order. Contacts with an empty pinyin are dropped. Those whose firstPinyin
     * begins with an ASCII letter are sorted by LocalContact's natural order, and the rest have
     * firstPinyin set to # and are appended in input order. For example, with firstPinyin values
     * Z, 1, a and B, the three letter contacts are sorted and the 1 contact follows them,
     * relabelled #.
     */
    private void sortData(List<LocalContact> localContacts){
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<LocalContact>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LocalContact>> e) throws Exception {
                List<LocalContact> mData = new ArrayList<>();
                boolean hasIncognizance = false;
                ArrayList<LocalContact> incognizanceList = new ArrayList<>();
                for (int i = 0; localContacts != null && i < localContacts.size(); i++) {
                    LocalContact realData = localContacts.get(i);
                    if (TextUtils.isEmpty(realData.pinyin)) {
                        continue;
                    }
                    char firstChar = realData.firstPinyin.charAt(0);
                    // Accepts A to Z and a to z. A character between Z and a, such as [, fails
                    // both inner tests and goes to the # group.
                    if (firstChar >= 'A' && (firstChar <= 'Z'||firstChar >= 'a') && firstChar <= 'z') {
                        mData.add(realData);
                    } else {
                        realData.firstPinyin = "#";
                        hasIncognizance = true;
                        incognizanceList.add(realData);
                    }
                }
                Collections.sort(mData);
                if (hasIncognizance) {
                    mData.addAll(incognizanceList);
                }
                incognizanceList.clear();
                e.onNext(mData);
            }
        }).compose(RxSchedulers.<List<LocalContact>>io_main()).subscribe(new Consumer<List<LocalContact>>() {
            @Override
            public void accept(List<LocalContact> contactList) throws Exception {
                // Appends to the list that getRegisterContacat cleared, then triggers a redraw.
                mLocalContacts.addAll(contactList);
                LogUtil.i(TAG,"end================"+contactList.size());
                mView.showRegistData();
            }
        });
        mDisposable.add(disposable);
    }

    private class BaseUiListener implements IUiListener {


        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }
}
