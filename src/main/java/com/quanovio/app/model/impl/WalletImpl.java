/*
 * Builds and sends the wallet requests: balance, history, recharge, withdrawal and transfer
 * operations. Each method turns its arguments into a Request through getRequest, using key and
 * value arrays, a map or an object, and passes the request's map to a Retrofit-generated
 * WalletService call. The Observable is returned unsubscribed, so nothing is sent until the caller
 * subscribes. No local state is read or changed apart from the service proxy.
 */
package com.quanovio.app.model.impl;

import com.quanovio.app.base.model.impl.BaseImpl;
import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.im.pojo.Request;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.model.ModelContact;
import com.quanovio.app.model.net.service.WalletService;
import com.quanovio.app.my.Withdrawals;
import com.quanovio.app.pojo.RechargeWay;
import com.quanovio.app.pojo.TransferFeeBean;
import com.quanovio.app.pojo.WalletHistory;
import com.quanovio.app.pojo.WalletInfo;
import com.quanovio.app.pojo.WithdrawalsInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WalletImpl extends BaseImpl implements ModelContact.WalletAble {

    /**
     * Retrofit proxy for the wallet endpoints, created once from the inherited mRetrofit.
     */
    WalletService mWalletService;

    public WalletImpl() {
        mWalletService = mRetrofit.create(WalletService.class);
    }

    @Override
    public Observable<Result<WalletInfo>> getWallet() {
        // No extra parameters; both arrays passed to getRequest are null.
        Request request = getRequest(null, null);
        Observable<Result<WalletInfo>> observable = mWalletService.getWallet(request.map);
        return observable;
    }

    @Override
    public Observable<Result<WalletHistory>> getHistory(Map map) {
        // The caller's filter map is forwarded unchanged through the map overload of getRequest.
        Request request = getRequest(map);
        Observable<Result<WalletHistory>> observable = mWalletService.getHistory(request.map);
        return observable;
    }

    @Override
    public Observable<Result<List<WalletHistory.TradeType>>> getTradeType(Map map) {
        Request request = getRequest(map);
        Observable<Result< List<WalletHistory.TradeType>>> observable = mWalletService.getTradeType(request.map);
        return observable;
    }

    @Override
    public Observable<Result<RechargeWay.RecharRule>> getRecharRule() {
        // The recharge rule is always requested with type fixed to "app"; callers cannot choose
        // another value.
        String[] keys = new String[]{"type"};
        String[] values = new String[]{"app"};
        Request request = getRequest(keys, values);
        Observable<Result<RechargeWay.RecharRule>> observable = mWalletService.getRecharRule(request.map);
        return observable;
    }

    @Override
    public Observable<Result<PayParams>> createPayNo(RechargeWay info) {
        // The RechargeWay object itself is passed to getRequest, as are the objects in
        // addWithdraws and addTransferInfo.
        Request request = getRequest(info);
        Observable<Result<PayParams>> observable = mWalletService.createPayNo(request.map);
        return observable;
    }

    @Override
    public Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory() {
        Request request = getRequest(null, null);
        Observable<Result<RechargeWay.RechargeHistory>> observable = mWalletService.getRechargeHistory(request.map);
        return observable;
    }

    @Override
    public Observable<Result<List<Withdrawals.WithdrawalsItem>>> getWithdraItems(String type) {
        // The withdrawal items call sends its argument under "type", while getWithdrawsRule and
        // getWithdrawsHistory send theirs under "wallet_type".
        String[] keys = new String[]{"type"};
        String[] values = new String[]{type};
        Request request = getRequest(keys, values);
        Observable<Result<List<Withdrawals.WithdrawalsItem>>> observable = mWalletService.getWithdraItems(request.map);
        return observable;
    }

    @Override
    public Observable<Result<WithdrawalsInfo>> getWithdrawsRule(String type) {
        String[] keys = new String[]{"wallet_type"};
        String[] values = new String[]{type};
        Request request = getRequest(keys, values);
        Observable<Result<WithdrawalsInfo>> observable = mWalletService.getWithdrawsRule(request.map);
        return observable;
    }

    @Override
    public Observable<Result> addWithdraws(WithdrawalsInfo.Info info) {
        Request request = getRequest(info);
        Observable<Result> observable = mWalletService.addWithdraws(request.map);
        return observable;
    }

    @Override
    public Observable<Result<WithdrawalsInfo.Record>> getWithdrawsHistory(String walletType, String page) {
        // The page number is passed as a string and paired with the wallet type, index for index.
        String[] keys = new String[]{"wallet_type", "page"};
        String[] values = new String[]{walletType, page};
        Request request = getRequest(keys, values);
        Observable<Result<WithdrawalsInfo.Record>> observable = mWalletService.getWithdrawsHistory(request.map);
        return observable;
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferRule() {
        Request request = getRequest(null, null);
        Observable<Result<TransferFeeBean>> observable = mWalletService.getTransferRule(request.map);
        return observable;
    }

    @Override
    public Observable<Result> addTransferInfo(TransferFeeBean.TransferInfo info) {
        Request request = getRequest(info);
        Observable<Result> observable = mWalletService.addTransferInfo(request.map);
        return observable;
    }

    @Override
    public Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecode(String page) {
        // Transfer records are paged the same way as withdrawal history, but without a wallet
        // type.
        String[] keys = new String[]{"page"};
        String[] values = new String[]{page};
        Request request = getRequest(keys, values);
        Observable<Result<TransferFeeBean.TransferRecord>> observable = mWalletService.getTransferRecode(request.map);
        return observable;
    }

    @Override
    public Observable<Result> cancelWithdrawsOrder(String id) {
        // The withdrawal order to cancel is identified only by its id.
        String[] keys = new String[]{"id"};
        String[] values = new String[]{id};
        Request request = getRequest(keys, values);
        Observable<Result> observable = mWalletService.cancelWithdrawsOrder(request.map);
        return observable;
    }
}
