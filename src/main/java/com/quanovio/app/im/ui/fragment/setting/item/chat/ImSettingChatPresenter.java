/*
 * Saves the two chat toggles through the IM data repository and deletes each chat conversation
 * that has messages. Each request's observer is kept in one CompositeDisposable, so unsubscribe
 * can cancel pending work and drop the view. A failed save calls the view's matching revert
 * method, and a finished clear broadcasts a change on a content URI.
 */
package com.quanovio.app.im.ui.fragment.setting.item.chat;

import android.content.Context;
import android.net.Uri;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.quanovio.app.Injection;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

public class ImSettingChatPresenter  implements ImSettingChatContract.Presenter  {
    private ImDataRepository mImDataRepository;
    private CompositeDisposable mDisposable;

    private ImSettingChatContract.View mView;

    public ImSettingChatPresenter(ImSettingChatContract.View view) {
        mView = view;
        // Registering with the view here is what lets the fragment call this presenter without
        // holding the created object itself.
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();

    }






    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Clearing disposes the pending observers, so their callbacks are not delivered after the
        // view reference is dropped.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void receiver2Voice(ImSetting imSetting) {
        // Success needs no action because the fragment already shows the new value; only an error
        // triggers a revert.
        DisposableObserver dispose = new NextSubscriber<Boolean>(){
            @Override
            public void dealData(Boolean aBoolean) {

            }

            @Override
            protected void dealError(Throwable throwable) {
                /**
                 * 错误则恢复
                 */
                mView.setReceiver2Voice();
            }
        };
        // The repository receives the observer instead of returning a stream, and adding the
        // observer to mDisposable lets unsubscribe cancel it.
        mImDataRepository.setReceiver2Voice(imSetting,dispose);
        mDisposable.add(dispose);
    }

    @Override
    public void enter4SendMsg(ImSetting imSetting) {
        DisposableObserver dispose = new NextSubscriber<Boolean>(){
            @Override
            public void dealData(Boolean aBoolean) {

            }

            @Override
            protected void dealError(Throwable throwable) {
                /**
                 * 错误则恢复
                 */
                mView.setEnter4SendMsg();
            }
        };
        mImDataRepository.setEnter4SendMsg(imSetting,dispose);
        mDisposable.add(dispose);
    }

    @Override
    public void clearMsg() {
        final String delTips = mView.getContext().getString(R.string.delete_conversion_tips);
        Observable dispose = Observable.create((ObservableOnSubscribe<String>) e -> {

            Map<String, EMConversation> stringEMConversationMap = EMClient.getInstance().chatManager().getAllConversations();

            for (Map.Entry<String, EMConversation> conversation : stringEMConversationMap.entrySet()) {
                EMConversation conversationValue = conversation.getValue();

                // Conversations whose getAllMessages list is empty are skipped, so only
                // conversations with messages are deleted, each together with its messages.
                if(conversationValue.getAllMessages().size()!=0){
                    delete(conversationValue.conversationId(),true);
                }


            }
            // A single empty string is emitted after the loop only to trigger dealData; its value
            // is not used.
            e.onNext("");
            e.onComplete();
        }).compose(RxSchedulers.io_main());

        DisposableObserver<String> ex = new NextSubscriber<String>(mView,delTips) {
            @Override
            public void dealData(String s) {
                ImSettingChatPresenter.this.notifyChange(Uri.parse("content://conversion"));

            }
        };

        dispose.subscribe(ex);
        mDisposable.add(ex);
    }
    public void delete(String conversationId, boolean isDeleteMsg) {
        EMClient.getInstance().chatManager().deleteConversation(conversationId, isDeleteMsg);

    }

    private void notifyChange(Uri url){
        // The resolver is taken from the application context, which does not depend on this
        // screen.
        Context context = Injection.provideContext();
        context.getApplicationContext().getContentResolver().notifyChange(url,null);
    }
}
