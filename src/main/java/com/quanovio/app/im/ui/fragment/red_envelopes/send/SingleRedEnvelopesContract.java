package com.quanovio.app.im.ui.fragment.red_envelopes.send;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;

/**
 *
 * 发一对一红包页面契约类
 */

public interface SingleRedEnvelopesContract {

    /**
     * The one-to-one version of the group contract. Sending takes only an amount and a remark,
     * with no member count.
     */
    interface Presenter extends BasePresenter {
        /**
         * 发送现金红包
         *
         * @param toChatUsername 聊天id
         * @param remark 备注
         * @param totalAmount 总金额
         * */
        void sendSingeReadPacket(String toChatUsername, String remark, float totalAmount);

        /**
         * 发送环信现金红包
         *
         * @param toChatUsername 群id
         * @param packetJson 网络红包信息
         * @param msgId 本地红包消息的id
         * */

        void sendEaseReadPacket(String toChatUsername, String packetJson, String msgId);
    }

    /**
     * toPay receives the server's packet result so the payment page can be opened.
     */
    interface View extends BaseFragmentView<Presenter> {
        /**
         * 跳转网络支付页面
         *
         * @param redPaketSBack 网络红包信息
         *
         * */
        void toPay(RedPaketSBack redPaketSBack);
    }
}
