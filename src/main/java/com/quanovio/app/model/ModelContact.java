/*
 * Declares the app's data-layer contracts as nested interfaces under one outer interface. They
 * cover local account and conversation storage, contacts and chat messaging, login and
 * registration, social and group features, settings, orders, file transfer, the wallet and
 * exception reporting. Most methods return RxJava Observables, usually wrapping a Result, so a
 * caller only gets the value or the error by subscribing. The void and plain-value methods return
 * their outcome directly or not at all. The three chat-type constants and the ChatType marker link
 * the ChatDao send methods to a conversation kind.
 */
package com.quanovio.app.model;

import com.hyphenate.chat.EMGroup;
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public interface ModelContact {
    /**
     * Interface fields are implicitly public, static and final. CHAT, GROUPCHAT and CHATROOM (0, 1
     * and 2) are the values expected wherever an int is marked with ChatType.
     */
    int CHAT=0;
    int GROUPCHAT =1;
    int CHATROOM=2;
    /**
     * SOURCE retention means the compiler drops this annotation, and it lists no allowed values.
     * It documents which int a parameter should hold but does not restrict it, so a caller can
     * still pass any number.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ChatType{}

    /**
     * Only insertAccount and the two queries return Observables. insertAccount emits a Long, while
     * updateAccount and deleteAccount are void and give the caller no success or failure signal.
     */
    interface AccountDao{

        Observable<Long> insertAccount(Account account);

        void updateAccount(Account account);

        void deleteAccount(Long id);

        Observable<List<Account>> getAccounts();

        /**
         * Unlike getAccounts, this method wraps a single Account in a Result, so the subscriber
         * reads the account out of the Result rather than receiving a list.
         */
        Observable<Result<Account>> getLoginAccount();

    }

    interface ConversionDao{
        /**
         * Both insertConversion and getConversions take a Consumer in addition to returning an
         * Observable. The Consumer is a raw type, so the type of value it receives is not checked
         * by the compiler.
         */
        Observable<Long> insertConversion(Conversion conversion, Consumer callback);

        void updateConversion(Conversion conversion);

        void deleteConversion(Long id);

        Observable<List<Conversion> > getConversions(Consumer callback);

    }

    /**
     * Declares no methods, so implementing it adds no obligations.
     */
    interface GroupDao{
    }

    /**
     * Users here are identified only by their chat-name string. Every method is void, so an
     * outcome such as the fetched list or blacklist is not delivered through the return value.
     */
    interface ContactDao{
        void getUserList();

        void addUser(String chatName,String reason);

        void rejectUser(String chatName);

        void addAgree(String chatName);

        void deleteUser(String chatName);

        void add2BlackList(String chatName, boolean isBoth);

        void removeBlackList(String chatName);

        void getLocalBlackList();

        void getOnlineBlackList();
    }

    interface ChatDao{
        /**
         * Each send method takes the chat type first and the recipient second; only the payload
         * parameters after them differ. chatType should be one of the three constants declared
         * above.
         */
        void sendText(@ModelContact.ChatType int chatType,String toUser,String content);

        void sendImage(@ModelContact.ChatType int chatType,String toUser,String imagePath,boolean isOriginalImage);

        void sendVoice(@ModelContact.ChatType int chatType,String toUser,String voicePath,int len);

        void sendVideo(@ModelContact.ChatType int chatType, String toUser,String videoPath,String DrawableId, int len);

        void sendCmdMessage(@ModelContact.ChatType int chatType,String toUser,String message);

        void sendLocation(@ModelContact.ChatType int chatType,String toUser,double latitude,double longitude,String locationAddress);

        void sendFile(@ModelContact.ChatType int chatType,String toUser,String filePath);
    }

    /**
     * login, autoLogin and loginBySms all emit Result<Account>, and autoLogin takes no credentials
     * at all. The other methods use a raw Result, whose payload type is unchecked.
     */
    interface LoginRegister{

        Observable<Result<Account>> login(String username, String password);

        Observable<Result<Account>> autoLogin();

        Observable<Result<Account>> loginBySms(String mobile, String code);

        Observable<Result> checkSms(String mobile, String code);

        Observable<Result> getSmsVerify(String mobile);

        Observable<Result> getRegistSmsVerify(String mobile);

        Observable<Result> findPwd(String mobile,String code,String password);

        Observable<Result> register(RegisterRequest registerRequest);

        /**
         * The token and the user id are passed explicitly rather than taken from stored state at
         * this level.
         */
        Observable<Result<UserInfo>> getUserInfo(String token, String userId);
    }

    /**
     * Follow and cancel both act on a userId. The list queries emit Result-wrapped lists, and
     * getGroupLists filters by a free-form type string.
     */
    interface ChatContact{

        Observable<Result<ShareData>> getShareData();

        Observable<Result> fansFollow(String userId);

        Observable<Result> fansCancel(String userId);

        Observable<Result<List<UserInfo>>> findFans();

        Observable<Result<List<Friends>>> getFriends();

        Observable<Result<List<Friends>>> getFans();

        Observable<Result<List<Friends>>> getIdols();

        Observable<Result<List<ImGroup>>> getGroupLists(String type);

        Observable<Result<ImGroup>> getGroupInfo(String groupId);

        Observable<Result> updateGroupInfo(ImGroup imGroup);

        Observable<Result> createGroup(ImGroup imGroup);

        Observable<Result> delGroup(String id);

        Observable<Result<List<Friends>>> searchUser(String key) ;

        Observable<Result<Friends>> fetchUser(String id);
    }

    /**
     * Unlike the Observable-based interfaces, these methods return booleans, lists or void
     * directly, so a caller blocks until the call completes. getAllGroups returns EMGroup objects
     * from the Hyphenate SDK.
     */
    interface IEMGroup{
        boolean isMemberOnly(String msgGroup);

        void getOnlineGroupInfo(String groupId);

        void getLocalGroupInfo(String chatGroupInfo);

        boolean outGroup(String groupId) ;

        List<String> getAllGroupMembers(String groupId) ;

        boolean unShieldMessage(String groupId) ;

        boolean isGroupOwner(String groupId) ;

        List<String> getBlockList(String groupId);

        boolean changeGroupName(String id,String name) ;

        /**
         * Results are paged: limit caps the page size, and cursor is the string position to
         * continue from.
         */
        List<EMGroup> getAllGroups(int limit, String cursor) ;

        /**
         * Members are passed as an array. The method is void, so the new group is not returned to
         * the caller.
         */
        void createGroup(String groupName, String desc, String[] allMembers, String reason) ;

        boolean fireGroup(String deleteGroupId) ;

        boolean shieldMessage(String id) ;

        void inviteUsersToGroup(String toInviteGroup, String[] toInviteUsers) ;

        boolean add2BlackList(String groupId, String user) ;

        boolean deleteUser(String id, String username) ;

        boolean enterGroup(String requestGroupId, String reason) ;

        boolean removeBlackList(String removeGroupId, String username) ;
    }

    /**
     * Both token methods are void, so any token obtained is not returned. getAccessToken takes the
     * code string as its only input.
     */
    interface WeiXin{
        void getRefreshToken();

        void getAccessToken(String wxCode);
    }


    /**
     * Several methods take a raw Map whose keys and value types the compiler does not check. The
     * caller and the implementation must agree on them.
     */
    interface SettingAble{
        Observable<Result<String>> checkUnBindVerify(Map map);

        Observable<Result> doSign(Map map);

        Observable<Result> getUnBindVerify(Map map);

        Observable<Result> updateUserInfo(Account account);

        Observable<Result> logout();

        Observable<Result<List<Address>>> getAdrList();

        Observable<Result> delAddr(String id);

        Observable<Result> setDeafultAddr(String id);

        Observable<Result> updateAddr(Address address);

        Observable<Result> addAddr(Address address);

        Observable<Result<List<Bank>>> getBankList();

        Observable<Result<BankCard>> getBankCardList();

        Observable<Result> delBankCard(String id);

        Observable<Result> setDefaultBankCard(String id);

        Observable<Result> addBankCard(BankCard.Card item);

        Observable<Result<List<Area>>> getAreaChild(String areaCode,String areaName);

        Observable<Result<Boolean>> checkPwd(Map map);

        /**
         * Takes the old and new password, a phone number and a guid string, and emits a Guid in
         * the Result.
         */
        Observable<Result<Guid>> updatePwd(String oldPwd,String newPwd,String phone, String guid);

        Observable<Result> bindMobile(Map map);

        Observable<Result> unBindThirdLogin(Map map);

        Observable<Result<List<BindStatus>>> getBindStatus(Map map);

        Observable<Result> setRobotName(String name);

        Observable<Result> userApprove(ApproveInfo item);

        Observable<Result<ApproveState>> getApproveState(String guid);

        Observable<Result<AppVersion>> getVersion();

    }


    /**
     * Ids, statuses, page numbers and search keys are all passed as strings, so callers must
     * format numbers themselves.
     */
    interface Orderable{
        /**
         * Emits the counts as a list of Number, so the caller picks the numeric type when reading
         * each entry.
         */
        Observable<Result<List<Number>>> getStatusCount(String status);

        Observable<Result<Order>> getShopOrders(String status, String pageNo, String key);

        Observable<Result<OrderNum>> getOrderNum();

        Observable<Result<Order.OrderDetail>> getOrderDetail(String id,String key);

        Observable<Result<LogisticsBean>> getExpress(String id);

        Observable<Result> remindOrderSend(String id);//重新提醒发货

        Observable<Result> closeOrder(String id);

        Observable<Result> reject(OrderRejectInfo item);//订单拒绝

        Observable<Result<List<OrderRejectInfo.RejectReason>>> getRejectReasons();//拒绝原因

        Observable<Result> receipt(String id, String remark);//收货

        Observable<Result> refund(String id);

        /**
         * Takes an order number and a pay type string and emits the payment rule. payOrder below
         * takes a raw Map and emits PayParams.
         */
        Observable<Result<OrderPayRule>> getPrePayConf(String orderNo,String payType);

        Observable<Result<PayParams>> payOrder(Map map);

        Observable<Result> getPayStatus(String id);

        Observable<Result<List<Evaluation.EvaluationInfo>>> getEvaluations(String id);

        Observable<Result> addEvaluation(Evaluation item);

        Observable<Result> submitOneReEvaluation(Map map);

        Observable<Result> submitAllReEvaluations(ReEvaluationData item);//商家回复买家评价

    }


    /**
     * The argument order differs between the two upload methods: uploadFile takes the path before
     * the type, while uploadFiles takes the type first.
     */
    interface DownUploadAble {
        Observable<Result<String>> uploadFile(String path, String type);

        Observable<Result<List<String>>> uploadFiles(String type, List<String> paths);

        Observable<Result<String>> downloadFile(String url,String type);
    }


    interface WalletAble{
        Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory();

        Observable<Result<RechargeWay.RecharRule>> getRecharRule();

        /**
         * Emits PayParams, the same payload type that Orderable.payOrder emits.
         */
        Observable<Result<PayParams>> createPayNo(RechargeWay item);

        Observable<Result<WalletInfo>> getWallet();

        Observable<Result<WalletHistory>> getHistory(Map map);

        Observable<Result<List<WalletHistory.TradeType>>> getTradeType(Map map);

        Observable<Result<WithdrawalsInfo>> getWithdrawsRule(String accountId);

        Observable<Result<List<Withdrawals.WithdrawalsItem>>> getWithdraItems(String accountTypecode) ;

        /**
         * The state filter and page number are both strings, matching the string paging used in
         * Orderable.
         */
        Observable<Result<WithdrawalsInfo.Record>> getWithdrawsHistory(String state,String pageNo);

        Observable<Result> addWithdraws(WithdrawalsInfo.Info info);

        Observable<Result> cancelWithdrawsOrder(String id);

        Observable<Result<TransferFeeBean>> getTransferRule();

        Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecode(String state);

        Observable<Result> addTransferInfo(TransferFeeBean.TransferInfo item);
    }

    /**
     * Has one method, which sends an AppExceptionInfo and emits a raw Result with an unchecked
     * payload type.
     */
    interface ExceptionAble{
        Observable<Result> reportException(AppExceptionInfo item);
    }
}
