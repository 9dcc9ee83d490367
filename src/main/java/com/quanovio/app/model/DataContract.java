package com.quanovio.app.model;

import android.support.annotation.IntDef;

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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * 定义 data layer 获取数据的接口  分为 presenter对model层的需求 和  model层对dao层的实现
 */
public interface DataContract {
    /**
     * 账户信息
     */
    interface AccountDao {

        /**
         * 获取登录用户
         *
         * @param callback 结果回调
         */
        void getLoginAccount(Consumer<Result<Account>> callback);

        /**
         * 获取所有user
         *
         * @param callback 结果回调
         * @return 返回users
         */
        Observable<List<Account>> getAccounts(Consumer callback);

        /**
         * 保存user
         *
         * @param account  保存的用户
         * @param callback 回调结果
         * @return 返回
         */
        Observable<Long> insertAccount(Account account, Consumer callback);

        /**
         * 修改某个user
         */

        void updateAccount(Account account, Consumer callback);

        /**
         * The id is a boxed Long, the same type insertAccount emits. This method takes no
         * callback, so neither completion nor failure comes back through this interface.
         */
        void deleteAccount(Long id);

    }


    /**
     * 会话信息
     */
    interface ConversionDao {

        /**
         * The Consumer parameter is a raw type, so the compiler does not check what the callback
         * receives. Code that reads the value must cast it to the type the implementation passes.
         */
        Observable<List<Conversion>> getConversions(Consumer callback);

        /**
         * Emits a Long, the same type deleteConversion takes as its id. The callback is a raw
         * Consumer, so its argument is not type-checked.
         */
        Observable<Long> insertConversion(Conversion conversion, Consumer callback);

        /**
         * Update and delete take no callback. Their outcome is not reported through this
         * interface.
         */
        void updateConversion(Conversion conversion);

        void deleteConversion(Long id);
    }


    interface ChatDao {
        //发送文本数据
        void sendText(@ChatType int chatType, String to, String msg);

        //发送图片文件
        void sendImage(@ChatType int chatType, String to, String path, boolean isOriginal);

        /**
         * length is a plain int with no range annotation, so no build-time check bounds it. Only
         * chatType is constrained.
         */
        void sendVoice(@ChatType int chatType, String to, String path, int length);

        /**
         * Takes only a path, unlike sendImage, which also takes an isOriginal flag.
         */
        void sendFile(@ChatType int chatType, String to, String path);

        /**
         * latitude comes before longitude. Both are doubles, so swapping the arguments still
         * compiles and is not caught at build time.
         */
        void sendLocation(@ChatType int chatType, String to, double latitude, double longitude, String locationAddress);

        //发送透传消息体
        void sendCmdMessage(@ChatType int chatType, String to, String action);

        /**
         * path and thumbPath are both Strings, so passing them in the wrong order compiles without
         * error. videoLength is an int with no range annotation.
         */
        void sendVideo(@ChatType int chatType, String to, String path, String thumbPath, int videoLength);
    }

    /*
    * 聊天类型
    * */
    @IntDef({CHAT, GROUPCHAT, CHATROOM})
    @Retention(RetentionPolicy.SOURCE)
    @interface ChatType {
    }

    /*
     * 单聊
     * */
    int CHAT = 0;

    /*
     * 群聊
     * */
    int GROUPCHAT = 1;

    /*
     * 聊天室
     * */
    int CHATROOM = 2;


    /**
     * 订单
     */

    interface Orderable {

        /**
         * 上传订单评价
         *
         * @param evaluation 订单评价
         * @param callback   回调结果
         */

        void addEvaluation(Evaluation evaluation, Consumer<Result> callback);


        /**
         * 关闭订单
         *
         * @param callback 关闭分类结果
         */

        void closeOrder(String oid, Consumer<Result> callback);

        /**
         * 获取订单商品评价列表
         *
         * @param gid      商品id
         * @param callback 评价列表结果
         */

        void getEvaluations(String gid, Consumer<Result<List<Evaluation.EvaluationInfo>>> callback);

        /**
         * 获取物流
         *
         * @param oid_type 订单id
         * @param callback 物流信息
         */

