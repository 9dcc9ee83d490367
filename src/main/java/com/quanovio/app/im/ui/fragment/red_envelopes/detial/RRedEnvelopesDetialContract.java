/*
 * Pairs the red-packet detail screen with its presenter: the presenter fetches one packet by id
 * and hands the result to showData.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.detial;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;

public interface RRedEnvelopesDetialContract {
    interface View extends BaseFragmentView<Presenter> {
        // 展示红包详情
        void showData(RedPacketInfo mRedPacketInfo);
    }

    interface Presenter extends BasePresenter {
        /**
         * The fragment passes the packet id it received as its parameter.
         */
        void getRedPacket(String userId);
    }
}
