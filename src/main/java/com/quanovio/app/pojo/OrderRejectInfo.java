package com.quanovio.app.pojo;

import com.quanovio.app.base.pojo.BaseBean;

/**
 * A return request (buyer/order/Reject): the order, the chosen reason's flag, the amount and a
 * remark.
 */
public class OrderRejectInfo extends BaseBean {
    public String id;
    public String reason;
    public String money;
    public String remark;

    /**
     * One return reason offered by buyer/order/GetRefundReasonConf.
     */
    public static class RejectReason {
        public String flag;
        public String name;
    }
}
