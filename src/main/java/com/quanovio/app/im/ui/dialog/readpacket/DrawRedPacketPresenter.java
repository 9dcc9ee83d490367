/*
 * Sends the draw request for a red packet and turns the reply into a call on the dialog's view.
 * The constructor links itself to the view through setPresenter and takes the shared repository
 * instance. The draw method picks the single-chat or the group repository call by the group flag.
 * Both replies are handled the same way: a true result takes the success path, a false result
 * shows an error message, and an error reports failure.
 */
package com.quanovio.app.im.ui.dialog.readpacket;

import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;

public class DrawRedPacketPresenter implements DrawRedPacketContract.Presenter {

    private DrawRedPacketContract.View mView;

    private ImDataRepository mImDataRepository;

    public DrawRedPacketPresenter(DrawRedPacketContract.View view) {
        mView = view;
        mImDataRepository = ImDataRepository.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // The draw callbacks below use mView, so they do nothing once it is cleared here.
        mView = null;
    }

    @Override
    public void draw(String id, boolean isGroup) {
        // Only the repository method differs between the two branches; the handling of the reply
        // is the same.
        if (!isGroup) {
            mImDataRepository.drawSingleRedPacket(id, new NextSubscriber<Boolean>() {
                @Override
                public void dealData(Boolean drawn) {
                    if (mView == null) {
                        return;
                    }
                    if (drawn) {
                        mView.toDetial(true);
                    } else {
                        // A false result only shows a message; toDetial is not called, so the
                        // dialog stays open.
                        mView.showMsg(R.string.error_redpaket);
                    }
                }

                @Override
                protected void dealError(Throwable e) {
                    // The base class handles the error first, then the view is told that the draw
                    // failed, so it stops its animation and closes.
                    super.dealError(e);
                    if (mView == null) {
                        return;
                    }
                    mView.toDetial(false);
                }
            });
        } else {
            mImDataRepository.drawRedPacket(id, new NextSubscriber<Boolean>() {
                @Override
                public void dealData(Boolean drawn) {
                    if (mView == null) {
                        return;
                    }
                    if (drawn) {
                        mView.toDetial(true);
                    } else {
                        mView.showMsg(R.string.error_redpaket);
                    }
                }

                @Override
                protected void dealError(Throwable e) {
                    // Same order as the single-chat branch: base error handling first, then a
                    // failure report to the view if it is still attached.
                    super.dealError(e);
                    if (mView == null) {
                        return;
                    }
                    mView.toDetial(false);
                }
            });
        }
    }

}
