/*
 * Implements the red packet and transfer side of ImNetContract by turning each call into one
 * request: a path from IRedPacketConstant, optional key and value arrays holding the request
 * fields, and the type the response body is read into. Each method returns the Observable from
 * RequstData.getResponseBody as it is. The class holds no fields, so its methods share no state
 * and can be called in any order.
 */
package com.quanovio.app.im.model.net.im_redpacket;

import com.google.gson.reflect.TypeToken;
import com.quanovio.app.im.model.base.RequstData;
import com.quanovio.app.im.model.net.ImNetContract;
import com.quanovio.app.im.pojo.redpacket.PacketLost;
import com.quanovio.app.im.pojo.redpacket.RedPacketInfo;
import com.quanovio.app.im.pojo.redpacket.RedPactetRList;
import com.quanovio.app.im.pojo.redpacket.RedPactetSList;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;
import com.quanovio.app.im.pojo.redpacket.TransferInfo;

import io.reactivex.Observable;

import java.util.List;

public class ImRedPacketImpl implements ImNetContract.IRedPacket {


    @Override
    public Observable<List<PacketLost>> getLostList() {
        // The anonymous TypeToken subclass keeps the generic List<PacketLost> type at runtime,
        // which a plain class literal could not express.
        return RequstData.getResponseBody(IRedPacketConstant.PACKET_LOST, new TypeToken<List<PacketLost>>() {
        });
    }

    @Override
    public Observable<Boolean> letBalance2Wallet() {
        return RequstData.getResponseBody(IRedPacketConstant.RP_RECEIVE_2_PACKET, Boolean.class);
    }

    @Override
    public Observable<TransferInfo> getTransferInfo(String uid) {
        // Each key sits at the same index as its value, so the uid argument travels under the
        // field name id.
        String[] keys = {"id"};
        String[] values = {uid};
        return RequstData.getResponseBody(IRedPacketConstant.T_INFO, keys, values, TransferInfo.class);
    }

    @Override
    public Observable<Boolean> transferReject(String uid) {
        String[] keys = {"id"};
        String[] values = {uid};
        return RequstData.getResponseBody(IRedPacketConstant.T_REJECT, keys, values, boolean.class);
    }

    @Override
    public Observable<Boolean> packet(String confirmid, String uid) {
        // The confirmid argument is sent as rid and uid as uid; swapping the array order would
        // swap the fields.
        String[] keys = {"rid", "uid"};
        String[] values = {confirmid, uid};
        return RequstData.getResponseBody(IRedPacketConstant.RP_RECEIVE_CONFIRM, keys, values, boolean.class);
    }

    @Override
    public Observable<RedPaketSBack> sendTransfer(String uid, String balance, String tips) {
        // Amount and remark go through unchanged as strings, so any formatting of the amount is up
        // to the caller.
        String[] keys = {"target_id", "money", "remark"};
        String[] values = {uid, balance, tips};
        return RequstData.getResponseBody(IRedPacketConstant.T_SEND, keys, values, RedPaketSBack.class);
    }

    @Override
    public Observable<Boolean> receiveConfirm(String uid) {
        String[] keys = {"rid"};
        String[] values = {uid};
        return RequstData.getResponseBody(IRedPacketConstant.RP_SEND_CONFIRM, keys, values, boolean.class);
    }

    @Override
    public Observable<RedPaketSBack> sendSingelRedPacket(String uid, float bablance, String blessing) {
        // Fixed values are target 1, type 1 and count 1; String.valueOf turns the float amount
        // into text, so 5.0f is sent as 5.0.
        String[] keys = {"target", "target_id", "type", "count", "money", "remark"};
        String[] values = {"1", uid, "1", "1", String.valueOf(bablance), blessing};
        return RequstData.getResponseBody(IRedPacketConstant.RP_SEND, keys, values, RedPaketSBack.class);
    }

    @Override
    public Observable<RedPaketSBack> sendGroupRandomRedPacket(String uid, float bablance, String blessing, String rCount) {
        String[] keys = {"target", "target_id", "type", "count", "money", "remark"};
        // Differs from sendGroupRedPacket only in type, 2 here against 1 there; target is 2 for
        // both group sends. String.valueOf returns a non-null count string unchanged and turns
        // null into the text null.
        String[] values = {"2", uid, "2", String.valueOf(rCount), String.valueOf(bablance), blessing};
        return RequstData.getResponseBody(IRedPacketConstant.RP_SEND, keys, values, RedPaketSBack.class);
    }

    @Override
    public Observable<RedPaketSBack> sendGroupRedPacket(String uid, float bablance, String blessing, String rCount) {
        String[] keys = {"target", "target_id", "type", "count", "money", "remark"};
        // Example: ("g1", 10.5f, "hi", "3") sends target 2, target_id g1, type 1, count 3, money
        // 10.5 and remark hi.
        String[] values = {"2", uid, "1", String.valueOf(rCount), String.valueOf(bablance), blessing};
        return RequstData.getResponseBody(IRedPacketConstant.RP_SEND, keys, values, RedPaketSBack.class);
    }

    @Override
    public Observable<RedPacketInfo> getRedPacketInfo(String tid) {
        String[] keys = {"id"};
        String[] values = {tid};
        return RequstData.getResponseBody(IRedPacketConstant.RP_INFO, keys, values, RedPacketInfo.class);
    }

    @Override
    public Observable<RedPactetSList> getSendRedPacketList(String time, int page) {
        // The time string is sent as timestamp_year and the page number as its decimal text, so
        // page 2 becomes "2".
        String[] keys = {"timestamp_year", "page"};
        String[] values = {time, String.valueOf(page)};
        return RequstData.getResponseBody(IRedPacketConstant.RP_LIST_SEND, keys, values, RedPactetSList.class);
    }

    @Override
    public Observable<RedPactetRList> getReceiveRedPacketList(String time, int page) {
        // Same field layout as the sent list; only the path differs.
        String[] keys = {"timestamp_year", "page"};
        String[] values = {time, String.valueOf(page)};
        return RequstData.getResponseBody(IRedPacketConstant.RP_LIST_RECEIVE, keys, values, RedPactetRList.class);
    }

    @Override
    public Observable<Boolean> drawRedPacket(String oId) {
        // Uses the RP_RECEIVE path, while drawSingleRedPacket below sends the same id field to
        // RP_SINGLE_RECEIVE.
        String[] keys = {"id"};
        String[] values = {oId};
        return RequstData.getResponseBody(IRedPacketConstant.RP_RECEIVE, keys, values, Boolean.class);
    }

    @Override
    public Observable<Boolean> drawSingleRedPacket(String oId) {
        String[] keys = {"id"};
        String[] values = {oId};
        return RequstData.getResponseBody(IRedPacketConstant.RP_SINGLE_RECEIVE, keys, values, Boolean.class);
    }
}
