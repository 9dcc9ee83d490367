/*
 * Fetches pages of sent or received red packet records from the repository and feeds each merged
 * result to the view. Each request builds an observer and passes it to the repository with the
 * page number. It then tracks the observer in a CompositeDisposable so unsubscribe can dispose
 * pending requests and drop the view.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.all;

import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.pojo.redpacket.RedPactetRList;
import com.quanovio.app.im.pojo.redpacket.RedPactetSList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class YearRedPacketPresenter implements YearRedPacketContract.Presenter {
    private YearRedPacketContract.View mView;
    private ImDataRepository mImDataRepository;
    private CompositeDisposable mDisposable;

    public YearRedPacketPresenter(YearRedPacketContract.View view) {
        mView = view;
        // Registers itself with the view, which gives the fragment its mPresenter.
        mView.setPresenter(this);

        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes pending observers but leaves the container usable for later requests.
        mDisposable.clear();
        mView = null;
    }


    @Override
    public void getSendRedPacket(RedPactetSList data, long time) {
        // The page follows the one in data: null gives 1, and a list whose mCurrentPage is 2 gives
        // 3.
        int page = data == null ? 1 : data.mRecorders.mCurrentPage + 1;
        DisposableObserver<RedPactetSList> sed = new NextSubscriber<RedPactetSList>() {
                    @Override
                    public void dealData(RedPactetSList body) {
                        if (data != null) {
                            // Earlier items go before the new page, so body holds every row loaded
                            // so far; with 20 old rows and 20 new ones, the view gets 40.
                            body.mRecorders.mItems.addAll(0, data.mRecorders.mItems);
                        }
                        mView.showSendData(body);
                    }
                };
        mImDataRepository.getSendRedPacketList(String.valueOf(time), page, sed);
        // The observer is added so unsubscribe can dispose the request if it is still running.
        mDisposable.add(sed);
    }

    @Override
    public void getReceiveRedPacket(RedPactetRList data, long time) {
        // This uses the same paging and merge rules as getSendRedPacket, applied to received
        // records.
        int page = data == null ? 1 : data.mRecorders.mCurrentPage + 1;
        DisposableObserver<RedPactetRList> red = new NextSubscriber<RedPactetRList>() {
            @Override
            public void dealData(RedPactetRList body) {

                if (data != null) {
                    body.mRecorders.mItems.addAll(0, data.mRecorders.mItems);
                }
                mView.showReceiveData(body);
            }
        };
        mImDataRepository.getReceiveRedPacketList(String.valueOf(time), page, red);
        mDisposable.add(red);
    }
}
