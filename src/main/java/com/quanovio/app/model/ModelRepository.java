/*
 * Collects the app's data operations behind one process-wide object. The object is a lazily
 * created singleton that implements ten ModelContact interfaces. Most calls are forwarded
 * unchanged to one of nine implementation objects built in the private constructor. Callers get
 * the delegate's RxJava Observable back as is: nothing here adds threading, mapping, caching or
 * error handling, so any such behaviour comes from the implementation object or the subscriber.
 * The only state is the singleton reference and the delegate fields, which are set once at
 * construction.
 */
package com.quanovio.app.model;

import com.quanovio.app.base.pay.PayParams;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.pojo.RegisterRequest;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.ShareData;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.pojo.AppVersion;
import com.quanovio.app.model.entity.Conversion;
import com.quanovio.app.model.impl.AccountDaoImpl;
import com.quanovio.app.model.impl.ChatContactImpl;
import com.quanovio.app.model.impl.ConversionDaoImpl;
import com.quanovio.app.model.impl.DownUploadImpl;
import com.quanovio.app.model.impl.ExceptionReportImpl;
import com.quanovio.app.model.impl.LoginRegisterImpl;
import com.quanovio.app.model.impl.OrderImpl;
import com.quanovio.app.model.impl.SettingImpl;
import com.quanovio.app.model.impl.WalletImpl;
import com.quanovio.app.my.Withdrawals;
import com.quanovio.app.pojo.Address;
import com.quanovio.app.pojo.AppExceptionInfo;
import com.quanovio.app.pojo.ApproveInfo;
import com.quanovio.app.pojo.ApproveState;
import com.quanovio.app.pojo.Area;
import com.quanovio.app.pojo.Bank;
import com.quanovio.app.pojo.BankCard;
import com.quanovio.app.pojo.BindStatus;
import com.quanovio.app.pojo.Evaluation;
import com.quanovio.app.pojo.Guid;
import com.quanovio.app.pojo.LogisticsBean;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.pojo.OrderNum;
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

import java.util.List;
import java.util.Map;

/**
 * Lets callers depend on any one of these interfaces while sharing a single instance. Each
 * interface's methods are routed to the field of the same ModelContact type, so swapping an
 * implementation means changing one constructor line.
 */
