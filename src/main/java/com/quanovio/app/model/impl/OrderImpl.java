/*
 * Implements the order model as thin wrappers over a Retrofit OrderService. Each method turns its
 * arguments into a Request through BaseImpl.getRequest and returns the service Observable without
 * subscribing to it or transforming it. Arguments arrive in three shapes: parallel key and value
 * arrays, a pojo such as OrderRejectInfo, Evaluation or ReEvaluationData, or a raw Map. All of
 * them end up as request.map. The only state is the service proxy built in the constructor, so the
 * methods have no required call order.
 */
package com.quanovio.app.model.impl;

import com.quanovio.app.base.model.impl.BaseImpl;
import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.im.pojo.Request;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.model.ModelContact;
import com.quanovio.app.model.net.service.OrderService;
import com.quanovio.app.pojo.Evaluation;
import com.quanovio.app.pojo.LogisticsBean;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.pojo.OrderNum;
import com.quanovio.app.pojo.OrderPayRule;
import com.quanovio.app.pojo.OrderRejectInfo;
import com.quanovio.app.pojo.ReEvaluationData;
import com.quanovio.app.utils.digest.EAICoderUtil;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class OrderImpl extends BaseImpl implements ModelContact.Orderable {

    private OrderService mOrderService;
    public OrderImpl() {
        // mRetrofit comes from BaseImpl; this proxy is created once per OrderImpl and shared by
        // every method below.
        mOrderService = mRetrofit.create(OrderService.class);
    }

    @Override
    public Observable<Result<OrderNum>> getOrderNum() {
        // No keys of its own are passed, so the map holds only what getRequest builds for null
        // arrays.
        Request request = getRequest(null, null);
        Observable<Result<OrderNum>> boservale = mOrderService.getOrderNum(request.map);
        return boservale;
    }

    @Override
    public Observable<Result<Order>> getShopOrders(String page, String orderStatus, String orderType) {
        // The caller's orderType is sent under the key active, not orderType; positions in keys
        // and values must match.
        String[] keys = {"page", "orderStatus", "active"};
        String[] values = {page, orderStatus, orderType};
        Request request = getRequest(keys, values);
        Observable<Result<Order>> observable = mOrderService.getShopOrders(request.map);
        return observable;
    }

    @Override
    public Observable<Result> closeOrder(String id) {
        String[] keys = {"id"};
        String[] values = {id};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mOrderService.closeOrder(request.map);
        return observable;
    }

    @Override
    public Observable<Result> refund(String id) {
        String[] keys = {"id"};
        String[] values = {id};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mOrderService.refund(request.map);
        return observable;
    }

    @Override
    public Observable<Result> receipt(String id, String pwd) {
        // The payment password goes through EAICoderUtil.getRSAPublicCode, and only that result is
        // placed in the map as pay_pwd.
        String signPwd = EAICoderUtil.getRSAPublicCode(pwd);
        String[] keys = {"id","pay_pwd"};
        String[] values = {id,signPwd};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mOrderService.receipt(request.map);
        return observable;
    }

    @Override
    public Observable<Result> reject(OrderRejectInfo rejectInfo) {
        // This getRequest overload builds the map from the OrderRejectInfo object itself instead
        // of key arrays.
        Request request = getRequest(rejectInfo);
        Observable<Result> observable = mOrderService.reject(request.map);
        return observable;
    }

    @Override
    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        Request request = getRequest(null, null);
        Observable<Result<List<OrderRejectInfo.RejectReason>>> observable = mOrderService.getRejectReasons(request.map);
        return observable;
    }

    @Override
    public Observable<Result> getPayStatus(String trad_no) {
        // The caller's trade number is sent under the key pay_no.
        String[] keys = {"pay_no"};
        String[] values = {trad_no};
        Request request = getRequest(keys,values);
        Observable<Result> observable = mOrderService.getPayStatus(request.map);
        return observable;
    }

    @Override
    public Observable<Result<List<Number>>> getStatusCount(String status) {
        String[] keys = {"status"};
        String[] values={status};
        Request request = getRequest(keys,values);
        Observable<Result<List<Number>>> observable = mOrderService.getStatusCount(request.map);
        return observable;
    }

    @Override
    public Observable<Result<LogisticsBean>> getExpress(String orderId) {
        String[] keys = {"id"};
        String[] values={orderId};
        Request request = getRequest(keys,values);
        Observable<Result<LogisticsBean>> observable = mOrderService.getExpress(request.map);
        return observable;
    }

    @Override
    public Observable<Result> addEvaluation(Evaluation evaluation) {
        // The whole Evaluation object is turned into the map through the object overload of
        // getRequest.
        Request request = getRequest(evaluation);
        Observable<Result> observable = mOrderService.addEvaluation(request.map);
        return observable;
    }

    @Override
    public Observable<Result<List<Evaluation.EvaluationInfo>>> getEvaluations(String orderId) {
        String[] keys = {"id"};
        String[] values={orderId};
        Request request = getRequest(keys,values);
        Observable<Result<List<Evaluation.EvaluationInfo>>> observable = mOrderService.getEvaluations(request.map);
        return observable;
    }

    @Override
    public Observable<Result<Order.OrderDetail>> getOrderDetail(String orderId, String supply) {
        // Both the order id and the supply flag are sent; the detail endpoint receives exactly
        // these two keys.
        String[] keys = {"id","supply"};
        String[] values = {orderId,supply};
        Request request = getRequest(keys,values);
        Observable<Result<Order.OrderDetail>> observable = mOrderService.getOrderDetail(request.map);
        return observable;
    }

    @Override
    public Observable<Result<OrderPayRule>> getPrePayConf(String tname, String ids) {
        // tname and ids are passed through as given strings, so any joining of several ids is up
        // to the caller.
        String[] keys ={"tname","ids"};
        String [] values = {tname,ids};
        Request request = getRequest(keys,values);
        Observable<Result<OrderPayRule>> observable = mOrderService.getPrePayConf(request.map);
        return observable;
    }

    @Override
    public Observable<Result<PayParams>> payOrder(Map payMap) {
        // The raw Map overload means the caller decides the payment keys; this class adds none of
        // its own.
        Request  request = getRequest(payMap);
        Observable<Result<PayParams>> observable = mOrderService.payOrder(request.map);
        return observable;
    }

    @Override
    public Observable<Result> remindOrderSend(String orderId) {
        String[] keys={"id"};
        String [] values = {orderId};
        Request request=getRequest(keys,values);
        Observable<Result> observable = mOrderService.remindOrderSend(request.map);
        return observable;
    }

    @Override
    public Observable<Result> submitOneReEvaluation(Map evaluationMap) {
        // A single re-evaluation is sent from a caller-built Map, while the next method takes a
        // ReEvaluationData object for the batch case.
        Request  request = getRequest(evaluationMap);
        Observable<Result> observable = mOrderService.submitOneReEvaluation(request.map);
        return observable;
    }

    @Override
    public Observable<Result> submitAllReEvaluations(ReEvaluationData evaluationData) {
        Request  request = getRequest(evaluationData);
        Observable<Result> observable = mOrderService.submitAllReEvaluations(request.map);
        return observable;
    }
}
