package com.quanovio.app.model.net.service;

import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.my.Withdrawals;
import com.quanovio.app.pojo.RechargeWay;
import com.quanovio.app.pojo.TransferFeeBean;
import com.quanovio.app.pojo.WalletHistory;
import com.quanovio.app.pojo.WalletInfo;
import com.quanovio.app.pojo.WithdrawalsInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 统一管理钱包相关功能
 */
public interface WalletService {
    
    /**
     *  获取钱包信息
     */
    @FormUrlEncoded
    @POST("user/money/Wallet")
    Observable<Result<WalletInfo>> getWallet(@FieldMap Map<String, Object> field);

    /**
     * 获取提现流水历史
     */
    @FormUrlEncoded
    @POST("user/takecash/Lists")
    Observable<Result<WithdrawalsInfo.Record>> getWithdrawsHistory(@FieldMap Map<String, Object> field);


    /**
     * 获取充值流水历史
     */
    @FormUrlEncoded
    @POST("user/recharge/Lists")
    Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(@FieldMap Map<String, Object> field);

    /**
     * 获取转账流水历史
     */
     @FormUrlEncoded
     @POST("user/transfer/Lists")
     Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecode(@FieldMap Map<String, Object> field);
     
    /**
     * 创建支付订单号
     */
    @FormUrlEncoded
    @POST("user/recharge/Insert")
    Observable<Result<PayParams>> createPayNo(@FieldMap Map<String, Object> field);
    
    /**
     * 获取充值规则
     */
    @FormUrlEncoded
    @POST("user/recharge/Add")
    Observable<Result<RechargeWay.RecharRule>> getRecharRule(@FieldMap Map<String, Object> field);

    /**
     * 获取提现规则
     */
    @FormUrlEncoded
    @POST("user/takecash/Add")
    Observable<Result<WithdrawalsInfo>> getWithdrawsRule(@FieldMap Map<String, Object> field);
    
    /**
     *获取可提现的提现项
     */
     @FormUrlEncoded
     @POST("user/money/GetValidWallet")
     Observable<Result<List<Withdrawals.WithdrawalsItem>>> getWithdraItems(@FieldMap Map<String, Object> field);
     
    /**
     * 取消提现订单
     */
     @FormUrlEncoded
     @POST("user/takecash/Revoke")
     Observable<Result> cancelWithdrawsOrder(@FieldMap Map<String, Object> field);
     
     /**
      * 获取转账规则
      */
     @FormUrlEncoded
     @POST("user/transfer/Add")
     Observable<Result<TransferFeeBean>> getTransferRule(@FieldMap Map<String, Object> field);
     
     /**
      * 转账
      */
    @FormUrlEncoded
    @POST("user/transfer/Insert")
     Observable<Result> addTransferInfo(@FieldMap Map<String, Object> field);

    /**
     * 获取 交易记录的任务类型
     */
    @FormUrlEncoded
    @POST("user/money/GetTradeType")
    Observable<Result<List<WalletHistory.TradeType>>> getTradeType(@FieldMap Map<String, Object> field);

    /**
     * 获取 交易记录
     */
    @FormUrlEncoded
    @POST("user/money/Lists")
    Observable<Result<WalletHistory>> getHistory(@FieldMap Map<String, Object> field);
    
    /**
     * 提交提现信息
     */
    @FormUrlEncoded
    @POST("user/takecash/Insert")
    Observable<Result> addWithdraws(@FieldMap Map<String, Object> field);


}
