/*
 * Holds one view and a CompositeDisposable of pending creations; each createGroup subscribes a
 * NextSubscriber to the repository and, when its data arrives, calls the view's toGroupCon.
 */
package com.quanovio.app.im.ui.fragment.group;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImGroup;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Creates the named group with the picked members through ImDataRepository.
 */
public class GroupNamePresenter implements GroupNameContract.Presenter {

    private GroupNameContract.View mView;
    private final ImDataRepository mRepository;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public GroupNamePresenter(GroupNameContract.View view) {
        mView = view;
        // Registers itself so the view's presenter field is set as soon as this is constructed.
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Clearing disposes any creation still pending, and the view is dropped after that.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void createGroup(String name, String members) {
        DisposableObserver<ImGroup> observer = new NextSubscriber<ImGroup>(mView,
                mView.getContext().getString(R.string.create_group)) {
            @Override
            public void dealData(ImGroup group) {
                mView.toGroupCon(group);
            }
        };
        mRepository.createGroup(name, members, observer);
        // Added to the composite so that unsubscribe can dispose it.
        mDisposable.add(observer);
    }
}