        void getExpress(String oid_type, Consumer<Result<LogisticsBean>> callback);


        /**
         * 获取订单明细
         *
         * @param oid_type 订单id
         * @param callback 订单明细结果
         */

        void getOrderDetail(String oid_type, String type, Consumer<Result<Order.OrderDetail>> callback);


        /**
         * TODO  使用参数编译时校验
         * 获取订单列表
         * 买家
         *
         * @param status   1->未付款;2->未发货;3->已发货;4->已收货;5->完成交易;6->已关闭;7->已退货;10->退款
         * @param page     页码
         * @param callback 订单列表结果
         */

        void getShopOrders(String status, String page, String keyword, Consumer<Result<Order>> callback);

        /**
         * 获取订单数量
         *
         * @param callback 返回3个状态订单的数量
         */

        void getOrderNum(Consumer callback);


        /**
         * 获取订单数量
         * 商家
         *
         * @param callback 返回3个状态订单的数量
         */
        void getStatusCount(String type, Consumer<Result<List<Number>>> callback);


        /**
         * 确认收货 付款
         * type  1 支付宝申请  2 微信申请  3 余额支付
         * <p>
         * 1 support alipay
         * 2 support wechat
         * 3 balance ->> paypwd user need input pwd!
         *
         * @param oid_type 商品id
         * @param callback 结果
         */

        void receipt(String oid_type, String type, Consumer<Result> callback);

        /**
         * @param params   map 类型   key:value
         * @param callback 返回支付信息
         */
        void payOrder(Map params, Consumer<Result<PayParams>> callback);


        /**
         * 获取订单支付状态
         * 轮询是否支付成功
         * 在余额支付的时候需要这么做
         * 因为第三支付支付成功后的回调地址设置的是后台
         * 所以需要后台统一回调, 然后前台不走回调, 所以需要轮询服务器是否支付成功,依靠status是否==1
         *
         * @param oid      商品id
         * @param callback 结果
         */
        void getPayStatus(String oid, Consumer<Result> callback);

        /**
         * 获取订单状态为退款
         *
         * @param oid      退款id 即传到oid
         * @param callback 回调函数 结果
         */

        void refund(String oid, Consumer<Result> callback);

        /**
         * 预支付提示,和条款
         *
         * @param type     2对应2（3、4状态）
         * @param oid      订单id
         * @param callback 订单明细
         */
        void getPrePayConf(String oid, String type, Consumer<Result<OrderPayRule>> callback);

        /**
         * 买家:
         * 提醒商家发货
         *
         * @param oid      订单id
         * @param callback 返回结果
         */
        void remindOrderSend(String oid, Consumer<Result> callback);

        /**
         * 买家:
         * 给订多个评价
         *
         * @param data     评价数据
         * @param callback 返回结果
         */
        void submitAllReEvaluations(ReEvaluationData data, Consumer<Result> callback);

        /**
         * 商家:
         * 拒绝发货
         *
         * @param rejectInfo 拒绝原因
         * @param callback   返回结果
         */
        void reject(OrderRejectInfo rejectInfo, Consumer<Result> callback);


        /**
         * 商家:
         * 获取拒绝原因
         *
         * @param callback 回调参数
         */
        void getRejectReasons(Consumer<Result<List<OrderRejectInfo.RejectReason>>> callback);

        /**
         * 商家：
         * 给订单回复评价
         *
         * @param params   回复评价数据
         * @param callback 返回结果
         */
        void submitOneReEvaluation(Map params, Consumer<Result> callback);
    }


    /**
     * 设置
     */
    interface SettingAble {

        /**
         * 获取版本号
         */
        void getVersion(Consumer callback);


        /**
         * 获取地区列表
         */
        void getAreaChild(String id, String type, Consumer callback);

        /**
         * 获取地址列表
         *
         * @param callback
         */
        void getAdrList(Consumer callback);

        /**
         * 添加地址
         */
        void addAddr(Address addr, Consumer callback);


        /**
         * 修改地址
         *
         * @param addr
         */
        void updateAddr(Address addr, Consumer callback);

        /**
         * 删除地址
         *
         * @param addr_id
         * @param callback
         */
        void delAddr(String addr_id, Consumer callback);


