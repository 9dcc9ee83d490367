/*
 * Links the transfer detail screen with its presenter. The presenter loads a transfer by mID and
 * then draws, confirms receipt, rejects or resends it. The view shows the loaded TransferInfo and
 * is told when collection succeeds.
 */
package com.quanovio.app.im.ui.fragment.transfer.detial;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.pojo.redpacket.TransferInfo;

public interface TransferDetialContract {

    interface Presenter extends BasePresenter {
        void getTransDetial(String mID);

        void drawTransfer(String mID);

        void sendReceive(String sendID, String colletTips, float balance, String mID);

        void transferReject(String mID, String sendID, float balance, String transfer_reject);

        void sendEaseTransfer(String receiveID, float balance, String tips, String mID);
    }

    interface View extends BaseFragmentView<Presenter> {

        void senCollectSuccess();

        void showTransDetial(TransferInfo value);
    }
}
