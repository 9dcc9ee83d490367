/*
 * Loads the blacklist, orders it and pushes it into the list the fragment displays. getData asks
 * the repository for the users through an observer. When they arrive, sortContact reorders them on
 * a separate observable, and the result replaces the contents of the shared list before the view
 * is told to redraw. Both subscriptions go into one CompositeDisposable, which unsubscribe clears
 * before dropping the view.
 */
package com.quanovio.app.im.ui.fragment.setting.item.blacklist;

import android.text.TextUtils;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.utils.PinyinUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlackListPresenter implements BlackListFragmentContract.Presenter {

    BlackListFragmentContract.View mView;
    /**
     * The fragment's own list; it is cleared and refilled in place, never reassigned, so the
     * adapter keeps seeing it.
     */
    List<BlackUser> mBlackUsers;
    private ImDataRepository mImDataRepository;
    private CompositeDisposable mDisposable;

    public BlackListPresenter(BlackListFragmentContract.View view, List<BlackUser> blackUsers) {
        mView = view;
        mView.setPresenter(this);
        this.mBlackUsers = blackUsers;
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        getData();
    }

    @Override
    public void unsubscribe() {
        // Clearing first disposes pending callbacks so they cannot call showData on the nulled
        // view.
        mDisposable.clear();
        this.mView = null;
    }

    @Override
    public void getData() {
        DisposableObserver<List<BlackUser>> observer = new NextSubscriber<List<BlackUser>>() {
            @Override
            public void dealData(List<BlackUser> contacts) {
                mDisposable.add(sortContact(contacts).subscribe(new Consumer<List<BlackUser>>() {
                    @Override
                    public void accept(List<BlackUser> blackUsers) throws Exception {
                        mBlackUsers.clear();
                        mBlackUsers.addAll(blackUsers);
                        mView.showData();
                    }
                }));

            }
        };
        mImDataRepository.getBlackUser(observer);
        // Adding the observer lets unsubscribe stop a load still in progress.
        mDisposable.add(observer);
    }

    /**
     * Example: users with initials "b", "A" and "3" give a sorted part holding the first two in
     * BlackUser's own order, then the third with its initial changed to "#".
     */
    final Observable<List<BlackUser>> sortContact(List<BlackUser> mContacts) {
        return Observable.create(new ObservableOnSubscribe<List<BlackUser>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BlackUser>> e) throws Exception {
                List<BlackUser> mData = new ArrayList<>();
                boolean hasIncognizance = false;
                ArrayList<BlackUser> incognizanceList = new ArrayList<>();
                for (int i = 0; i < mContacts.size(); i++) {
                    BlackUser friends = mContacts.get(i);
                    // Missing initials are derived from the nickname and written back to the user
                    // object, so they persist for later index lookups.
                    if (TextUtils.isEmpty(friends.firstPinYin)) {
                        friends.firstPinYin = PinyinUtil.firstPinYin(PinyinUtil.formatAbbrToPinYin(friends.nickName));
                    }
                    char ch = friends.firstPinYin.charAt(0);
                    if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z') {
                        mData.add(friends);
                    } else {
                        //未识别
                        hasIncognizance = true;
                        friends.firstPinYin = "#";
                        incognizanceList.add(friends);
                    }
                }
                // Only letter initials are sorted, by BlackUser's compareTo; unrecognised users
                // keep their incoming order and always come last.
                Collections.sort(mData);
                if (hasIncognizance)
                    mData.addAll(incognizanceList);
                incognizanceList.clear();
                e.onNext(mData);
            }
        }).compose(RxSchedulers.io_main());

    }
}