        /**
         * 设置默认地址
         *
         * @param addr_id
         * @param callback
         */
        void setDeafultAddr(String addr_id, Consumer callback);


        /**
         * 退出登录
         */
        void logout(Consumer<Result> callback);

        /**
         * 获取绑定状态
         * bind 绑定
         *
         * @param map
         * @param callback
         */
        void getBindStatus(Map map, Consumer<Result<List<BindStatus>>> callback);

        /**
         * 获取解绑验证码
         *
         * @param userId 用户id
         * @param mobile 用户手机
         */
        void getUnBindVerify(Map params, Consumer<Result> callback);

        /**
         * 第二步解绑操作前的验证
         *
         * @param userId out_user_id
         * @param mobile 手机号
         * @param code   验证码
         * @param type   验证码身份  非必须验证
         * @param openid
         */
        void checkUnBindVerify(Map params, Consumer<Result<String>> callback);

        /**
         * 万分直接解绑
         *
         * @param userId
         * @param openid
         * @param type                   1 未绑定  3 已绑定
         * @param token_verify            验证凭证  司=使用第二部操作前的验证有的token       token_verify,userId,type 和 openid三选二
         */
        void unBindThirdLogin(Map params, Consumer<Result> callback);

        /**
         * 需要绑定用户新手机号的时候使用
         *
         * @param userId
         * @param mobile
         * @param code
         * @param token_verify
         * @param openid
         */
        void bindMobile(Map params, Consumer<Result> callback);


        /**
         * 更该密码
         */

        void updatePwd(String pwd, String oldPwd, String oldPwd2, String type, Consumer callback);


        /**
         * 更改用户信息
         * mobile name header type=0
         *
         * @param account  用户信息
         * @param callback 返回信息
         */
        void updateUserInfo(Account account, Consumer callback);




        /**
         * Takes a raw Map, so key names and value types are not checked at compile time. The
         * caller must supply the keys the implementation reads.
         */
        void doSign(Map params, Consumer<Result> callback);

        /**
         * 机器人回复还更新
         */
        void setRobotName(String name, Consumer<Result> callback);


        /**
         * 获取银行卡列表
         *
         * @param callback 返回信息
         */
        void getBankCardList(Consumer<Result<BankCard>> callback);

        /**
         * 设置默认银行卡
         *
         * @param id       银行卡id
         * @param callback 返回信息
         */
        void setDefaultBankCard(String id, Consumer<Result> callback);


        /**
         * 删除银行卡
         *
         * @param id       银行卡id
         * @param callback 返回信息
         */
        void delBankCard(String id, Consumer<Result> callback);


        /**
         * 添加银行卡
         *
         * @param card     银行卡信息
         * @param callback 返回信息
         */
        void addBankCard(BankCard.Card card, Consumer<Result> callback);


        /**
         * 获取银行列表
         *
         * @param callback 返回信息
         */
        void getBankList(Consumer<Result<List<Bank>>> callback);


        /**
         * 检验支付密码是否正确
         *
         * @param params   校验参数
         * @param callback 返回信息
         */
        void checkPwd(Map params, Consumer<Result<Boolean>> callback);



        /**
         * 获取用户认证状态
         *
         * @param type     1 支付宝申请  2 微信申请
         * @param callback 结果
         */
        void getApproveState(String type, Consumer<Result<ApproveState>> callback);


        /**
         * 用户认证
         *
         * @param info
         */
        void userApprove(ApproveInfo info, Consumer callback);

    }


    /**
     * app发生异常上报服务器
     */
    interface ExceptionAble {

        /**
         * The single method of ExceptionAble. The outcome returns as a Result through the
         * callback, not as a return value.
         */
        void reportException(AppExceptionInfo info, Consumer<Result> callback);
    }

    /**
     * 钱包
     */

    interface WalletAble {
        /**
         * 获取钱包值
         * 使用dao层来进行缓冲
         *
         * @param callback 结果
         */

        void getWallet(Consumer<Result<WalletInfo>> callback);

        /**
         * 充值记录
         * type 10
         *
         * @param callback 返回充值列表
         */

