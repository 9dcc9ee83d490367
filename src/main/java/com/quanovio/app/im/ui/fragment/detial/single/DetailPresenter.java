package com.quanovio.app.im.ui.fragment.detial.single;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.quanovio.app.Injection;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.NetUtils;
import com.quanovio.app.utils.PinyinUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class DetailPresenter implements DetailContract.Presenter {

    private static final String TAG = "DetailPresenter";
    private DetailContract.View mView;
    private ImDataRepository mRepository;
    /**
     * Holds the friend last passed to setFirend. The content observer reloads by its account, and
     * while it is null the observer does nothing.
     */
    Friends mFriends;
    /**
     * Owns every observer still in flight, so unsubscribe can cancel them all at once; clear
     * leaves the container usable.
     */
    private CompositeDisposable mDisposable;

    /**
     * Registers itself with the view straight away, so the view can call back before any other
     * setup here.
     */
    public DetailPresenter(DetailContract.View view) {
        mRepository = ImDataRepository.getInstance();
        mView = view;
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();

    }

    /**
     * The four shield and disturb actions share one shape: a NextSubscriber built with the view
     * and a loading tip from resources, with a true result mapped to operating_successful and a
     * false one to operating_failure.
     */
    @Override
    public void doShiled(final Friends friend) {
        String doShiledTips = mView.getContext().getString(R.string.do_shiled_loaing_tips);
        DisposableObserver<Boolean> disposableObserver = new NextSubscriber<Boolean>(mView, doShiledTips) {
            @Override
            public void dealData(Boolean json) {
                mView.showMsg(json ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        mRepository.doSingleShiled(friend, disposableObserver);
        mDisposable.add(disposableObserver);
    }

    @Override
    public void unShiled(final Friends friend) {
        String unShiledTips = mView.getContext().getString(R.string.unshiled_loaing_tips);
        DisposableObserver<Boolean> disposableObserver = new NextSubscriber<Boolean>(mView, unShiledTips) {
            @Override
            public void dealData(Boolean json) {
                mView.showMsg(json ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        mRepository.doSingleUnShiled(friend, disposableObserver);
        mDisposable.add(disposableObserver);
    }

    @Override
    public void doDisturb(final Friends friend) {
        String doDisturbTips = mView.getContext().getString(R.string.do_disrturbs_loaing_tips);
        DisposableObserver<Boolean> disposableObserver = new NextSubscriber<Boolean>(mView, doDisturbTips) {
            @Override
            public void dealData(Boolean json) {
                mView.showMsg(json ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        mRepository.doSingleDisturb(friend, disposableObserver);
        mDisposable.add(disposableObserver);
    }

    @Override
    public void unDisturb(final Friends friend) {
        String unDisturbTips = mView.getContext().getString(R.string.undisrturbs_loaing_tips);
        DisposableObserver<Boolean> disposableObserver = new NextSubscriber<Boolean>(mView, unDisturbTips) {
            @Override
            public void dealData(Boolean json) {
                mView.showMsg(json ? R.string.operating_successful : R.string.operating_failure);
            }
        };
        mRepository.doSingleUnDisturb(friend, disposableObserver);
        mDisposable.add(disposableObserver);
    }

    /**
     * Chooses by the current relation: 0 or 3 follows, and any other value, such as 1 or 2,
     * unfollows. A null friend does nothing.
     */
    @Override
    public void changeFoucus(Friends friend) {
        if (friend != null) {
            if (friend.getRelation() == 0 || friend.getRelation() == 3)
                doFocus(friend);
            else
                doUnFocus(friend);
        }
    }

    @Override
    public void getFriendInfo(final String firendID) {
        if (!NetUtils.isNetworkConnected(mView.getContext())) {
            DisposableObserver<Friends> disposableObserver = new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends json) {
                    mView.setFriends(json);
                }
            };
            mRepository.getUserInfo(firendID, disposableObserver);
            mDisposable.add(disposableObserver);
        } else {
            DisposableObserver<Friends> disposableObserver = new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends json) {
                    notifyChange(Uri.withAppendedPath(Uri.parse("content://msg/ico/id"), firendID));
                    mView.setFriends(json);
                }
            };
            mRepository.getOnlineUserInfo(firendID, disposableObserver);
            mDisposable.add(disposableObserver);
        }
    }

    @Override
    public void getFriendInfo(final String firendID, final String gid) {
        // Uses the same offline and online split as the one-argument version, but the online
        // result is also stored as a member of group gid instead of announcing the user's id.
        if (!NetUtils.isNetworkConnected(mView.getContext())) {
            LogUtil.i("demo", firendID + "========================" + gid);
            DisposableObserver<Friends> disposableObserver = new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends json) {
                    mView.setFriends(json);
                }
            };
            mRepository.getUserInfo(firendID, disposableObserver);
            mDisposable.add(disposableObserver);
        } else {
            DisposableObserver<Friends> disposableObserver = new NextSubscriber<Friends>() {
                @Override
                public void dealData(Friends json) {
                    mView.setFriends(json);
                    saveGroupMember(json, gid);
                }
            };
            mRepository.getOnlineUserInfo(firendID, disposableObserver);
            mDisposable.add(disposableObserver);
        }
    }

    /**
     * Passing null as the observer means no registered observer is left out of the notification.
     */
    private void notifyChange(Uri uri) {
        Injection.provideContext().getContentResolver().notifyChange(uri, null);
    }

    /**
     * Copies only account, avatar, nickname and relation from the fetched user. Pinyin is derived
     * from the nickname and firstPinyin from that pinyin, so these two lines must stay in this
     * order. The local named mFriends is a new GroupMember and leaves the field of the same name
     * untouched.
     */
    private void saveGroupMember(Friends json, final String gid) {
        GroupMember mFriends = new GroupMember();
        mFriends.account = (json.account);
        mFriends.avatar = (json.avatar);
        mFriends.nickName = (json.nickName);
        mFriends.pinyin = (PinyinUtil.formatAbbrToPinYin(mFriends.nickName));
        mFriends.firstPinyin = (PinyinUtil.firstPinYin(mFriends.pinyin));
        mFriends.relation = (json.relation);
        mRepository.saveGroupMember(mFriends, gid, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean json) {
                // Announces the group id whatever Boolean the save returns.
                notifyChange(Uri.withAppendedPath(Uri.parse("content://msg/ico/id"), gid));
            }
        });
    }

    /**
     * On success the same friend object goes back to the view; this method sets no new relation on
     * it.
     */
    private void doFocus(Friends friend) {

        LogUtil.i("PQW", getFocusRelation(friend) + "====0没有关系,1 好友,2登陆者的关注,3登陆者的粉丝");
        LogUtil.i("PQW", friend.toString());
        DisposableObserver<Boolean> disposableObserver = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean d) {
                if (d) {
                    mView.setFriends(friend);
                }
            }
        };
        mRepository.focusSomeOne(friend, getFocusRelation(friend), disposableObserver);
        mDisposable.add(disposableObserver);
    }

    /**
     * Gives the relation after following, using the legend logged above (0 none, 1 friend, 2
     * followed by the user, 3 follower of the user). A relation of 0 becomes 2, and anything else,
     * in practice 3 from changeFoucus, becomes 1.
     */
    private int getFocusRelation(Friends friend) {
        int relation = 1;
        if (friend.getRelation() == 0) {
            relation = 2;
        }
        return relation;
    }

    private void doUnFocus(Friends friend) {
        LogUtil.i("PQW", getUnfocusRelation(friend) + "====0没有关系,1 好友,2登陆者的关注,3登陆者的粉丝");
        LogUtil.i("PQW", friend.toString());
        DisposableObserver<Boolean> disposableObserver = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean d) {
                if (d) {
                    mView.setFriends(friend);
                }
            }
        };
        mRepository.unFocusSomeOne(friend, getUnfocusRelation(friend), disposableObserver);
        mDisposable.add(disposableObserver);
    }

    /**
     * Gives the relation after unfollowing: 2 drops to 0, and anything else, such as a friend at
     * 1, becomes 3.
     */
    private int getUnfocusRelation(Friends friend) {
        int relation = 3;
        if (friend.getRelation() == 2) {
            relation = 0;
        }
        return relation;
    }

    /**
     * On success the remark is written onto the passed object itself before it is shown, so any
     * caller holding that Friends sees the new remarkName as well.
     */
    @Override
    public void saveRearkName(final Friends friends, final String content) {
        DisposableObserver<Boolean> disposableObserver = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean json) {
                if (json) {
                    friends.remarkName = content;
                    mView.setFriends(friends);
                    mView.showMsg(R.string.update_nickName_sucess);
                } else {
                    mView.showMsg(R.string.update_nickName_fail);
                }
            }
        };
        mRepository.reMarkUserName(friends, content, disposableObserver);
        mDisposable.add(disposableObserver);
    }

    @Override
    public void setFirend(Friends firend) {
        this.mFriends = firend;
    }


    /**
     * Must be called while mView is set, because registration reaches the content resolver through
     * the view's context.
     */
    @Override
    public void subscribe() {
        registerContentObserver();
    }

    /**
     * The observer must be unregistered first because that step also goes through mView. Once
     * mView is nulled, subscribe or any action would throw, so the presenter cannot be reused
     * after this.
     */
    @Override
    public void unsubscribe() {
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    private void registerContentObserver() {
        Uri uri = Uri.parse("content://friends");
        mView.getContext().getApplicationContext().getContentResolver().registerContentObserver(uri, true, mContentObserver);
    }

    private void unregisterContentObserver() {
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs the presenter. Construction
     * therefore needs a thread with a Looper, and onChange runs on that thread.
     */
    private android.database.ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            // Kept at the default, which for ContentObserver is false.
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
        }

        // The change is read in this overload, and the one-argument overload stays empty. It is
        // read from the local copy: fetching it again would save it, another change. Once the
        // view is gone it does nothing.
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            LogUtil.i("ImFriendsImpl", "====================");
            if (mFriends != null && mView != null) {
                DisposableObserver<Friends> disposableObserver = new NextSubscriber<Friends>() {
                    @Override
                    public void dealData(Friends json) {
                        mView.setFriends(json);
                    }
                };
                // The observer is added to mDisposable so that unsubscribe cancels a reload still
                // in flight.
                mRepository.getUserInfo(mFriends.account, disposableObserver);
                mDisposable.add(disposableObserver);
            }
        }
    };
}
