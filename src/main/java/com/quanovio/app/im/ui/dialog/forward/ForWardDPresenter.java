/*
 * Presenter for the forward dialog. It registers itself with its view when constructed and passes
 * each send request straight to the shared ImDataRepository instance, so it holds no state of its
 * own beyond the view and repository references.
 */
package com.quanovio.app.im.ui.dialog.forward;

import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.pojo.Share2Con;

public class ForWardDPresenter implements ForWardDContract.Presenter {

    private ForWardDContract.View mView;
    private ImDataRepository mRepository;

    public ForWardDPresenter(ForWardDContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Only the view reference is dropped; the send methods use the repository alone, so they
        // still work after this.
        mView = null;
    }

    @Override
    public void sendText(int chatType, String chatId, String text) {
        mRepository.sendText(chatType, chatId, text);
    }

    @Override
    public void sendShare(int chatType, String chatId, Share2Con con) {
        mRepository.sendShare(chatType, chatId, con);
    }

    @Override
    public void sendImage(int chatType, String chatId, String path) {
        // Images pass an extra true flag that the text and share paths do not take.
        mRepository.sendImage(chatType, chatId, path, true);
    }
}
