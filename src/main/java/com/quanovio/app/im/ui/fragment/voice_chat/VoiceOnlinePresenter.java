/*
 * Fetches a friend's details for the voice-call screen from the shared ImDataRepository and shows
 * them in the view. Every request's observer goes into a CompositeDisposable, letting unsubscribe
 * cancel pending work before releasing the view.
 */
package com.quanovio.app.im.ui.fragment.voice_chat;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class VoiceOnlinePresenter implements VoiceOnlineContract.Presenter {

    private VoiceOnlineContract.View mView;
    private ImDataRepository mImDataRepository;
    private CompositeDisposable mDisposable;

    public VoiceOnlinePresenter(VoiceOnlineContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Order matters: disposing first prevents a late dealData from reaching mView, which it
        // calls without a null check, after it is nulled.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getUserInfo(String userId) {
        DisposableObserver<Friends> disposable = new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends value) {
                mView.showUserInfo(value);
            }
        };
        mImDataRepository.getUserInfo(userId, disposable);
        // Tracked so the next unsubscribe disposes it; clear leaves the container usable for later
        // requests.
        mDisposable.add(disposable);
    }
}
