/*
 * Loads the friend list from ImDataRepository, sorts it, and writes it into a list shared with the
 * view before telling the view to redraw. subscribe registers a content observer on the friends
 * URI and loads once; each later change notification under that URI loads again. unsubscribe
 * removes the observer, disposes pending loads and drops the view.
 */
package com.quanovio.app.im.ui.fragment.contact.item.friends;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.utils.SortUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FriendsPresenter implements FriendsContract.Presenter {
    private static final String TAG = "NewFriendsPresenter";
    FriendsContract.View mView;
    List<Friends> mData;
    private ImDataRepository mRepository;

    private CompositeDisposable mDisposable;
    /**
     * Registers itself on the view through setPresenter, so constructing the presenter wires both
     * sides.
     */
    public FriendsPresenter(FriendsContract.View view, List<Friends> data) {
        this.mView = view;
        mData = data;
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
        mRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

        registerContentObserver();

        getData();

    }

    /**
     * Unregisters first because unregisterContentObserver reaches the context through mView, which
     * is nulled last.
     */
    @Override
    public void unsubscribe() {
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getData() {


        // The subscriber is added to mDisposable so unsubscribe disposes a pending load. The
        // sorted result replaces mData's contents in place rather than assigning a new list,
        // because the view's adapter holds the same list object.
        final NextSubscriber<List<Friends>> nextSubscriber = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friends) {
                SortUtil.sortFriends(friends)
                        .subscribe(list -> {
                    mData.clear();
                    mData.addAll(list);
                    //告诉view层需要刷新数据
                    mView.showData();

                });

            }
        };


        mRepository.getChatFriends(nextSubscriber);
        mDisposable.add(nextSubscriber);

    }

    /**
     * 监听friends表的变化，只要有变,就重新刷新一次数据
     */

    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        // new Handler() binds to the Looper of the thread constructing the presenter, so
        // construction needs a thread with a Looper. This one-argument onChange does nothing.
        @Override
        public void onChange(boolean selfChange) {

        }

        // Any change under the friends URI reloads the whole list.
        @Override
        public void onChange(boolean selfChange, Uri uri) {

            getData();

        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }
    };

    private void registerContentObserver() {
        Uri uri = Uri.parse("content://friends");
        //注册观察者
        mView.getContext().getApplicationContext().getContentResolver().
                registerContentObserver(uri,true
                        ,mContentObserver);
    }

    private void unregisterContentObserver() {

        mView.getContext().getApplicationContext().getContentResolver().
                unregisterContentObserver(mContentObserver);
    }
}
