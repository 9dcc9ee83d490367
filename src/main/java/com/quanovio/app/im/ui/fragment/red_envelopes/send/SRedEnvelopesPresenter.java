/*
 * Presenter for the group cash red-packet screen: it forwards send and group-lookup requests to
 * the shared ImDataRepository and hands the results back to the view. Each networked request
 * builds a NextSubscriber whose dealData calls the view, passes it to the repository, and
 * registers it in mDisposable. The constructor links the view to this presenter and creates that
 * container. unsubscribe clears pending work and detaches the view.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.send;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 *
 * 发网络红包页面的核心实现类
 */

public class SRedEnvelopesPresenter implements SRedEnvelopesContract.Presenter {
    private static final String TAG = "SRedEnvelopesPresenter";

    private SRedEnvelopesContract.View mView;

    private CompositeDisposable mDisposable;
    ImDataRepository mRepository = ImDataRepository.getInstance();

    @Override
    public void sendAvageReadPacket(final String toChatUsername, String remark, float totalAmount, String totalMemberCount) {
        // On success the server's packet data goes to the view's payment step. Adding the
        // subscriber to mDisposable lets unsubscribe cancel it while the request is pending.
        NextSubscriber<RedPaketSBack> nextSubscriber = new NextSubscriber<RedPaketSBack>() {
            @Override
            public void dealData(RedPaketSBack redPaketSBack) {
                mView.toPay(redPaketSBack);
            }
        };
        mRepository.sendGroupRedPacket(toChatUsername, totalAmount, remark, totalMemberCount, nextSubscriber);
        mDisposable.add(nextSubscriber);
    }

    @Override
    public void sendEaseAvageReadPacket(String toChatUsername, String packetJson, String msgId) {
        // The average and random ease methods make the identical repository call with the same
        // first argument, so they behave the same. Neither reports a result back to the view.
        mRepository.sendReadPacket(1, toChatUsername, packetJson, msgId);
    }

    @Override
    public void sendRandomReadPacket(String toChatUsername, String remark, float totalAmount, String totalMemberCount) {
        NextSubscriber<RedPaketSBack> nextSubscriber = new NextSubscriber<RedPaketSBack>() {

            @Override
            public void dealData(RedPaketSBack redPaketSBack) {
                mView.toPay(redPaketSBack);
            }
        };
        mRepository.sendGroupRandomRedPacket(toChatUsername, totalAmount, remark, totalMemberCount, nextSubscriber);
        mDisposable.add(nextSubscriber);
    }

    @Override
    public void sendEaseRandomReadPacket(String toChatUsername, String packetJson, String msgId) {
        mRepository.sendReadPacket(1, toChatUsername, packetJson, msgId);
    }

    @Override
    public void getGroupInfo(String gid) {
        NextSubscriber<ImGroup> nextSubscriber = new NextSubscriber<ImGroup>() {
            @Override
            public void dealData(ImGroup imGroup) {
                // Logs the whole group before it is shown.
                LogUtil.i(TAG, imGroup.toString());
                mView.showGroupInfo(imGroup);
            }
        };
        mRepository.getSingleGroupInfo(gid, nextSubscriber);
        mDisposable.add(nextSubscriber);
    }

    public SRedEnvelopesPresenter(SRedEnvelopesContract.View view) {
        mView = view;
        // Methods that register subscribers must not be called until this constructor returns,
        // since mDisposable is created only after the view has been linked.
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every registered subscriber, so no dealData reaches the view after it is
        // nulled. Unlike dispose, clear leaves the container usable for later additions.
        mDisposable.clear();
        mView = null;
    }

}
