/*
 * Relative request paths for the red packet and transfer calls, kept as interface constants so
 * they are implicitly public, static and final; ImRedPacketImpl passes each one to
 * RequstData.getResponseBody as the endpoint for its request.
 */
package com.quanovio.app.im.model.net.im_redpacket;

public interface IRedPacketConstant {
    /**
     * 发送红包
     */
    String RP_SEND = "user/redpacket/Send";
    /**
     * 发红包确认
     */
    String RP_SEND_CONFIRM = "user/redpacket/ConfirmSend";
    /**
     * 领取红包接口
     */
    String RP_SINGLE_RECEIVE = "user/redpacket/Receive";
    /**
     * 红包详情
     */
    String RP_INFO = "user/redpacket/GetInfo";
    /**
     * 已发送列表
     */
    String RP_LIST_SEND = "user/redpacket/GetSendList";
    /**
     * 已收到列表
     */
    String RP_LIST_RECEIVE = "user/redpacket/GetReceiveList";
    /**
     * 领取列表令牌
     */
    String RP_RECEIVE = "user/redpacket/QuickReceive";
    /**
     * 领取令牌
     */
    String RP_RECEIVE_CONFIRM = "user/redpacket/ConfirmReceive";

    /**
     * Path for the lost packet list, which getLostList reads into a list of PacketLost.
     */
    String PACKET_LOST = "user/redpacket/ConfirmList";

    String RP_RECEIVE_2_PACKET = "user/redpacket/UpdateWallet";

    String T_SEND = "user/redpacket/Transfer";

    String T_REJECT = "user/redpacket/TransferReturn";

    String T_INFO = "user/redpacket/GetInfoTransfer";

}
