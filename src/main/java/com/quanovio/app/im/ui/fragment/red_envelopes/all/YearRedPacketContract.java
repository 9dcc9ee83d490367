/*
 * Defines how the yearly red packet screen talks to its presenter: the presenter fetches pages of
 * received or sent records and hands each merged result back to the view.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.all;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.pojo.redpacket.RedPactetRList;
import com.quanovio.app.im.pojo.redpacket.RedPactetSList;

public interface YearRedPacketContract {
    interface Presenter extends BasePresenter{

        /**
         * data holds the pages loaded so far, or null to start from page one; time is passed on as
         * the request timestamp.
         */
        void getReceiveRedPacket(RedPactetRList data, long time);

        void getSendRedPacket(RedPactetSList data, long time);
    }
    interface View extends BaseFragmentView<Presenter>{

        void showReceiveData(RedPactetRList body);

        void showSendData(RedPactetSList body);
    }
}
