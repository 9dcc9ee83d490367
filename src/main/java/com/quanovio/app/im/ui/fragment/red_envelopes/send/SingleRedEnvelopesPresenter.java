/*
 * Presenter for sending a single red envelope. It asks the shared data repository to create the
 * packet, and when a result arrives it hands that result to the view to start payment. Pending
 * requests are tracked in one CompositeDisposable so that unsubscribe can dispose them all at
 * once.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.send;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class SingleRedEnvelopesPresenter implements SingleRedEnvelopesContract.Presenter {

    private SingleRedEnvelopesContract.View mView;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;

    public SingleRedEnvelopesPresenter(SingleRedEnvelopesContract.View view) {
        mView = view;
        // Registers itself with the view during construction, so the view holds its presenter
        // before any other call.
        mView.setPresenter(this);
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
    public void sendSingeReadPacket(String to_user_id, String content, float money) {
        DisposableObserver<RedPaketSBack> observer = new NextSubscriber<RedPaketSBack>() {
            @Override
            public void dealData(RedPaketSBack redPaketSBack) {
                mView.toPay(redPaketSBack);
            }
        };
        // The repository takes money before content, unlike this method's own parameter order.
        mRepository.sendSingelRedPacket( to_user_id, money, content, observer);
        mDisposable.add(observer);
    }

    @Override
    public void sendEaseReadPacket(String roomId, String number, String pay_id) {
        mRepository.sendReadPacket(0, roomId, number, pay_id);
    }

}
