/*
 * Loads the followed-friends list, sorts it, refills the list it shares with the view in place,
 * and then tells the view to redraw. subscribe registers a content observer and loads once, and
 * each later change reloads. unsubscribe undoes this: it unregisters the observer, disposes
 * pending loads and drops the view.
 */
package com.quanovio.app.im.ui.fragment.contact.item.focus;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.utils.SortUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class FocusPresenter implements FocusContract.Presenter {

    private static final String TAG = "NewFriendsPresenter";
    FocusContract.View mView;
    List<Friends> mData;

    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;

    /**
     * The data list is refilled in place, so the view should keep this same list instance.
     */
    public FocusPresenter(@NonNull FocusContract.View view, @NonNull List<Friends> data) {

        this.mView = view;
        this.mData = data;
        mView.setPresenter(this);

        mRepository = ImDataRepository.getInstance();

        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        registerContentObserver();
        getData();
    }

    @Override
    public void unsubscribe() {
        // Unregistering reads the view's context, so it has to run before mView is set to null.
        unregisterContentObserver();
        mDisposable.clear();
        this.mView = null;
    }

    @Override
    public void getData() {
        DisposableObserver<List<Friends>> observer = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> chatFllowers) {
                // The sorted result replaces the shared list's contents rather than its reference,
                // which keeps the view's list current.
                SortUtil.sortFriends(chatFllowers)
                        .subscribe(s -> {
                            mData.clear();
                            mData.addAll(s);
                            mView.showData();
                        });

            }
        };
        mRepository.getChatFllowers(observer);
        // Adding the observer here lets unsubscribe's clear dispose a load that is still running.
        mDisposable.add(observer);

    }

    // 注册内容观察者

    private void registerContentObserver() {
        // With notifyForDescendants set to true, a change to any URI under this one also triggers
        // a reload.
        Uri uri = Uri.parse("content://friends");
        mView.getContext()
                .getApplicationContext()
                .getContentResolver()
                .registerContentObserver(uri, true, mContentObserver);
    }

    // 取消内容观察者

    private void unregisterContentObserver() {
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    /**
     * The Handler binds to the looper of the thread that builds the presenter, and change
     * callbacks arrive there; only the two-argument onChange reloads.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        public void onChange(boolean selfChange, Uri uri) {
            getData();
        }

        public void onChange(boolean selfChange) {

        }

        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }
    };
}
