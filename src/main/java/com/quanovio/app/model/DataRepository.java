/*
 * Serves as the app-wide data facade behind ten DataContract interfaces, covering login and
 * registration, contacts and groups, orders, settings, file transfer, the wallet and exception
 * reports. Most methods work the same way. They pass their arguments to the ModelRepository
 * singleton, which returns an RxJava Observable. They then hand that Observable and the caller's
 * Consumer to toSubscribe, inherited from DataRepositoryBase, so results reach callers only
 * through the Consumer. getAccessToken and reportException do not follow this pattern: the first
 * passes the code on and takes no Consumer, and the second subscribes on the io scheduler itself.
 * The single instance comes from getInstance, and its state is two references set once in the
 * private constructor.
 */
package com.quanovio.app.model;

import android.content.Context;

import com.quanovio.app.AppApplication;
import com.quanovio.app.base.model.DataRepositoryBase;
import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.RegisterRequest;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.model.entity.Conversion;
import com.quanovio.app.my.Withdrawals;
import com.quanovio.app.pojo.Address;
import com.quanovio.app.pojo.AppExceptionInfo;
import com.quanovio.app.pojo.ApproveInfo;
import com.quanovio.app.pojo.ApproveState;
import com.quanovio.app.pojo.Bank;
import com.quanovio.app.pojo.BankCard;
import com.quanovio.app.pojo.BindStatus;
import com.quanovio.app.pojo.Evaluation;
import com.quanovio.app.pojo.LogisticsBean;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.pojo.OrderPayRule;
import com.quanovio.app.pojo.OrderRejectInfo;
import com.quanovio.app.pojo.ReEvaluationData;
import com.quanovio.app.pojo.RechargeWay;
import com.quanovio.app.pojo.TransferFeeBean;
import com.quanovio.app.pojo.WalletHistory;
import com.quanovio.app.pojo.WalletInfo;
import com.quanovio.app.pojo.WithdrawalsInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Implementing all ten contracts in one class means code typed to any one of them can be handed
 * the same singleton.
 */
