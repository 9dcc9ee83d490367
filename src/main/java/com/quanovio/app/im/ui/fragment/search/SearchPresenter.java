/*
 * Runs the search screen's queries against ImDataRepository and writes the results into lists that
 * the view also holds. Each query builds a NextSubscriber whose dealData replaces the shared list
 * in place and then calls the view back. Each subscriber is registered in one CompositeDisposable
 * so unsubscribe can cancel every pending query at once. doOnlineSearch fills no list; it opens
 * the first match or shows an error message.
 */
package com.quanovio.app.im.ui.fragment.search;

import android.text.TextUtils;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {
    private SearchContract.View mView;
    private List<Friends> mData;
    private ImDataRepository mRepository = ImDataRepository.getInstance();
    private CompositeDisposable mDisposable;
    private List<ImGroup> mImGroups;

    private static final String TAG = "SearchPresenter";


    /**
     * The lists belong to the view; clearing them here drops stale results, and setPresenter hands
     * this instance to the view before any query can run.
     */
    public SearchPresenter(SearchContract.View view, List<Friends> friends, List<ImGroup> groups) {
        this.mData = friends;
        this.mView = view;
        mImGroups = groups;
        mImGroups.clear();
        mData.clear();
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mDisposable.clear();//切断所有的订阅,不保留任何引用
        // Queries started after this point have no view to report to; clear, unlike dispose,
        // leaves mDisposable able to accept new observers.
        mView = null;
    }

    @Override
    public void searchGroup(String content) {
        LogUtil.i(TAG, content);
        // Empty content goes straight to the repository; the fragment only calls this with
        // non-empty text.
        DisposableObserver<List<ImGroup>> observer = new NextSubscriber<List<ImGroup>>() {
            @Override
            public void dealData(List<ImGroup> imGroups) {
                // Clear followed by addAll keeps the same list object that the group adapter
                // holds.
                mImGroups.clear();
                LogUtil.i(TAG, imGroups.toString());
                mImGroups.addAll(imGroups);
                mView.showData();
            }
        };
        mRepository.searchImGroup(content, observer);
        // Tracked so that unsubscribe cancels it along with every other pending query.
        mDisposable.add(observer);
    }

    @Override
    public void inqueryLocalUser(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            DisposableObserver<List<Friends>> observer = new NextSubscriber<List<Friends>>() {
                @Override
                public void dealData(List<Friends> friendses) {
                    mData.clear();
                    mData.addAll(friendses);
                    // Reports through showLocalData, so an empty local result lets the view offer
                    // the online search.
                    mView.showLocalData();
                }
            };
            mRepository.searchLocalFriends(phone, observer);
            mDisposable.add(observer);
        }
    }

    @Override
    public void doSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            DisposableObserver<List<Friends>> observer = new NextSubscriber<List<Friends>>() {
                @Override
                public void dealData(List<Friends> friendses) {
                    mData.clear();
                    mData.addAll(friendses);
                    // Reports through showData, which refreshes the list without toggling the
                    // online-search row.
                    mView.showData();
                }
            };
            mRepository.search(keyword, observer);
            mDisposable.add(observer);
        }
    }

    @Override
    public void doOnlineSearch(String account) {
        if (!TextUtils.isEmpty(account)) {
            DisposableObserver<List<Friends>> observer = new NextSubscriber<List<Friends>>() {
                @Override
                public void dealData(List<Friends> friendses) {
                    // Only the first match is used: three accounts returned opens the detail of
                    // the first, and zero or null shows search_online_error.
                    if (null != friendses && friendses.size() >= 1) {
                        mView.toDetial(friendses.get(0));
                    } else {
                        mView.showMsg(R.string.search_online_error);
                    }
                }
            };
            mRepository.search(account, observer);
            mDisposable.add(observer);
        }
    }

    @Override
    public void searchFriends(String content) {
        // The friend, focus and fan searches share this shape and differ only in the repository
        // method they call.
        if (!TextUtils.isEmpty(content)) {
            DisposableObserver<List<Friends>> observer = new NextSubscriber<List<Friends>>() {
                @Override
                public void dealData(List<Friends> friends) {
                    mData.clear();
                    mData.addAll(friends);
                    mView.showLocalData();
                }
            };
            mRepository.searchFriends(content, observer);
            mDisposable.add(observer);
        }
    }

    @Override
    public void searchFocus(String content) {
        if (!TextUtils.isEmpty(content)) {
            DisposableObserver<List<Friends>> observer = new NextSubscriber<List<Friends>>() {
                @Override
                public void dealData(List<Friends> friends) {
                    mData.clear();
                    mData.addAll(friends);
                    mView.showLocalData();
                }
            };
            mRepository.searchFocus(content, observer);
            mDisposable.add(observer);
        }
    }

    @Override
    public void searchFans(String content) {
        if (!TextUtils.isEmpty(content)) {
            DisposableObserver<List<Friends>> observer = new NextSubscriber<List<Friends>>() {
                @Override
                public void dealData(List<Friends> friends) {
                    mData.clear();
                    mData.addAll(friends);
                    mView.showLocalData();
                }
            };
            mRepository.searchFans(content, observer);
            mDisposable.add(observer);
        }
    }
}