public class ModelRepository implements  ModelContact.WeiXin , ModelContact.ConversionDao , ModelContact.AccountDao , ModelContact.LoginRegister , ModelContact.ChatContact ,
                                        ModelContact.Orderable , ModelContact.SettingAble , ModelContact.DownUploadAble , ModelContact.WalletAble , ModelContact.ExceptionAble {

    /**
     * Holds the lazily created singleton. It stays null until the first getInstance call and is
     * never reset afterwards.
     */
    private static ModelRepository mModelRepository = null;
    ModelContact.ChatDao mChatDao = null;
    ModelContact.ConversionDao mConversionDao = null;
    ModelContact.LoginRegister mLoginRegister = null;
    ModelContact.ChatContact mChatContact = null;
    ModelContact.Orderable mOrderable = null;
    ModelContact.SettingAble mSettingAble = null;
    ModelContact.DownUploadAble mDownUploadAble = null;
    ModelContact.WalletAble mWalletAble = null;
    ModelContact.ExceptionAble mExceptionAble = null;

    /**
     * Receives updateAccount and getLoginAccount calls. Like the other delegates, it is assigned
     * once in the constructor and shared by every caller of the singleton.
     */
    ModelContact.AccountDao mAccountDao = null;

    /**
     * Private, so getInstance is the only way to obtain an instance. Each delegate is created here
     * with no arguments, so they exist before any forwarding method can run and no method needs a
     * null check on them.
     */
    private ModelRepository() {
         mAccountDao = new AccountDaoImpl();
         mConversionDao = new ConversionDaoImpl();
         mLoginRegister = new LoginRegisterImpl();
         mChatContact = new ChatContactImpl();
         mOrderable = new OrderImpl();
         mSettingAble = new SettingImpl();
         mDownUploadAble = new DownUploadImpl();
        mWalletAble = new WalletImpl();
        mExceptionAble = new ExceptionReportImpl();
    }

    /**
     * Uses double-checked creation. The outer null test skips locking on every call after the
     * first. The inner test covers two threads racing on the first call: thread A constructs
     * inside the lock, then thread B enters, sees a non-null field and returns the same object, so
     * the constructor runs once.
     */
    public static ModelRepository getInstance() {
        if (mModelRepository == null) {
            // The lock is the DataRepository class object, so any other code synchronizing on that
            // same object contends with this first-time creation.
            synchronized (DataRepository.class) {
                if (mModelRepository == null) {
                    mModelRepository = new ModelRepository();
                }
            }
        }
        // Returns the same reference to every caller, which is why the delegates are shared
        // process-wide.
        return mModelRepository;
    }

    @Override //////////////////////////////////////////////////////////////////////////////  weixin apis  ///////////////////////////////////////////////////////
    public void getAccessToken(String code) {

    }

    @Override
    public void getRefreshToken() {

    }

    /**
     * Passes the raw RxJava Consumer straight to the conversion delegate along with the request.
     * What the Consumer receives, and when, is decided there, not here.
     */
    @Override ///////////////////////////////////////////////////////////////////// conversions  ////////////////////
    public Observable<List<Conversion>> getConversions(Consumer observer) {
        return this.mConversionDao.getConversions(observer);
    }

    @Override
    public void deleteConversion(Long id) {

    }

    @Override
    public Observable<Long> insertConversion(final Conversion conversion, Consumer observer) {
        return null;
    }

    @Override
    public void updateConversion(Conversion conversion) {

    }

    @Override
    public Observable<List<Account>> getAccounts() {
        return null;
    }

    @Override
    public void deleteAccount(Long id) {

    }

    @Override
    public Observable<Long> insertAccount(Account account) {
        return null;
    }

    /**
     * One of the few void forwards here: it returns nothing, so the caller cannot observe
     * completion or failure through this method.
     */
    @Override
    public void updateAccount(Account account) {
        this.mAccountDao.updateAccount(account);
    }

    /**
     * Reads the account through the account delegate, not the login/register one, even though both
     * return Result wrapping Account.
     */
    @Override
    public Observable<Result<Account>> getLoginAccount() {
        return this.mAccountDao.getLoginAccount();
    }

    /**
     * Takes no arguments, so whatever credentials it uses must be held by the login/register
     * delegate itself.
     */
    @Override ////////////////////////////////////////////////////////////////账号管理 ///////////////////
    public Observable<Result<Account>> autoLogin() {
        return this.mLoginRegister.autoLogin();
    }

    /**
     * Passes name and passwd to the delegate in the same order. Both are plain Strings, so
     * swapping them would still compile and would fail only at runtime.
     */
    @Override
    public Observable<Result<Account>> login(String name, String passwd) {
        return this.mLoginRegister.login(name,passwd);
    }

    @Override
    public Observable<Result<Account>> loginBySms(String phone, String sms) {
        return this.mLoginRegister.loginBySms(phone,sms);
    }

    /**
     * Hands the whole RegisterRequest to the delegate unchanged. The raw Result type means the
     * caller gets no typed payload back.
     */
    @Override
    public Observable<Result> register(RegisterRequest request) {
        return this.mLoginRegister.register(request);
    }

    @Override
    public Observable<Result> getSmsVerify(String phone) {
        return this.mLoginRegister.getSmsVerify(phone);
    }

    @Override
    public Observable<Result> getRegistSmsVerify(String phone) {
        return this.mLoginRegister.getRegistSmsVerify(phone);
    }

    /**
     * Forwards mobile, new_pwd and verify positionally. All three are Strings, so the argument
     * order must match the delegate's parameter order exactly.
     */
    @Override
    public Observable<Result> findPwd(String mobile, String new_pwd, String verify) {
        return this.mLoginRegister.findPwd(mobile,new_pwd,verify);
    }

    @Override
    public Observable<Result> checkSms(String mobile, String verify) {
        return this.mLoginRegister.checkSms(mobile,verify);
    }

    /**
     * Routed to the login/register delegate rather than the chat-contact delegate, although the
     * chat-contact methods further down also return user data.
     */
    @Override ////////////////////////////////////////////////////////////////获取用户信息 ///////////////////////////////
    public Observable<Result<UserInfo>> getUserInfo(String uid, String accId) {
        return this.mLoginRegister.getUserInfo(uid,accId);
    }

    /**
     * Starts the block routed to the chat-contact delegate, which also handles the group, follow,
     * search and share-data calls below.
     */
    @Override ////////////////////////////////////////////////////获取聊天相关的联系人等 ///////////////////////////////////////////
    public Observable<Result<List<Friends>>> getFans() {
        return this.mChatContact.getFans();
    }

    @Override
    public Observable<Result<List<Friends>>> getIdols() {
        return this.mChatContact.getIdols();
    }

    @Override
    public Observable<Result<List<Friends>>> getFriends() {
        return this.mChatContact.getFriends();
    }

    /**
     * Passes the ImGroup object itself. Any changes the delegate makes to it are visible to the
     * caller, because no copy is taken here.
     */
    @Override
    public Observable<Result> createGroup(ImGroup group) {
        return mChatContact.createGroup(group);
    }

    @Override
    public Observable<Result<ImGroup>> getGroupInfo(String group_id) {
        return mChatContact.getGroupInfo(group_id);
    }

    @Override
    public Observable<Result> updateGroupInfo(ImGroup group) {
        return mChatContact.updateGroupInfo(group);
    }

    @Override
    public Observable<Result<List<ImGroup>>> getGroupLists(String uid) {
        return mChatContact.getGroupLists(uid);
    }

    @Override
    public Observable<Result> delGroup(String uid) {
        return mChatContact.delGroup(uid);
    }

    @Override
    public Observable<Result> fansCancel(String uid) {
        return mChatContact.fansCancel(uid);
    }

    @Override
    public Observable<Result> fansFollow(String uid) {
        return mChatContact.fansFollow(uid);
    }

    /**
     * Sends the search condition String through untouched. Trimming or empty-string handling, if
     * any, happens in the delegate.
     */
    @Override
    public Observable<Result<List<Friends>>> searchUser(String conditon) {
        return mChatContact.searchUser(conditon);
    }

    @Override
    public Observable<Result<Friends>> fetchUser(String uid) {
        return mChatContact.fetchUser(uid);
    }

    @Override
    public Observable<Result<List<UserInfo>>> findFans() {
        return mChatContact.findFans();
    }

    @Override
    public Observable<Result<ShareData>> getShareData() {
        return mChatContact.getShareData();
    }

    /**
     * Starts the block routed to the order delegate, covering order listing, state changes,
     * evaluations and payment.
     */
    @Override///////////////////////////////////////////////////////获取订单相关 /////////////////////////////////
    public Observable<Result<OrderNum>> getOrderNum() {
        return this.mOrderable.getOrderNum();
    }

    /**
     * Page, tname and orderType are all Strings passed on in this order. No number parsing or
     * paging arithmetic happens here.
     */
    @Override
    public Observable<Result<Order>> getShopOrders(String page, String tname, String orderType) {
        return this.mOrderable.getShopOrders(page,tname,orderType);
    }

    @Override
    public Observable<Result> closeOrder(String orderId) {
        return  this.mOrderable.closeOrder(orderId);
    }

    @Override
    public Observable<Result> refund(String orderId) {
        return  this.mOrderable.refund(orderId);
    }

    @Override
    public Observable<Result> receipt(String orderId, String contact) {
        return  this.mOrderable.receipt(orderId,contact);
    }

    @Override
    public Observable<Result> reject(OrderRejectInfo rejectInfo) {
        return  this.mOrderable.reject(rejectInfo);
    }

    @Override
    public Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons() {
        return this.mOrderable.getRejectReasons();
    }

    /**
     * Looks up status by trad_no through the order delegate. The wallet delegate's createPayNo,
     * further down, is a separate route that also returns PayParams.
     */
    @Override
    public Observable<Result> getPayStatus(String trad_no) {
        return  this.mOrderable.getPayStatus(trad_no);
    }

    @Override
    public Observable<Result<List<Number>>> getStatusCount(String accId) {
        return this.mOrderable.getStatusCount(accId);
    }

    @Override
    public Observable<Result<LogisticsBean>> getExpress(String orderId) {
        return  this.mOrderable.getExpress(orderId);
    }

    @Override
    public Observable<Result> addEvaluation(Evaluation evaluation) {
        return  this.mOrderable.addEvaluation(evaluation);
    }

    @Override
    public Observable<Result<List<Evaluation.EvaluationInfo>>> getEvaluations(String goods_id) {
        return  this.mOrderable.getEvaluations(goods_id);
    }

    @Override
    public Observable<Result<Order.OrderDetail>> getOrderDetail(String id, String status) {
        return  this.mOrderable.getOrderDetail(id, status);
    }

    @Override
    public Observable<Result<OrderPayRule>> getPrePayConf(String tname, String tid) {
        return  this.mOrderable.getPrePayConf(tname, tid);
    }

    /**
     * Takes an untyped Map whose keys are neither checked nor added here. The delegate alone
     * defines which entries a payment request needs.
     */
    @Override
    public Observable<Result<PayParams>> payOrder(Map payMap) {
        return  this.mOrderable.payOrder(payMap);
    }

    @Override
    public Observable<Result> remindOrderSend(String orderId) {
        return  this.mOrderable.remindOrderSend(orderId);
    }

    /**
     * Submits a single item as an untyped Map. submitAllReEvaluations below takes the typed
     * ReEvaluationData instead, and both go to the same order delegate.
     */
    @Override
    public Observable<Result> submitOneReEvaluation(Map map) {
        return  this.mOrderable.submitOneReEvaluation(map);
    }

    @Override
    public Observable<Result> submitAllReEvaluations(ReEvaluationData map) {
        return  this.mOrderable.submitAllReEvaluations(map);
    }

    /**
     * Starts the block routed to the settings delegate, which handles version, addresses, areas,
     * password, profile, verification, bank cards and account bindings.
     */
    @Override ///////////////////////////////////////////////////设置相关的 ///////////////////////////////////
    public Observable<Result<AppVersion>> getVersion() {
        return this.mSettingAble.getVersion();
    }

    @Override
    public Observable<Result> setRobotName(String condition) {
        return this.mSettingAble.setRobotName(condition);
    }

    @Override
    public Observable<Result<List<Address>>> getAdrList() {
        return this.mSettingAble.getAdrList();
    }

    @Override
    public Observable<Result> delAddr(String addId) {
        return this.mSettingAble.delAddr(addId);
    }

    @Override
    public Observable<Result> setDeafultAddr(String addId) {
        return this.mSettingAble.setDeafultAddr(addId);
    }

    @Override
    public Observable<Result> updateAddr(Address newAddress) {
        return this.mSettingAble.updateAddr(newAddress);
    }

    @Override
    public Observable<Result> addAddr(Address newAddress) {
        return this.mSettingAble.addAddr(newAddress);
    }

    /**
     * Passes level_id before level, both as Strings, so their order must match the delegate's.
     */
    @Override
    public Observable<Result<List<Area>>> getAreaChild(String level_id, String level) {
        return this.mSettingAble.getAreaChild(level_id,level);
    }

    /**
     * Forwards four Strings positionally: old_pwd, pwd, repwd, username. Unlike most settings
     * calls, the result is typed as Guid rather than a bare Result.
     */
    @Override
    public Observable<Result<Guid>> updatePwd(String old_pwd, String pwd, String repwd, String username) {
        return this.mSettingAble.updatePwd(old_pwd,pwd,repwd,username);
    }

    @Override
    public Observable<Result> updateUserInfo(Account user) {
        return this.mSettingAble.updateUserInfo(user);
    }

    @Override
    public Observable<Result> userApprove(ApproveInfo info) {
        return this.mSettingAble.userApprove(info);
    }

    @Override
    public Observable<Result<ApproveState>> getApproveState(String accId) {
        return this.mSettingAble.getApproveState(accId);
    }

    @Override
    public Observable<Result<List<Bank>>> getBankList() {
        return this.mSettingAble.getBankList();
    }

    @Override
    public Observable<Result<BankCard>> getBankCardList() {
        return this.mSettingAble.getBankCardList();
    }

    @Override
    public Observable<Result> setDefaultBankCard(String id) {
        return this.mSettingAble.setDefaultBankCard(id);
    }

    @Override
    public Observable<Result> addBankCard(BankCard.Card card) {
        return this.mSettingAble.addBankCard(card);
    }

    @Override
    public Observable<Result> delBankCard(String id) {
        return this.mSettingAble.delBankCard(id);
    }

    /**
     * Only forwards to the settings delegate. It does not clear the singleton or its delegates, so
     * the same instance keeps serving calls after logout.
     */
    @Override
    public Observable<Result> logout() {
        return this.mSettingAble.logout();
    }

    /**
     * This call and the remaining settings methods take untyped Maps passed through as is, so a
     * misspelled key is caught only by the delegate or the server response.
     */
    @Override
    public Observable<Result> bindMobile(Map param) {
        return this.mSettingAble.bindMobile(param);
    }

    @Override
    public Observable<Result<List<BindStatus>>> getBindStatus(Map param) {
        return this.mSettingAble.getBindStatus(param);
    }

    @Override
    public Observable<Result> unBindThirdLogin(Map param) {
        return this.mSettingAble.unBindThirdLogin(param);
    }

    @Override
    public Observable<Result<Boolean>> checkPwd(Map param) {
        return this.mSettingAble.checkPwd(param);
    }

    @Override
    public Observable<Result> doSign(Map params) {
        return this.mSettingAble.doSign(params);
    }

    @Override
    public Observable<Result> getUnBindVerify(Map params) {
        return this.mSettingAble.getUnBindVerify(params);
    }

    @Override
    public Observable<Result<String>> checkUnBindVerify(Map params) {
        return this.mSettingAble.checkUnBindVerify(params);
    }


    /**
     * Starts the block routed to the transfer delegate. Paths and URLs are passed as plain Strings
     * with no validation here.
     */
    @Override ////////////////////////////文件上传下载/////////////////////////////////
    public Observable<Result<String>> downloadFile(String httpUrl, String savePath) {
        return this.mDownUploadAble.downloadFile(httpUrl,savePath);
    }

    @Override
    public Observable<Result<String>> uploadFile(String httpUrl, String filePath) {
        return this.mDownUploadAble.uploadFile(httpUrl,filePath);
    }

    /**
     * Passes the list reference itself along with httpUrl. The returned Result wraps a List of
     * Strings, whose relation to the inputs is set by the delegate.
     */
    @Override
    public Observable<Result<List<String>>> uploadFiles(String httpUrl, List<String> imgUrls) {
        return this.mDownUploadAble.uploadFiles(httpUrl,imgUrls);
    }

    /**
     * Starts the block routed to the wallet delegate: balance, history, recharge, withdrawals and
     * transfers.
     */
    @Override///////////////////////////////钱包相关/////////////////////////////////////
    public Observable<Result<WalletInfo>> getWallet() {
        return this.mWalletAble.getWallet();
    }

    @Override
    public Observable<Result<WalletHistory>> getHistory(Map map) {
        return this.mWalletAble.getHistory(map);
    }

    @Override
    public Observable<Result<List<WalletHistory.TradeType>>> getTradeType(Map map) {
        return this.mWalletAble.getTradeType(map);
    }

    @Override
    public Observable<Result<RechargeWay.RecharRule>> getRecharRule() {
        return this.mWalletAble.getRecharRule();
    }

    /**
     * Sends the RechargeWay object to the wallet delegate. It returns the same PayParams result
     * type as payOrder, but through a different implementation.
     */
    @Override
    public Observable<Result<PayParams>> createPayNo(RechargeWay info) {
        return this.mWalletAble.createPayNo(info);
    }

    @Override
    public Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory() {
        return this.mWalletAble.getRechargeHistory();
    }

    @Override
    public Observable<Result<List<Withdrawals.WithdrawalsItem>>> getWithdraItems(String userId) {
        return this.mWalletAble.getWithdraItems(userId);
    }

    @Override
    public Observable<Result<WithdrawalsInfo>> getWithdrawsRule(String userId) {
        return this.mWalletAble.getWithdrawsRule(userId);
    }

    /**
     * Forwards the nested WithdrawalsInfo.Info unchanged. The rules returned by getWithdrawsRule
     * are not applied here.
     */
    @Override
    public Observable<Result> addWithdraws(WithdrawalsInfo.Info info) {
        return this.mWalletAble.addWithdraws(info);
    }

    @Override
    public Observable<Result<WithdrawalsInfo.Record>> getWithdrawsHistory(String accId, String page) {
        return this.mWalletAble.getWithdrawsHistory(accId,page);
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferRule() {
        return this.mWalletAble.getTransferRule();
    }

    @Override
    public Observable<Result> addTransferInfo(TransferFeeBean.TransferInfo info) {
        return this.mWalletAble.addTransferInfo(info);
    }

    @Override
    public Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecode(String page) {
        return this.mWalletAble.getTransferRecode(page);
    }

    /**
     * Cancels by id through the wallet delegate. Like the other wallet calls, the caller must
     * subscribe and read the Result to learn the outcome.
     */
    @Override
    public Observable<Result> cancelWithdrawsOrder(String id) {
        return this.mWalletAble.cancelWithdrawsOrder(id);
    }

///////////////////////////////////////////////////////app 异常上报 ///////////////////////////////////////////////////
    @Override
    public Observable<Result> reportException(AppExceptionInfo einfo) {
        // Sends the exception info through the exception-report delegate, the last of the nine
        // created in the constructor.
        return this.mExceptionAble.reportException(einfo);
    }
}
