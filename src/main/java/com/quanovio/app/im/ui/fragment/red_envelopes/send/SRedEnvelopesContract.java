package com.quanovio.app.im.ui.fragment.red_envelopes.send;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;

/**
 *
 * 发网络红包页面契约类
 */

public interface SRedEnvelopesContract {
    /**
     * There are two kinds of send. The first kind takes the amount and the count. The Ease kind
     * takes a ready packetJson and the id of the local message. totalAmount is a float, but
     * totalMemberCount is passed as a String.
     */
    interface Presenter extends BasePresenter {
        /**
         * 发送平均群现金红包
         *
         * @param toChatUsername 群id
         * @param remark 留言内容
         * @param totalAmount 总金额
         * @param totalMemberCount 总个数
         *
         * */
        void sendAvageReadPacket(String toChatUsername, String remark, float totalAmount, String totalMemberCount);
        /**
         * 发送环信群平均现金红包
         *
         * @param toChatUsername 群id
         * @param packetJson 网络红包信息
         * @param msgId 本地红包消息的id
         * */
        void sendEaseAvageReadPacket(String toChatUsername,String packetJson,String msgId);
        /**
         * 发送随机现金红包
         *
         * @param toChatUsername 群id
         * @param remark 留言内容
         * @param totalAmount 总金额
         * @param totalMemberCount 总个数
         * */
        void sendRandomReadPacket(String toChatUsername, String remark, float totalAmount, String totalMemberCount);
        /**
         * 发送环信群随机现金红包
         *
         * @param toChatUsername 群id
         * @param packetJson 网络红包信息
         * @param msgId 本地红包消息的id
         * */
        void sendEaseRandomReadPacket(String toChatUsername,String packetJson,String msgId);

        /**
         * 获取群详细信息
         *
         * @param gid 群id
         * **/
        void getGroupInfo(String gid);
    }

    /**
     * toPay receives the server's packet result to open payment. showGroupInfo receives the
     * details asked for by getGroupInfo.
     */
    interface View extends BaseFragmentView<Presenter> {
        /**
         * 跳转到现金红包支付页面
         *
         * @param redPaketSBack 红包信息
         * **/
        void toPay(RedPaketSBack redPaketSBack);

        void showGroupInfo(ImGroup imGroup);
    }
}