public class DataRepository extends DataRepositoryBase implements DataContract.WeiXin, DataContract.ConversionDao, DataContract.AccountDao,
        DataContract.LoginRegister, DataContract.ChatContact, DataContract.Orderable ,DataContract.SettingAble,DataContract.DownUploadAble,DataContract.WalletAble,DataContract.ExceptionAble {

    private final String TAG = "DataRepository";
    /**
     * Volatile is what makes the double-checked locking in getInstance sound. Without it, another
     * thread could see a non-null reference to an object whose constructor has not finished.
     */
    private static volatile DataRepository mDataRepository = null;
    private Context mContext = null;
    private ModelRepository mRepository =null;

    /**
     * Private so that getInstance is the only way to build one. AppApplication's instance must
     * already exist, because the context is read from it. The application context lives as long as
     * the process, so keeping it in a singleton ties the singleton to no single screen.
     */
    private DataRepository() {
        mContext = AppApplication.getInstance().getApplicationContext();
        mRepository = ModelRepository.getInstance();
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building its own instance. Any thread
     * may call this, and every call after the first returns the same object.
     */
    public static DataRepository getInstance() {
        if (mDataRepository == null) {
            synchronized (DataRepository.class) {
                if (mDataRepository == null) {
                    mDataRepository = new DataRepository();
                }
            }
        }
        return mDataRepository;
    }

    @Override
    public void getAccessToken(String code) {
        mRepository.getAccessToken(code);
    }

    /**
     * 会话列表查询
     *
     * @return Conversions
     */
    @Override
    public Observable<List<Conversion>> getConversions(Consumer consumer) {
        return null;
    }

    @Override
    public void deleteConversion(Long cid) {
    }

    @Override
    public Observable<Long> insertConversion(Conversion con, Consumer consumer) {
        return null;
    }

    /**
     * 更新会话
     *
     * @param con conversion object
     */
    @Override
    public void updateConversion(Conversion con) {
    }

    /**
     * 帐户表查询
     *
     * @return Accounts
     */
    @Override
    public Observable<List<Account>> getAccounts(Consumer consumer) {
        return null;
    }

    @Override
    public void deleteAccount(Long aid) {
    }

    @Override
    public Observable<Long> insertAccount(Account account, Consumer consumer) {
        return null;
    }

    @Override
    public void updateAccount(Account account, Consumer consumer) {
    }

    /**
     * 获取登录用户信息
     *
     */
    @Override
    public void getLoginAccount(Consumer<Result<Account>> consumer) {
        // The typed Consumer receives Result<Account>, so the compiler checks that the caller's
        // callback matches what ModelRepository.getLoginAccount is declared to emit.
        toSubscribe(mRepository.getLoginAccount(), consumer);
    }

    @Override
    public void autoLogin(Consumer consumer) {
        // A raw Consumer is used here, so the compiler does not check the type of the value it
        // will receive. The callback must accept whatever the Observable from
        // ModelRepository.autoLogin emits.
        toSubscribe(mRepository.autoLogin(), consumer);
    }

    @Override
    public void login(String name, String pwd, Consumer consumer) {
        // name and pwd are forwarded unchanged. Null or empty values are not checked at this layer
        // and reach ModelRepository as given.
        toSubscribe(mRepository.login(name, pwd), consumer);
    }

    @Override
    public void findPwd(String mobile, String pwd, String verifyCode, Consumer consumer) {
        // All three arguments are Strings. Swapping mobile, pwd and verifyCode would not be caught
        // by the compiler, so their order must match ModelRepository.findPwd exactly.
        toSubscribe(mRepository.findPwd(mobile, pwd, verifyCode), consumer);
    }

    @Override
    public void loginBySms(String name, String pwd, Consumer consumer) {
        // Has the same two-String shape as login but goes to ModelRepository.loginBySms. A caller
        // that picks the wrong one of the two compiles fine and sends the request through the
        // other call.
        toSubscribe(mRepository.loginBySms(name, pwd), consumer);
    }

    /**
     * 用户注册
     *
     * @param consumer
     */
    @Override
    public void register(RegisterRequest registerRequest, Consumer consumer) {
        // The RegisterRequest object is passed by reference. Changing it after this call may
        // affect what ModelRepository sends if it reads the object later.
        toSubscribe(mRepository.register(registerRequest), consumer);
    }

    /**
     * 发送验证码
     *
     * @param name
     * @param consumer
     */
    @Override
    public void getSmsVerify(String name, Consumer consumer) {
        toSubscribe(mRepository.getSmsVerify(name), consumer);
    }

    @Override
    public void getRegistSmsVerify(String name, Consumer consumer) {
        // Takes the same single name as getSmsVerify but routes to
        // ModelRepository.getRegistSmsVerify. The two are not interchangeable even though their
        // signatures match.
        toSubscribe(mRepository.getRegistSmsVerify(name), consumer);
    }

    /**
     * 验证短信验证码
     *
     * @param name
     * @param code
     * @param consumer
     */
    @Override
    public void checkSms(String name, String code, Consumer consumer) {
        // name and code are both Strings, and their order must match ModelRepository.checkSms.
        toSubscribe(mRepository.checkSms(name, code), consumer);
    }

    @Override
    public void getUserInfo(String type, String mobile, Consumer consumer) {
        // type comes before mobile. Both are Strings, so a swapped call still compiles.
        toSubscribe(mRepository.getUserInfo(type, mobile), consumer);
    }

    @Override
    public void getFans(Consumer consumer) {
        toSubscribe(mRepository.getFans(), consumer);
    }

    @Override
    public void getIdols(Consumer consumer) {
        toSubscribe(mRepository.getIdols(), consumer);
    }

    @Override
    public void getFriends(Consumer consumer) {
        toSubscribe(mRepository.getFriends(), consumer);
    }

    @Override
    public void createGroup(ImGroup imGroup, Consumer consumer) {
        // The ImGroup object is passed as is, and createGroup and updateGroupInfo both take the
        // same type. Which request is made depends only on the method chosen.
        toSubscribe(mRepository.createGroup(imGroup), consumer);
    }

    @Override
    public void getGroupInfo(String account, Consumer consumer) {
        toSubscribe(mRepository.getGroupInfo(account), consumer);
    }

    @Override
    public void updateGroupInfo(ImGroup imGroup, Consumer consumer) {
        toSubscribe(mRepository.updateGroupInfo(imGroup), consumer);
    }

    @Override
    public void getGroupLists(String gids, Consumer consumer ) {
        // All group ids travel in one String. Nothing here splits, trims or validates it; the
        // format is agreed between the caller and ModelRepository.getGroupLists.
        toSubscribe(mRepository.getGroupLists(gids), consumer);
    }

    @Override
    public void delGroup(String id, Consumer consumer) {
        toSubscribe(mRepository.delGroup(id), consumer);
    }

    @Override
    public void fansCancel (String id, Consumer consumer ) {
        toSubscribe(mRepository.fansCancel(id), consumer);
    }

    @Override
    public void fansFollow (String id,Consumer consumer ) {
        toSubscribe(mRepository.fansFollow(id), consumer);
    }

    @Override
    public void searchUser (String name, Consumer consumer) {
        toSubscribe(mRepository.searchUser(name), consumer);
    }

    @Override
    public void fetchUser (String kwey, Consumer consumer) {
        // kwey is the only argument and is forwarded unchanged to ModelRepository.fetchUser, which
        // is separate from searchUser above.
        toSubscribe(mRepository.fetchUser(kwey), consumer);
    }
    @Override
    public void findFans (Consumer consumer) {
        toSubscribe(mRepository.findFans(), consumer);
    }

    @Override
    public void getShareData(Consumer consumer) {
        toSubscribe(mRepository.getShareData(), consumer);
    }


    /**
     * 获取订单消息数量
     */
    @Override
    public void getOrderNum(Consumer consumer) {
        toSubscribe(mRepository.getOrderNum(), consumer);
    }

    @Override
    public void getShopOrders(String page,String state,String orderType, Consumer<Result<Order>> consumer) {
        // page, state and orderType are all Strings, so the second page must be passed as "2"
        // rather than 2. Their order must match ModelRepository.getShopOrders.
        toSubscribe(mRepository.getShopOrders(page,state,orderType), consumer);
    }

    @Override
    public void closeOrder(String id, Consumer<Result> consumer) {
        toSubscribe(mRepository.closeOrder(id), consumer);
    }

    @Override
    public void refund(String id, Consumer<Result> consumer) {
        toSubscribe(mRepository.refund(id), consumer);
    }

    @Override
    public void receipt(String id, String check_code, Consumer<Result> consumer) {
        // id comes before check_code. Both are Strings, so a swap is not caught by the compiler.
        toSubscribe(mRepository.receipt(id,check_code), consumer);
    }

    @Override
    public void reject(OrderRejectInfo orderInfo, Consumer<Result> consumer) {
        toSubscribe(mRepository.reject(orderInfo), consumer);
    }

    @Override
    public void getRejectReasons(Consumer<Result<List<OrderRejectInfo.RejectReason>>> consumer) {
        // The nested generic type lets the callback read the reject reasons as a typed list inside
        // the Result without casting.
        toSubscribe(mRepository.getRejectReasons(), consumer);
    }

    @Override
    public void getPayStatus(String trad_no, Consumer<Result> consumer) {
        toSubscribe(mRepository.getPayStatus(trad_no), consumer);
    }

    @Override
    public void getStatusCount(String states, Consumer<Result<List<Number>>> consumer) {
        // List elements are typed only as Number. Callers read them through intValue() or
        // longValue() rather than casting to one boxed type.
        toSubscribe(mRepository.getStatusCount(states), consumer);
    }

    @Override
    public void getExpress(String order_id, Consumer<Result<LogisticsBean>> consumer) {
        toSubscribe(mRepository.getExpress(order_id), consumer);
    }

    @Override
    public void addEvaluation(Evaluation evaluation, Consumer<Result> consumer) {
        toSubscribe(mRepository.addEvaluation(evaluation), consumer);
    }

    @Override
    public void getEvaluations(String order_id, Consumer<Result<List<Evaluation.EvaluationInfo>>> consumer) {
        toSubscribe(mRepository.getEvaluations(order_id), consumer);
    }

    @Override
    public void getOrderDetail(String order_id, String type, Consumer<Result<Order.OrderDetail>> consumer) {
        toSubscribe(mRepository.getOrderDetail(order_id,type), consumer);
    }

    @Override
    public void getPrePayConf(String pay_type, String order_ids, Consumer<Result<OrderPayRule>> consumer) {
        toSubscribe(mRepository.getPrePayConf(pay_type,order_ids), consumer);
    }

    @Override
    public void payOrder(Map map, Consumer<Result<PayParams>> consumer) {
        // A raw Map is passed through. Keys and values are not type-checked, and no key is added
        // or removed here before ModelRepository.payOrder builds the request.
        toSubscribe(mRepository.payOrder(map), consumer);
    }

    @Override
    public void remindOrderSend(String order_id, Consumer<Result> consumer) {
        toSubscribe(mRepository.remindOrderSend(order_id), consumer);
    }

    @Override
    public void submitOneReEvaluation(Map map, Consumer<Result> consumer) {
        toSubscribe(mRepository.submitOneReEvaluation(map), consumer);
    }

    @Override
    public void submitAllReEvaluations(ReEvaluationData data, Consumer<Result> consumer) {
        // submitOneReEvaluation takes a raw Map, while this method takes a typed ReEvaluationData.
        // The two callers build their input in different ways.
        toSubscribe(mRepository.submitAllReEvaluations(data), consumer);
    }

    @Override
    public void getVersion(Consumer consumer) {
        toSubscribe(mRepository.getVersion(), consumer);
    }

    @Override
    public void setRobotName(String name, Consumer<Result> consumer) {
        toSubscribe(mRepository.setRobotName(name), consumer);
    }

    @Override
    public void getAdrList(Consumer consumer){
        toSubscribe(mRepository.getAdrList(), consumer);
    }

    @Override
    public void delAddr(String id, Consumer consumer) {
        toSubscribe(mRepository.delAddr(id), consumer);
    }

    @Override
    public void setDeafultAddr(String id, Consumer consumer) {
        toSubscribe(mRepository.setDeafultAddr(id), consumer);
    }

    @Override
    public void updateAddr(Address address, Consumer consumer) {
        toSubscribe(mRepository.updateAddr(address), consumer);
    }

    @Override
    public void addAddr(Address address, Consumer consumer) {
        toSubscribe(mRepository.addAddr(address), consumer);
    }

    @Override
    public void getAreaChild(String pid, String deep, Consumer consumer) {
        toSubscribe(mRepository.getAreaChild(pid,deep), consumer);
    }

    @Override
    public void updatePwd(String oldPwd, String newPwd, String toKen, String type, Consumer consumer) {
        // Four Strings in the order oldPwd, newPwd, toKen, type. Any reordering compiles but
        // changes which value reaches each parameter of ModelRepository.updatePwd.
        toSubscribe(mRepository.updatePwd(oldPwd,newPwd,toKen,type), consumer);
    }

    @Override
    public void updateUserInfo(Account account, Consumer consumer) {
        toSubscribe(mRepository.updateUserInfo(account), consumer);
    }

    @Override
    public void userApprove(ApproveInfo info, Consumer consumer) {
        toSubscribe(mRepository.userApprove(info), consumer);
    }

    @Override
    public void getApproveState(String modelId, Consumer<Result<ApproveState>> consumer) {
        // modelId is forwarded unchanged. The callback receives ApproveState wrapped in Result.
        toSubscribe(mRepository.getApproveState(modelId), consumer);
    }

    @Override
    public void getBankList(Consumer<Result<List<Bank>>> consumer) {
        toSubscribe(mRepository.getBankList(), consumer);
    }

    @Override
    public void getBankCardList(Consumer<Result<BankCard>> consumer) {
        toSubscribe(mRepository.getBankCardList(), consumer);
    }

    @Override
    public void setDefaultBankCard( String id,Consumer<Result> consumer) {
        toSubscribe(mRepository.setDefaultBankCard(id), consumer);
    }

    @Override
    public void addBankCard(BankCard.Card card, Consumer<Result> consumer) {
        // The nested BankCard.Card is what gets added, while getBankCardList above delivers a
        // Result<BankCard>. The read side and the write side use different types.
        toSubscribe(mRepository.addBankCard(card), consumer);
    }

    @Override
    public void delBankCard(String id, Consumer<Result> consumer) {
        toSubscribe(mRepository.delBankCard(id), consumer);
    }

    @Override
    public void logout(Consumer<Result> consumer) {
        toSubscribe(mRepository.logout(), consumer);
    }

    @Override
    public void bindMobile(Map map, Consumer<Result> consumer) {
        // Like the other Map-taking calls in this group, the raw Map goes to ModelRepository
        // unchanged. The caller alone decides its keys.
        toSubscribe(mRepository.bindMobile(map), consumer);
    }

    @Override
    public void getBindStatus(Map map, Consumer<Result<List<BindStatus>>> consumer) {
        toSubscribe(mRepository.getBindStatus(map), consumer);
    }

    @Override
    public void unBindThirdLogin(Map map, Consumer<Result> consumer) {
        toSubscribe(mRepository.unBindThirdLogin(map), consumer);
    }

    @Override
    public void checkPwd(Map map, Consumer<Result<Boolean>> consumer) {
        toSubscribe(mRepository.checkPwd(map), consumer);
    }

    @Override
    public void doSign(Map params, Consumer<Result> consumer) {
        toSubscribe(mRepository.doSign(params), consumer);
    }

    /** A report is made while a thread dies (the main one too): its answer comes on the io thread. */
    @Override
    public void reportException(AppExceptionInfo info, Consumer<Result> callback) {
        // This call does not use toSubscribe and subscribes directly on the io scheduler with no
        // observeOn. The Disposable returned by subscribe is not kept, so this subscription cannot
        // be cancelled from here. Any error is turned into callback.accept(null), so the callback
        // must treat a null Result as a failed report; errors are never passed to it as
        // exceptions.
        mRepository.reportException(info).subscribeOn(Schedulers.io()).subscribe(callback, e -> callback.accept(null));
    }

    @Override
    public void getUnBindVerify(Map params, Consumer<Result> consumer) {
        toSubscribe(mRepository.getUnBindVerify(params), consumer);
    }

    @Override
    public void checkUnBindVerify(Map params, Consumer<Result<String>> consumer) {
        toSubscribe(mRepository.checkUnBindVerify(params), consumer);
    }

    @Override
    public void downloadFile(String url, String path, Consumer consumer) {
        // url comes before path. Both are Strings, and the raw Consumer receives whatever
        // ModelRepository.downloadFile emits.
        toSubscribe(mRepository.downloadFile(url,path), consumer);
    }

    @Override
    public void uploadFile(String url, String path, Consumer<Result<String>> consumer) {
        // A single local path is uploaded, and the result arrives as one String inside the Result.
        toSubscribe(mRepository.uploadFile(url,path), consumer);
    }

    @Override
    public void uploadFiles(String url, List<String> paths, Consumer<Result<List<String>>> consumer) {
        // The whole list of paths is handed over in one call, and the callback receives one Result
        // holding a list of Strings rather than one callback per file.
        toSubscribe(mRepository.uploadFiles(url,paths), consumer);
    }

    @Override
    public void getWallet(Consumer<Result<WalletInfo>> consumer) {
        toSubscribe(mRepository.getWallet(), consumer);
    }

    @Override
    public void getTradeType(Map map, Consumer<Result<List<WalletHistory.TradeType>>> consumer) {
        // getTradeType and getHistory both take raw Maps that are passed through unchanged. The
        // same map may be built for both, but nothing here requires it.
        toSubscribe(mRepository.getTradeType(map), consumer);
    }

    @Override
    public void getHistory(Map map, Consumer<Result<WalletHistory>> consumer) {
        toSubscribe(mRepository.getHistory(map), consumer);
    }

    @Override
    public void getRecharRule(Consumer<Result<RechargeWay.RecharRule>> consumer) {
        toSubscribe(mRepository.getRecharRule(), consumer);
    }

    @Override
    public void createPayNo(RechargeWay info, Consumer<Result<PayParams>> consumer) {
        // RechargeWay is passed as is. The callback receives PayParams, the same result type that
        // payOrder delivers.
        toSubscribe(mRepository.createPayNo(info), consumer);
    }

    @Override
    public void getRechargeHistory(Consumer<Result<RechargeWay.RechargeHistory>> consumer) {
        toSubscribe(mRepository.getRechargeHistory(), consumer);
    }

    @Override
    public void getWithdrawsRule(String pycnt, Consumer<Result<WithdrawalsInfo>> consumer) {
        // pycnt is forwarded unchanged, just as in getWithdraItems and getWithdrawsHistory below,
        // which take the same String.
        toSubscribe(mRepository.getWithdrawsRule(pycnt), consumer);
    }

    @Override
    public void getWithdraItems(String pycnt, Consumer<Result<List<Withdrawals.WithdrawalsItem>>> consumer) {
        toSubscribe(mRepository.getWithdraItems(pycnt), consumer);
    }

    @Override
    public void addWithdraws(WithdrawalsInfo.Info info, Consumer<Result> consumer) {
        toSubscribe(mRepository.addWithdraws(info), consumer);
    }

    @Override
    public void getWithdrawsHistory(String pycnt, String page, Consumer<Result<WithdrawalsInfo.Record>> consumer) {
        // pycnt comes before page. Both are Strings, so page 3 is passed as "3" and a swapped call
        // still compiles.
        toSubscribe(mRepository.getWithdrawsHistory(pycnt,page), consumer);
    }

    @Override
    public void getTransferRule(Consumer<Result<TransferFeeBean>> consumer) {
        toSubscribe(mRepository.getTransferRule(), consumer);
    }

    @Override
    public void addTransferInfo(TransferFeeBean.TransferInfo info, Consumer<Result> consumer) {
        // The nested TransferFeeBean.TransferInfo is submitted, while getTransferRule delivers the
        // outer TransferFeeBean.
        toSubscribe(mRepository.addTransferInfo(info), consumer);
    }

    @Override
    public void getTransferRecode(String page, Consumer<Result<TransferFeeBean.TransferRecord>> consumer) {
        // page is a String, forwarded unchanged to ModelRepository.getTransferRecode.
        toSubscribe(mRepository.getTransferRecode(page), consumer);
    }

    @Override
    public void cancelWithdrawsOrder(String id, Consumer<Result> consumer) {
        // The id is forwarded unchanged. The callback receives a plain Result with no typed
        // payload.
        toSubscribe(mRepository.cancelWithdrawsOrder(id), consumer);
    }
}
