/*
 * Loads a friend's details for the video-call screen from the shared ImDataRepository and passes
 * them to the view. Each request's observer is kept in a CompositeDisposable so unsubscribe can
 * cancel them all before dropping the view.
 */
package com.quanovio.app.im.ui.fragment.vedio_chat;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class VideoOnlinePresenter implements VideoOnlineContract.Presenter {

    private VideoOnlineContract.View mView;
    private ImDataRepository mImDataRepository;
    private CompositeDisposable mDisposable;

    public VideoOnlinePresenter(VideoOnlineContract.View view) {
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
        // Clearing first stops pending callbacks, whose dealData uses mView without a null check.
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
        // Added after the repository subscribes it, so the next clear reaches it.
        mDisposable.add(disposable);
    }
}
