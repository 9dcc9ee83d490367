/*
 * Saves a friend's remark name through the shared repository and reports the result to the view.
 * The constructor links itself to the view and creates a disposable set. Each save adds its
 * observer to that set, so unsubscribe can cancel pending saves and detach the view.
 */
package com.quanovio.app.im.ui.fragment.detial.single.more;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class DetailMorePresenter implements DetailMoreContract.Presenter {

    private static final String TAG = DetailMorePresenter.class.getSimpleName();

    private DetailMoreContract.View mView;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;

    public DetailMorePresenter(DetailMoreContract.View view) {

        mView=view;
        mView.setPresenter(this);

        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mDisposable.clear();
        mView = null;
    }


    @Override
    public void saveRearkName(Friends friends, String content) {
        DisposableObserver<Boolean> observer = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean result) {
                if (result) {
                    // The friend object changes only on success, so setReMarketName then shows the
                    // new name, while a failed save leaves the old name on screen.
                    friends.remarkName = content;
                    mView.showMsg(R.string.update_nickName_sucess);
                    mView.setReMarketName();
                }else {
                    mView.showMsg(R.string.update_nickName_fail);

                }
            }
        };
        mRepository.reMarkUserName(friends,content,observer);
        // Tracking the observer lets unsubscribe's clear dispose of a save that is still running.
        mDisposable.add(observer);
    }
}