        void getRechargeHistory(Consumer<Result<RechargeWay.RechargeHistory>> callback);

        /**
         * 充值规则
         * record_id  1 支付宝申请  2 微信申请
         *
         * @param callback 充值规则
         */

        void getRecharRule(Consumer<Result<RechargeWay.RecharRule>> callback);


        /**
         * 创建商户流水号
         * type  1 支付宝申请  2 微信申请
         *
         * @param way      充值方式
         * @param callback 商户流水号
         */

        void createPayNo(RechargeWay way, Consumer<Result<PayParams>> callback);

        /**
         * 获取提现规则
         *
         * @param type     1 支付宝申请  2 微信申请
         * @param callback 结果
         */

        void getWithdrawsRule(String type, Consumer<Result<WithdrawalsInfo>> callback);


        /**
         * 获取提现记录
         *
         * @param type     1 支付宝申请  2 微信申请
         * @param page     页码
         * @param callback 结果
         */

        void getWithdrawsHistory(String type, String page, Consumer<Result<WithdrawalsInfo.Record>> callback);


        /**
         * 获取转账规则
         *
         * @param callback 结果
         */

        void getTransferRule(Consumer<Result<TransferFeeBean>> callback);


        /**
         * 获取转账记录
         *
         * @param page     页码
         * @param callback 结果
         */

        void getTransferRecode(String page, Consumer<Result<TransferFeeBean.TransferRecord>> callback);

        /**
         * 申请提现
         */
        void addWithdraws(WithdrawalsInfo.Info info, Consumer<Result> callback);

        /**
         * 取消提现
         *
         * @param id 订单id
         */
        void cancelWithdrawsOrder(String id, Consumer<Result> callback);


        /**
         * 申请转账
         */
        void addTransferInfo(TransferFeeBean.TransferInfo info, Consumer<Result> callback);

        /**
         * @param callback 结果
         */

        void getWithdraItems(String type, Consumer<Result<List<Withdrawals.WithdrawalsItem>>> callback);

        /**
         * 交易记录查询
         *
         * @param params   查询条件
         * @param callback 结果
         */
        void getHistory(Map params, Consumer<Result<WalletHistory>> callback);

        /**
         * 获取所有交易类型
         * 同时缓存
         *
         * @param params   查询条件
         * @param callback 结果
         */
        void getTradeType(Map params, Consumer<Result<List<WalletHistory.TradeType>>> callback);

    }

    /**
     * TODO:如果有新的上传文件接口,注意使用写一个 RemoteUploadFile 接口,继承于该接口,
     * 预计本来应该只有一个, 姑且放在这里
     */
    interface DownUploadAble {

        /**
         * 上传一个文件
         *
         * @param path     文件路径
         * @param type     认证文件类型
         * @param callback 结果回调
         */
        void uploadFile(String path, String type, Consumer<Result<String>> callback);

        /**
         * 上传多个文件
         *
         * @param type     认证文件类型
         * @param paths    文件路径
         * @param callback 结果回调
         */
        void uploadFiles(String type, List<String> paths, Consumer<Result<List<String>>> callback);

        /**
         * 下载文件
         *
         * @param strURL   文件 url
         * @param path     存储地址
         * @param callback 回调
         */
        void downloadFile(String strURL, String path, Consumer callback);

    }

    /**
     * Declares no methods, so implementing it adds no obligations. It serves only as a type.
     */
    interface GroupDao {

    }

    /**
     * Every method here returns void and takes no callback. Results and errors from these calls do
     * not come back through this interface.
     */
    interface ContactDao {
        /**
         * 获取通讯录用户列表
         * 这个只调用接口,不用存储到数据库
         */
        void getUserList();

        /**
         * 获取黑名单
         */
        void getOnlineBlackList();

        /**
         * Local counterpart of getOnlineBlackList. Like it, this takes no arguments and returns
         * nothing.
         */
        void getLocalBlackList();

        /**
         * 添加用户到黑名单获取取消
         *
         * @param username
         * @param user
         */
        void add2BlackList(String username, boolean user);


        /**
         * 删除好友
         *
         * @param username
         */
        void deleteUser(String username);


