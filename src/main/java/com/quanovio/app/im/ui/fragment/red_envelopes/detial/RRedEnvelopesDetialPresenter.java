/*
 * Loads one red packet's details from the shared ImDataRepository and pushes the result to the
 * view. The constructor registers the presenter with the view. Every request observer goes into a
 * CompositeDisposable, so unsubscribe can cancel in-flight requests before the view reference is
 * dropped.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.detial;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class RRedEnvelopesDetialPresenter implements RRedEnvelopesDetialContract.Presenter {
    private RRedEnvelopesDetialContract.View mView;
    private CompositeDisposable mDisposable;
    private ImDataRepository mImDataRepository;

    /**
     * 构造器
     *
     * @param view
     */
    public RRedEnvelopesDetialPresenter(RRedEnvelopesDetialContract.View view) {
        mView = view;
        // The view stores this as its presenter, which is how the fragment's mPresenter gets set.
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposing pending observers first stops any late result from reaching a view that is
        // being torn down.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getRedPacket(String id) {
        DisposableObserver<RedPacketInfo> observer = new NextSubscriber<RedPacketInfo>() {

            @Override
            public void dealData(RedPacketInfo value) {
                mView.showData(value);
            }
        };

        mImDataRepository.getRedPacketInfo(id, observer);
        // Registered after the request starts so unsubscribe can still dispose it while the
        // request is pending.
        mDisposable.add(observer);
    }
}
