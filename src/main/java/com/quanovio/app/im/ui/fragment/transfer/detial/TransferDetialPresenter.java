/*
 * Drives a transfer's detail screen: each action goes to the shared ImDataRepository, and results
 * come back to the view through NextSubscriber callbacks. A successful reject or collection
 * reloads the detail, so the screen is redrawn from fetched data. No subscription is kept, so
 * unsubscribe only drops the view; requests in flight still finish, and callbacks check for a null
 * view.
 */
package com.quanovio.app.im.ui.fragment.transfer.detial;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.pojo.redpacket.TransferInfo;
import com.quanovio.app.im.utils.CommonUtil;

public class TransferDetialPresenter implements TransferDetialContract.Presenter {

    /**
     * Cleared by unsubscribe; callbacks test it for null before use.
     */
    private TransferDetialContract.View mView;
    private ImDataRepository mImDataRepository;

    public TransferDetialPresenter(TransferDetialContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mView = null;
    }


    @Override
    public void transferReject(String from, String to, float amount, String packetId) {
        // The float amount goes through CommonUtil.formatBalance and is sent as a string. A
        // successful reject reloads the detail. The fragment passes the transfer id as from and
        // the reject note as packetId.
        mImDataRepository.transferReject(from, to, CommonUtil.formatBalance(amount), packetId, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                // Runs even after unsubscribe; the null check inside getTransDetial's callback
                // keeps it from drawing.
                getTransDetial(from);
            }
        });
    }

    @Override
    public void getTransDetial(String packetId) {
        mImDataRepository.getTransferInfo(packetId, new NextSubscriber<TransferInfo>() {
            @Override
            public void dealData(TransferInfo value) {
                if (mView != null) mView.showTransDetial(value);
            }

            @Override
            protected void dealError(Throwable t) {
                super.dealError(t);
                // super.dealError runs first; this only hides the loading indicator.
                if (mView != null) mView.hindeLoading();
            }
        });
    }

    @Override
    public void drawTransfer(String from) {
        mImDataRepository.drawSingleRedPacket(from, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                if (mView == null) return;
                // true: report success, then reload; false: show the fixed error string without
                // reloading.
                if (value) {
                    mView.senCollectSuccess();
                    getTransDetial(from);
                } else
                    mView.showMsg(R.string.error_transfer);
            }

            @Override
            protected void dealError(Throwable t) {
                super.dealError(t);
                if (mView != null) mView.hindeLoading();
            }
        });
    }

    @Override
    public void sendReceive(String from, String to, float amount, String packetId) {
        // No callback is passed, so the view gets no result from this call.
        mImDataRepository.sendTransferCollect(0, from, to, CommonUtil.formatBalance(amount), packetId);
    }

    @Override
    public void sendEaseTransfer(String from, float amount, String to, String packetId) {
        // Parameter order differs from the repository call: to is taken after amount but passed
        // before it.
        mImDataRepository.sendTransfer(0, from, to, CommonUtil.formatBalance(amount), packetId);
    }

}