        /**
         * 添加好友
         *
         * @param imusername
         * @param reason
         */
        void addUser(String imusername, String reason);

        /**
         * 同意或者拒绝 添加好友
         */
        void addAgree(String message);

        /**
         * Counterpart of addAgree. Both take the same single message String, and neither returns a
         * result or takes a callback.
         */
        void rejectUser(String message);


        /**
         * 从通讯列表中删除用户即可
         */
        void removeBlackList(String delimusername);
    }


    /**
     * 用户登录、认证接口
     */
    interface LoginRegister {

        /**
         * 用户登录
         *
         * @param account  账号/邮箱/手机
         * @param pwd      密码
         * @param callback 回调函数
         */
        void login(String account, String pwd, Consumer callback);


        /**
         * 用户通过短信登录
         *
         * @param mobile   用户手机号
         * @param code     验证码
         * @param callback
         */
        void loginBySms(String mobile, String code, Consumer callback);


        /**
         * 注册接口
         */
        void register(RegisterRequest request, Consumer callback);


        /**
         * 获取短信验证码
         *
         * @param mobile   电话号码
         * @param callback, 返回结果
         */
        void getSmsVerify(String mobile, Consumer callback);

        /**
         * 获取注册短信验证码
         *
         * @param mobile   电话号码
         * @param callback, 返回结果
         */
        void getRegistSmsVerify(String mobile, Consumer callback);


        /**
         * 根据id 获取用户信息
         *
         * @param uid      用户id
         * @param callback 回调函数
         */
        void getUserInfo(String uid, String user_type, Consumer callback);


        /**
         * 渠道认证
         * 支付宝  微信   无需参数
         * <p>
         * 就缺用户信息
         */
        void autoLogin(Consumer callback);


        /**
         * 校验短信验证码
         */
        void checkSms(String phone, String code, Consumer callback);


        /**
         * 找回密码
         *
         * @param mobile   手机
         * @param code     验证码
         * @param pwd      密码
         * @param callback 回调
         */
        void findPwd(String mobile, String code, String pwd, Consumer callback);
    }


    /**
     * 聊天好友管理
     */
    interface ChatContact {

        //获取好友列表
        void getFriends(Consumer callback);

        /**
         * 获取粉丝数据
         *
         * @param callback 好友列表回调
         */
        void getFans(Consumer callback);

        /**
         * 获取关注数据
         *
         * @param callback 关注人列表
         */
        void getIdols(Consumer callback);


        /**
         * 搜索聊天用户
         *
         * @param username 搜索的用户
         * @param callback 用户列表结果
         */
        void searchUser(String username, Consumer callback);


        /**
         * 关注用户
         *
         * @param userId   关注者
         * @param callback 回调
         */
        void fansFollow(String userId, Consumer callback);

        /**
         * 取消用户关注
         *
         * @param userId   用户名字
         * @param callback 回调 返回信息
         */
        void fansCancel(String userId, Consumer callback);


        /**
         * 创建用户群组
         *
         * @param callback 群组结果
         */
        void createGroup(ImGroup group, Consumer callback);


        /**
         * 获取群组列表
         *
         * @param user_id
         */
        void getGroupLists(String user_id, Consumer callback);


        /**
         * 查询群详情
         *
         * @param id
         * @param callback
         */
        void getGroupInfo(String id, Consumer callback);

        /**
         * 更改群详情
         *
         * @param group    群对象
         * @param callback
         */
        void updateGroupInfo(ImGroup group, Consumer callback);

        /**
         * 删除群组
         *
         * @param groupId
         * @param callback
         */
        void delGroup(String groupId, Consumer callback);

        /**
         * 查找用户
         */
        void findFans(Consumer callback);

        /**
         * 获取分享信息
         *
         * @param callback
         */
        void getShareData(Consumer callback);

        /**
         * 获取个人信息
         *
         * @param userId   用户名字
         * @param callback 返回结果
         */
        void fetchUser(String userId, Consumer callback);


    }


    /**
     * 微信认证获取用户信息
     */
    interface WeiXin {
        /**
         * 微信认证
         *
         * @param code 获取code
         */
        void getAccessToken(String code);
    }


}
