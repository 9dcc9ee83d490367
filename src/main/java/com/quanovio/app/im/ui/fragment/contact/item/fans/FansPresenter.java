/*
 * Loads the fan list from ImDataRepository, sorts it, writes it into the list shared with
 * FansFragment and asks the view to redraw. subscribe registers a ContentObserver on the friends
 * content URI and then loads once. After that, each change notification under that URI triggers
 * another load. unsubscribe undoes the observer registration, cancels pending loads and drops the
 * view. It unregisters through the view's context, so it has to run while mView is still set.
 */
package com.quanovio.app.im.ui.fragment.contact.item.fans;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.utils.SortUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class FansPresenter implements FansContract.Presenter{
    private final static String TAG = "NewFriendsPresenter";
    FansContract.View mView;
    List<Friends> mData;

    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;
    public FansPresenter(FansContract.View mView, List<Friends> mData) {
        this.mView = mView;
        this.mData = mData;
        // The presenter hands itself to the view here, so the view can call subscribe as soon as
        // this constructor returns.
        this.mView.setPresenter(this);

        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        // 注册数据库变化接收器
        registerContentObserver();
        // 获取数据
        getData();
    }

    /**
     * Order matters here: the observer is unregistered through mView's context, so this has to
     * happen before mView is set to null.
     */
    @Override
    public void unsubscribe() {
        // 反注册数据库变化接收器
        unregisterContentObserver();
        // 异步数据请求，界面退出要取消
        mDisposable.clear();
        // 释放界面
        mView = null;
    }

    @Override
    public void getData() {
        DisposableObserver<List<Friends>> observer = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> dataList) {
                // The sort runs through SortUtil's observable, and the view is only updated in its
                // result callback.
                SortUtil.sortFriends(dataList).subscribe(resultList -> {
                    // The shared list is cleared and refilled in place rather than replaced, so
                    // adapters holding the same reference show the sorted result.
                    mData.clear();
                    mData.addAll(resultList);
                    mView.showData();
                });
            }

        };

        mRepository.getChatFans(observer);
        // Adding the observer to the composite lets unsubscribe cancel a load that is still in
        // flight.
        mDisposable.add(observer);
    }

    /**
     * 注册数据库监听器
     */
    private void registerContentObserver() {
        // Registered with notifyForDescendants set to true, so changes to any URI under this one
        // also trigger a reload.
        Uri uri = Uri.parse("content://friends");
        mView.getContext().getApplicationContext().
                getContentResolver().registerContentObserver(uri, true, mContentObserver);
    }
    /**
     * 反注册
     */
    private void unregisterContentObserver() {
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    /**
     * new Handler() attaches to the looper of the thread that constructs the presenter, and change
     * callbacks are delivered on that thread.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
        }

        // Only this two-argument overload reloads the data; the one-argument overload above does
        // nothing.
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // 数据库中的消息有改变时重新获取并排序
            getData();
        }
    };
}
