/*
 * Loads a group's members from ImDataRepository, either all of them or filtered by search text,
 * into a list owned by the fragment. Each request creates a NextSubscriber whose dealData clears
 * and refills that shared list, then asks the view to redraw. Subscribers are collected in
 * mDisposable so unsubscribe can cancel pending loads before it drops the view reference.
 */
package com.quanovio.app.im.ui.fragment.detial.group.more;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.GroupMember;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class GDetialMorePresenter implements GDetialMoreContract.Presenter {

    private static final String TAG = "GDetialMorePresenter";
    private CompositeDisposable mDisposable;
    private GDetialMoreContract.View mView;
    private ImDataRepository mRepository;
    private List<GroupMember> mGroupMembers;

    public GDetialMorePresenter(GDetialMoreContract.View view, List<GroupMember> GroupMember) {
        mView = view;
        // Registers with the view before any request, so the view's presenter points here.
        mView.setPresenter(this);
        mGroupMembers = GroupMember;
        // Clears the shared list at creation, so the grid starts empty until the first result
        // arrives.
        mGroupMembers.clear();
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
    public void getMembers(String groupId) {
        DisposableObserver<List<GroupMember>> subscriber =
                new NextSubscriber<List<GroupMember>>() {
                    @Override
                    public void dealData(List<GroupMember> groups) {
                        // Replaces the whole contents rather than appending, so repeated loads or
                        // searches never duplicate members.
                        mGroupMembers.clear();
                        mGroupMembers.addAll(groups);
                        mView.showMember();
                    }
                };
        mRepository.getAllGroupMembers(groupId, subscriber);
        // Tracked so that the clear in unsubscribe disposes it if the view goes away.
        mDisposable.add(subscriber);
    }

    @Override
    public void searchGroup(String searchContent, String groupId) {
        DisposableObserver<List<GroupMember>> subscriber =
                new NextSubscriber<List<GroupMember>>() {
                    @Override
                    public void dealData(List<GroupMember> value) {
                        mGroupMembers.clear();
                        mGroupMembers.addAll(value);
                        mView.showMember();
                    }
                };
        mRepository.searchGroupmember(searchContent, groupId, subscriber);
        mDisposable.add(subscriber);
    }
}
