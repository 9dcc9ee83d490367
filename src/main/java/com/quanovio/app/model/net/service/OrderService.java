/*
 * Declares the buyer-side order endpoints: counts, listing and detail, payment setup and status,
 * closing, refund and rejection, receipt, shipping reminders, express tracking and evaluations.
 * Every call posts the caller's map as form fields and yields an Observable of the Result wrapper.
 * The payment calls sit under user/cashier; the rest sit under buyer/order or buyer/evaluate.
 */
package com.quanovio.app.model.net.service;

import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.pojo.Evaluation;
import com.quanovio.app.pojo.LogisticsBean;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.pojo.OrderNum;
import com.quanovio.app.pojo.OrderPayRule;
import com.quanovio.app.pojo.OrderRejectInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderService {
    @FormUrlEncoded
    @POST("buyer/order/GetOrderNum")
    Observable<Result<OrderNum>> getOrderNum(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/cashier/GetPrePayConf")
    Observable<Result<OrderPayRule>> getPrePayConf(@FieldMap Map<String, Object> params);

    /**
     * The payload is one Order object, not a list.
     */
    @FormUrlEncoded
    @POST("buyer/order/GetOrderList")
    Observable<Result<Order>> getShopOrders(@FieldMap Map<String, Object> params);

    /**
     * Typed as a list of Number, so callers choose intValue or longValue per entry instead of
     * relying on a fixed numeric class.
     */
    @FormUrlEncoded
    @POST("buyer/order/GetStatusCount")
    Observable<Result<List<Number>>> getStatusCount(@FieldMap Map<String, Object> params);

    /**
     * Yields a PayParams payload; getPayStatus is a separate call whose raw Result carries no
     * typed payload.
     */
    @FormUrlEncoded
    @POST("user/cashier/Pay")
    Observable<Result<PayParams>> payOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/CloseOrder")
    Observable<Result> closeOrder(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("buyer/evaluate/AddEvaluation")
    Observable<Result> addEvaluation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/evaluate/GetEvaluation")
    Observable<Result<List<Evaluation.EvaluationInfo>>> getEvaluations(@FieldMap Map<String, Object> params);

    /**
     * submitOneReEvaluation and submitAllReEvaluations differ only in path, singular versus
     * plural; the map decides the content, and both return a raw Result.
     */
    @FormUrlEncoded
    @POST("buyer/evaluate/ZhuiEvaluation")
    Observable<Result> submitOneReEvaluation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/evaluate/ZhuiEvaluations")
    Observable<Result> submitAllReEvaluations(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/Refund")
    Observable<Result> refund(@FieldMap Map<String, Object> params);


    /**
     * The payload is a list of the nested OrderRejectInfo.RejectReason type, not the outer class.
     */
    @FormUrlEncoded
    @POST("buyer/order/GetRefundReasonConf")
    Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/Reject")
    Observable<Result> reject(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/View")
    Observable<Result<Order.OrderDetail>> getOrderDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/GetPayStatus")
    Observable<Result> getPayStatus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/Receipt")
    Observable<Result> receipt(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buyer/order/RemindOrderSend")
    Observable<Result> remindOrderSend(@FieldMap Map<String, Object> params);

    /**
     * getExpress is the only order call here that returns a LogisticsBean; receipt and
     * remindOrderSend return a raw Result.
     */
    @FormUrlEncoded
    @POST("buyer/order/Express")
    Observable<Result<LogisticsBean>> getExpress(@FieldMap Map<String, Object> params);
}
