/*
 * Loads a friend's profile and sends money transfers through the shared ImDataRepository, and
 * passes the results back to the view. The constructor registers itself with the view. Each
 * request's observer goes into one CompositeDisposable, so unsubscribe can stop pending work and
 * then drop the view. Money arrives as text, is parsed to a float and is formatted by
 * CommonUtil.formatBalance before it reaches the repository.
 */
package com.quanovio.app.im.ui.fragment.transfer;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class TransferSnedPresenter implements TransferSnedContract.Presenter {

    private static final String TAG = "TransferSnedPresenter";

    private TransferSnedContract.View mView;

    private ImDataRepository mImDataRepository;

    private CompositeDisposable mDisposable;

    public TransferSnedPresenter(TransferSnedContract.View view) {
        mView = view;
        // The view gets its presenter as soon as this object is built, so callers don't assign it
        // themselves.
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Clearing disposes every tracked observer, so no callback reaches the view after the next
        // line. The composite can still accept new observers afterwards.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getFriends(String id) {
        DisposableObserver observer = new NextSubscriber<Friends>() {
            @Override
            public void dealData(Friends friends) {
                mView.showFriends(friends);
            }
        };
        mImDataRepository.getUserInfo(id, observer);
        // The observer is tracked after the request is started, so unsubscribe can dispose it
        // while the request is still pending.
        mDisposable.add(observer);
    }

    @Override
    public void sendTransfer(String userId, String money, String tips) {
        LogUtil.i(TAG, userId + "\t" + money+"\t"+tips);
        DisposableObserver disposableObserver = new NextSubscriber<RedPaketSBack>() {
            @Override
            public void dealData(RedPaketSBack redPacketBack) {
                mView.showBack(redPacketBack);
            }
        };
        // Float.parseFloat throws NumberFormatException on null or non-numeric text. For example,
        // "12.5" becomes 12.5f before formatBalance turns it into the string the repository
        // receives.
        mImDataRepository.sendTransfer(userId, CommonUtil.formatBalance(Float.parseFloat(money)), tips, disposableObserver);
        mDisposable.add(disposableObserver);
    }

    @Override
    public void sendEaseTransfer(String userId, String money, String tips, String id) {
        // This overload takes a leading 0 and the transfer id and gets no observer. Nothing is
        // added to mDisposable, and no result is reported to the view.
        mImDataRepository.sendTransfer(0, userId, tips, CommonUtil.formatBalance(Float.parseFloat(money)), id);
    }
}
