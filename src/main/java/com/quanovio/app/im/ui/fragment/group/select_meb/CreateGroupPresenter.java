/*
 * Drives the friend-selection screen. It fills shared lists with the friend list or with search
 * results, builds comma-separated account strings for creating or extending a group, and tells the
 * view what to show. The two lists come from the caller and are changed in place, so the caller
 * sees each update through its own references. Every repository request is tracked in one
 * CompositeDisposable, and unsubscribe clears it and drops the view.
 */
package com.quanovio.app.im.ui.fragment.group.select_meb;

import android.util.Log;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.utils.SortUtil;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class CreateGroupPresenter implements CreateGroupContact.Presenter {

    private static final String TAG = "CreateGroupPresenter";
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;

    CreateGroupContact.View mView;
    private List<Friends> mSearchFriendsList;
    List<Friends> mFriendsList;

    public CreateGroupPresenter(CreateGroupContact.View view, List<Friends> localData, List<Friends> searchData) {
        this.mView = view;
        // Registers itself with the view at once, so the view holds its presenter before any
        // request is made.
        mView.setPresenter(this);
        this.mFriendsList = localData;
        this.mSearchFriendsList = searchData;

        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        getData();
    }

    @Override
    public void unsubscribe() {
        // Clearing disposes pending requests before the view is dropped, so their callbacks stop.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getData() {
        DisposableObserver<List<Friends>> subscribeWith = new NextSubscriber<List<Friends>>() {

            @Override
            public void dealData(List<Friends> data) {
                if (data != null) {
                    // The sorted result is copied into mFriendsList with clear and addAll, so the
                    // list reference shared with the caller stays the same.
                    SortUtil.sortFriends(data).subscribe(list -> {
                        mFriendsList.clear();
                        mFriendsList.addAll(list);
                        mView.showData();
                    });
                } else {
                    // A null result still calls showData and leaves the previous list contents as
                    // they were.
                    mView.showData();
                }
            }

        };
        mRepository.getChatFriends(subscribeWith);
        mDisposable.add(subscribeWith);
    }


    @Override
    public void createGroup(List<Friends> friends) {
        if (friends != null) {
            // The capacity is only a starting size, and the builder grows as accounts are
            // appended.
            StringBuilder builder = new StringBuilder(friends.size() * 3);
            for (Friends f : friends) {
                builder.append(f.account).append(",");
            }
            // Drops the trailing comma: accounts a and b give "a,b," and then "a,b".
            String param = builder.substring(0, builder.length() - 1);
            mView.resetStatus();
            mView.toGroupNameFragment(param);
        }
    }

    @Override
    public void searchFriends(String keyword) {
        DisposableObserver<List<Friends>> subscribeWith = new NextSubscriber<List<Friends>>() {

            @Override
            public void dealData(List<Friends> data) {
                // Refilled in place, like the friend list, so the shared search list holds only
                // the latest result.
                mSearchFriendsList.clear();
                mSearchFriendsList.addAll(data);
                mView.showSearchData();
            }
        };
        mRepository.searchFriends(keyword, subscribeWith);
        mDisposable.add(subscribeWith);
    }

    @Override
    public void getGroupData(String groupId) {
        NextSubscriber<List<String>> subscribeWith = new NextSubscriber<List<String>>() {

            @Override
            public void dealData(List<String> data) {
                mView.showInvite(data);
            }
        };
        mRepository.getGroupIds(groupId, subscribeWith);
        mDisposable.add(subscribeWith);
    }

    @Override
    public void invite2Group(String tid, List<Friends> friendsList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < friendsList.size(); i++) {
            builder.append(friendsList.get(i).account).append(",");
        }
        // Same joining as in createGroup: two friends with accounts x and y give "x,y".
        String param = builder.substring(0, builder.length() - 1);
        String invitate = mView.getContext().getString(R.string.invite);
        DisposableObserver<ImGroup> subscribeWith = new NextSubscriber<ImGroup>(mView, invitate) {

            @Override
            public void dealData(ImGroup data) {
                // Listeners on the bus get the notice before the view moves to the returned group.
                RxBus.getInstance().post(new Notice(9));
                mView.toGroupCon(data);
            }

            @Override
            protected void dealError(Throwable e) {
                // The default error handling runs first, and then the view's status is reset.
                super.dealError(e);
                mView.resetStatus();
            }
        };
        mRepository.addGroupMembers(tid, param, subscribeWith);
        mDisposable.add(subscribeWith);
    }

    private void success(List<String> data) {
        LogUtil.i(TAG, "" + data.size());
        mView.showInvite(data);
    }

    /**
     * Logs the full stack trace, shows the invitation-failure message, and then reloads the friend
     * list through getData.
     */
    private void failure(Throwable t) {
        LogUtil.i(TAG, Log.getStackTraceString(t));
        mView.showMsg(R.string.invitation_failure);
        getData();
    }

}
