/*
 * Runs the searches behind the conversation search screen and writes their results into the
 * message list it shares with the fragment. Each search builds an Observable that loads the
 * conversation from the chat manager and filters its stored messages through search. The list then
 * passes through the io_main transformer, and the subscriber replaces the shared list and calls
 * showData. Every subscription is kept in one CompositeDisposable, which unsubscribe clears before
 * dropping the view.
 */
package com.quanovio.app.im.ui.fragment.con_search;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;
import com.quanovio.app.utils.digest.ChatEDUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class ConversionSearchPresenter implements ConversionSearchContract.Presenter {
    private ConversionSearchContract.View mView;
    private CompositeDisposable mCompositeDisposable;
    /**
     * This is the same list object that the fragment and its adapter read; it is only cleared and
     * refilled, never replaced.
     */
    private List<EMMessage> mEMMessageList;
    private ImDataRepository mRepository;

    public ConversionSearchPresenter(ConversionSearchContract.View mView, List<EMMessage> emMessageList) {
        this.mView = mView;
        // Registering here lets the fragment use mPresenter right after constructing this object.
        mView.setPresenter(this);
        this.mEMMessageList = emMessageList;
        mRepository = ImDataRepository.getInstance();
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
        // The disposables are cleared first, so no pending subscriber reaches the view after it is
        // dropped.
        mView = null;
    }

    @Override
    public void getUpSearchContent(final String id,final String searchText, long time) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<EMMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EMMessage>> e) throws Exception {
                EMConversation con;
                con = EMClient.getInstance().chatManager().getConversation(id);
                List<EMMessage> result = search(con, searchText.trim(), time, EMConversation.EMSearchDirection.UP);
                e.onNext(result);
                e.onComplete();
            }
        }).compose(RxSchedulers.io_main()).subscribe(emMessages->{
            // A result of zero or one message leaves the current list and page untouched.
            if(emMessages.size() > 1) {
                mEMMessageList.clear();
                mEMMessageList.addAll(emMessages);
                mView.showData();
            }
            LogUtil.i("ConversionSearchFragment",""+emMessages.size());
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getDownSearchContent(final String id,final String searchText, long time) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<List<EMMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EMMessage>> e) throws Exception {
                EMConversation con;
                con = EMClient.getInstance().chatManager().getConversation(id);
                List<EMMessage> result = search(con, searchText.trim(), time, EMConversation.EMSearchDirection.DOWN);
                e.onNext(result);
                e.onComplete();
            }
        }).compose(RxSchedulers.io_main()).subscribe(emMessages->{
            if(emMessages.size() > 1) {
                mEMMessageList.clear();
                mEMMessageList.addAll(emMessages);
                mView.showData();
            }
            LogUtil.i("ConversionSearchFragment",""+emMessages.size());
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getSearchContent(String id, final String searchText) {
            Disposable disposable = Observable.create(new ObservableOnSubscribe<List<EMMessage>>() {
                @Override
                public void subscribe(ObservableEmitter<List<EMMessage>> e) throws Exception {
                    try {
                        EMConversation con;
                        con = EMClient.getInstance().chatManager().getConversation(id);
                        // A fresh search starts at the current time and runs UP, so it gets the 50
                        // matches kept at the end of the found list.
                        List<EMMessage> result = search(con, searchText.trim(), System.currentTimeMillis(), EMConversation.EMSearchDirection.UP);
                        e.onNext(result);
                        e.onComplete();
                    }catch (Exception excePtion){
                        excePtion.printStackTrace();
                        List<EMMessage> result = new ArrayList<>();
                        e.onNext(result);
                        e.onComplete();
                    }
                }
            }).compose(RxSchedulers.io_main()).subscribe(emMessages->{
                mEMMessageList.clear();
                mEMMessageList.addAll(emMessages);
                LogUtil.i("ConversionSearchFragment",""+emMessages.size());
                mView.showData();
            });
            mCompositeDisposable.add(disposable);
    }

    /**
     * At most 50 text messages from the time on in the direction whose text, decrypted as the rows
     * show it, holds the search text (the stored bodies are encrypted). Revoked messages, whose rows
     * show a notice in place of the text, are left out.
     */
    private static List<EMMessage> search(EMConversation con, String searchText, long time, EMConversation.EMSearchDirection direction) {
        List<EMMessage> found = new ArrayList<>();
        // The query gets no keyword and Integer.MAX_VALUE as its count, so the text filtering
        // happens in this loop, after decryption.
        for (EMMessage message : con.searchMsgFromDB((String) null, time, Integer.MAX_VALUE, null, direction)) {
            // Decryption is keyed by the message's recipient, and the match is a case-sensitive
            // substring test on the decrypted text.
            if (!ConversionUtils.isRevoke(message) && ChatEDUtils.decryptTxt(message.getTo(), ((EMTextMessageBody) message.getBody()).getMessage()).contains(searchText)) {
                found.add(message);
            }
        }
        // For example, with 120 matches UP keeps indices 70 to 119 and DOWN keeps 0 to 49; with 30
        // matches both keep all 30.
        int count = Math.min(50, found.size());
        return direction == EMConversation.EMSearchDirection.UP ? found.subList(found.size() - count, found.size()) : found.subList(0, count);
    }

    @Override
    public void showNameIco(TextView mTxtNameChat, ImageView mImgHeadChat, EMMessage message, ArrayMap<String, NameIco> nameIcos) {
        DisposableObserver<Friends> disposable = new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends value) {
                // The result is applied only while the name view's tag still equals this message
                // id, so a row now showing another message keeps its own content.
                if (message.getMsgId().equals(mTxtNameChat.getTag())) {
                    if (value != null) {
                        NameIco nameIco = new NameIco();
                        nameIco.name = value.getNickName();
                        nameIco.ico = value.getAvatar();
                        // A non-empty remark name replaces the nickname.
                        if (!TextUtils.isEmpty(value.remarkName)) {
                            nameIco.name = value.remarkName;
                        }
                        nameIcos.put(message.getMsgId(), nameIco);
                        // With no name the row shows the sender id, and with no avatar URL it
                        // shows the default head image.
                        if (nameIco.name == null || "".equals(nameIco.name)) {
                            mTxtNameChat.setText(message.getFrom());
                        } else {
                            mTxtNameChat.setText(nameIco.name);
                        }
                        if (nameIco.ico == null || "".equals(nameIco.ico)) {
                            mImgHeadChat.setImageResource(R.drawable.ic_head);
                        } else {
                            ShowImageUtils.loadAvatar(mView.getContext(), nameIco.ico, mImgHeadChat);
                        }
                    }
                }
            }

        };
        mRepository.getUserInfo(message.getFrom(), disposable);
        // Adding the observer here lets unsubscribe also cancel pending profile lookups.
        mCompositeDisposable.add(disposable);
    }
}
