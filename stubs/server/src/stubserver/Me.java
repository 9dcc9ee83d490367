package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.Accounts.User;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;
import stubserver.StubServer.Route;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The "me" paths of the stand-in backend: the wallet (balances per wallet type and their history,
 * recharge, withdraw, transfer), bank cards and the Alipay account, the real-name check, addresses
 * and the region tree, the profile, passwords, the bound mobile and the WeChat/QQ bindings, and
 * single-file uploads.
 * <p>
 * The wallet is shared: the other areas take money with {@link #pay} and give it with
 * {@link #credit} (reached through {@link StubServer#me()}). A recharge gets an order number for
 * the payment channel; the channels' stand-ins never pay, so no recharge is ever credited. The
 * real-name check is reviewed by the operator ({@link #review}). Pay passwords arrive
 * RSA-encrypted and are checked.
 */
public class Me {

    /**
     * The wallet types (walletConf: key → title); "money" is the balance the app shows at the top,
     * "s_money" a store's funds (its income), shown on the merchant's screens only.
     */
    static final Map<String, String> WALLETS = new LinkedHashMap<>();
    /** The trade types of the history (key → name). */
    static final Map<String, String> TRADES = new LinkedHashMap<>();
    /** The banks and accounts a card can be bound at (user/bank/GetBankConf): id → name. */
    static final Map<String, String> BANKS = new LinkedHashMap<>();
    /** The recharge channels: key → name. */
    static final Map<String, String> CHANNELS = new LinkedHashMap<>();
    /** The region tree: code → {name, parent code}; a code's level is its place in the tree. */
    static final Map<String, String[]> AREAS = new LinkedHashMap<>();
    private static final int PAGE_SIZE = 10;

    static {
        WALLETS.put("money", "余额");
        WALLETS.put("profit", "收益");
        WALLETS.put("s_money", "货款");
        TRADES.put("recharge", "充值");
        TRADES.put("withdraw", "提现");
        TRADES.put("transfer", "转账");
        TRADES.put("pay", "消费");
        TRADES.put("income", "收入");
        BANKS.put("1", "支付宝");
        BANKS.put("2", "微信");
        BANKS.put("3", "中国工商银行");
        BANKS.put("4", "中国建设银行");
        BANKS.put("5", "招商银行");
        CHANNELS.put("ZhiFuBaoApp", "支付宝");
        CHANNELS.put("WeiXinApp", "微信支付");
        CHANNELS.put("UnionPayApp", "银联支付");
        String[][] areas = {
                {"110000", "北京市", ""}, {"110100", "北京市", "110000"}, {"110101", "东城区", "110100"},
                {"110101001", "东华门街道", "110101"}, {"110101002", "景山街道", "110101"},
                {"110105", "朝阳区", "110100"}, {"110105001", "建外街道", "110105"},
                {"310000", "上海市", ""}, {"310100", "上海市", "310000"}, {"310101", "黄浦区", "310100"},
                {"310101002", "南京东路街道", "310101"},
                {"440000", "广东省", ""}, {"440100", "广州市", "440000"}, {"440106", "天河区", "440100"},
                {"440106001", "石牌街道", "440106"}, {"440300", "深圳市", "440000"},
                {"440305", "南山区", "440300"}, {"440305001", "粤海街道", "440305"}};
        for (String[] area : areas) {
            AREAS.put(area[0], new String[]{area[1], area[2]});
        }
    }

    /** One line of a wallet's history. */
    static class Entry {
        long id;
        long time;
        User user;
        String wallet;
        String trade;
        String remark;
        BigDecimal number;
        BigDecimal remain;
    }

    /** What the server keeps of a user beyond the account: profile, real-name check, cards, addresses. */
    static class Profile {
        final Map<String, String> info = new HashMap<>();
        int approve = -1;
        String truename = "";
        String cardNo = "";
        String comment = "";
        List<String> imgCard;
        final List<Map<String, Object>> cards = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        Map<String, Object> alipay;
        String mobileToken;
    }

    private final Map<User, Map<String, BigDecimal>> mBalances = new HashMap<>();
    private final List<Entry> mHistory = new ArrayList<>();
    private final Map<User, Profile> mProfiles = new HashMap<>();
    private final List<Map<String, Object>> mWithdrawals = new ArrayList<>();
    private final List<Map<String, Object>> mTransfers = new ArrayList<>();
    private final StubServer mServer;
    private long mNextId = 1;

    Me(StubServer server) {
        mServer = server;
    }

    /** A path handler for a signed-in user. */
    private interface UserRoute {
        Reply handle(User user, Request request) throws Exception;
    }

    private static Route signedIn(UserRoute route) {
        return r -> {
            User user = accounts().byToken(r.guid());
            return user == null ? fail("请先登录") : route.handle(user, r);
        };
    }

    private static Accounts accounts() {
        return StubServer.accounts();
    }

    void addRoutes(Map<String, Route> routes) {
        // wallet
        routes.put("user/money/Wallet", signedIn(this::wallet));
        routes.put("user/money/GetTradeType", r -> ok(keyNames(TRADES)));
        routes.put("user/money/Lists", signedIn(this::history));
        routes.put("user/money/GetValidWallet", signedIn((u, r) -> ok(validWallets())));
        routes.put("user/recharge/Add", signedIn((u, r) -> ok(rechargeRule())));
        routes.put("user/recharge/Insert", signedIn(this::recharge));
        routes.put("user/takecash/Add", signedIn(this::withdrawRule));
        routes.put("user/takecash/Insert", signedIn(this::withdraw));
        routes.put("user/takecash/Lists", signedIn(this::withdrawals));
        routes.put("user/takecash/Revoke", signedIn(this::revoke));
        routes.put("user/transfer/Add", signedIn(this::transferRule));
        routes.put("user/transfer/Insert", signedIn(this::transfer));
        routes.put("user/transfer/Lists", signedIn(this::transfers));
        // bank cards and the Alipay account
        routes.put("user/bank/GetBankConf", r -> ok(idNames(BANKS)));
        routes.put("user/bank/Lists", signedIn((u, r) -> ok(Collections.singletonMap("list", profile(u).cards))));
        routes.put("user/bank/Insert", signedIn(this::saveCard));
        routes.put("user/bank/SetDefault", signedIn((u, r) -> setDefault(profile(u).cards, r.get("id"), "1")));
        routes.put("user/bank/Delete", signedIn((u, r) -> delete(profile(u).cards, r.get("id"), "1")));
        routes.put("user/socialbank/Add", signedIn(this::alipay));
        routes.put("user/socialbank/Insert", signedIn(this::bindAlipay));
        // real-name check and uploads
        routes.put("user/approve/GetApproveInfo", signedIn((u, r) -> ok(approveInfo(profile(u)))));
        routes.put("user/user/UserApprove", signedIn(this::approve));
        routes.put("user/file/Upload", r -> r.files().isEmpty() ? fail("上传失败") : ok(mServer.store(r.files().get(0))));
        // addresses and regions
        routes.put("basic/area/GetChildArea", r -> ok(areas(r.get("code"))));
        routes.put("user/address/lists", signedIn((u, r) -> ok(profile(u).addresses)));
        routes.put("user/address/insert", signedIn((u, r) -> saveAddress(u, r, null)));
        routes.put("user/address/update", signedIn((u, r) -> saveAddress(u, r, find(profile(u).addresses, r.get("id")))));
        routes.put("user/address/delete", signedIn((u, r) -> delete(profile(u).addresses, r.get("id"), 1)));
        routes.put("user/address/setDefault", signedIn((u, r) -> setDefault(profile(u).addresses, r.get("id"), 1)));
        routes.put("user/address/Info", signedIn((u, r) -> addressBean(find(profile(u).addresses, r.get("id")))));
        routes.put("user/address/DefaultAddress", signedIn((u, r) -> addressBean(defaultOf(profile(u).addresses, 1))));
        // profile, passwords, mobile, WeChat/QQ
        routes.put("user/user/SetUserInfo", signedIn(this::setUserInfo));
        routes.put("user/password/editPwd", signedIn(this::editPassword));
        routes.put("user/login/MobileVerify", signedIn((u, r) -> sendSms(routes, u.mobile)));
        routes.put("user/login/MobileValidate", signedIn(this::validateMobile));
        routes.put("user/login/MobileBind", signedIn(this::bindMobile));
        routes.put("user/login/GetSocialBindList", signedIn((u, r) -> ok(bindList(u))));
        routes.put("user/login/UnbindUser", signedIn(this::unbind));
        Route bindSocial = routes.get("user/login/BindUserBySocial");
        routes.put("user/login/BindUserBySocial", r -> "2".equals(r.get("iscreate")) ? signedIn(this::bindSocial).handle(r) : bindSocial.handle(r));
        for (String path : new String[]{"user/user/getUserInfo", "user/user/GetUserInfo"}) {
            Route info = routes.get(path);
            routes.put(path, r -> r.get("username").isEmpty() ? withMine(info.handle(r)) : info.handle(r));
        }
        for (String path : new String[]{"user/login/Login", "user/login/LoginBySms", "user/login/GetBindOrSocialInfo"}) {
            Route login = routes.get(path);
            routes.put(path, r -> withProfile(login.handle(r)));
        }
    }

    // ---- the wallet: other areas' entry points ----

    /** Takes money from the user's main wallet ("money"); false (nothing taken) when it is short. */
    public boolean pay(User user, double amount, String what) {
        return pay(user, "money", amount, "pay", what);
    }

    /** Gives money to the user's main wallet ("money"). */
    public void credit(User user, double amount, String what) {
        credit(user, "money", amount, "income", what);
    }

    /** Takes money from one wallet type with a trade type of {@link #TRADES}; false when it is short. */
    public synchronized boolean pay(User user, String wallet, double amount, String trade, String what) {
        return take(user, wallet, money(amount), trade, what);
    }

    /** Gives money to one wallet type with a trade type of {@link #TRADES}. */
    public synchronized void credit(User user, String wallet, double amount, String trade, String what) {
        book(user, wallet, money(amount), trade, what);
    }

    /** The balance of one wallet type of a user. */
    public synchronized BigDecimal balance(User user, String wallet) {
        BigDecimal balance = wallets(user).get(wallet);
        return balance == null ? money(0) : balance;
    }

    /** The operator's side, for the console and tests: credits the user with this mobile. */
    public void credit(String mobile, double amount, String what) {
        credit(accounts().byName(mobile), "money", amount, "recharge", what);
    }

    /** The operator's side: the review of a submitted real-name check (a refusal carries a comment). */
    public synchronized void review(String mobile, boolean pass, String comment) {
        Profile profile = profile(accounts().byName(mobile));
        profile.approve = pass ? 1 : 2;
        profile.comment = pass ? "" : comment;
    }

    private Map<String, BigDecimal> wallets(User user) {
        return mBalances.computeIfAbsent(user, u -> new HashMap<>());
    }

    private boolean take(User user, String wallet, BigDecimal number, String trade, String what) {
        if (balance(user, wallet).compareTo(number) < 0) {
            return false;
        }
        book(user, wallet, number.negate(), trade, what);
        return true;
    }

    private synchronized void book(User user, String wallet, BigDecimal number, String trade, String what) {
        BigDecimal remain = balance(user, wallet).add(number);
        wallets(user).put(wallet, remain);
        Entry entry = new Entry();
        entry.id = mNextId++;
        entry.time = now();
        entry.user = user;
        entry.wallet = wallet;
        entry.trade = trade;
        entry.remark = what;
        entry.number = number;
        entry.remain = remain;
        mHistory.add(entry);
    }

    private Reply wallet(User user, Request r) {
        Map<String, Object> balances = new LinkedHashMap<>();
        for (String type : WALLETS.keySet()) {
            balances.put(type, balance(user, type).toPlainString());
        }
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, String> conf = new LinkedHashMap<>(WALLETS);
        conf.remove("s_money");
        info.put("walletConf", conf);
        info.put("userWallet", balances);
        return ok(info);
    }

    /** History of one wallet type, newest first, optionally of one trade type (leixing) or way (numtype ru/out). */
    private Reply history(User user, Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = mHistory.size() - 1; i >= 0; i--) {
            Entry e = mHistory.get(i);
            if (e.user == user && e.wallet.equals(r.get("wallet_type"))
                    && (r.get("leixing").isEmpty() || e.trade.equals(r.get("leixing")))
                    && (!"ru".equals(r.get("numtype")) || e.number.signum() > 0)
                    && (!"out".equals(r.get("numtype")) || e.number.signum() < 0)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(e.id));
                row.put("w_time", e.time);
                row.put("username", user.username);
                row.put("remark", e.remark);
                row.put("number", (e.number.signum() > 0 ? "+" : "") + e.number.toPlainString());
                row.put("remain", e.remain.toPlainString());
                row.put("type", e.trade);
                rows.add(row);
            }
        }
        Map<String, Object> history = new LinkedHashMap<>();
        history.put("totalMoney", balance(user, r.get("wallet_type").isEmpty() ? "money" : r.get("wallet_type")).toPlainString());
        history.put("trade_type", TRADES);
        history.put("list", page(rows, r.get("page")));
        return ok(history);
    }

    private static List<Map<String, Object>> validWallets() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, String> wallet : WALLETS.entrySet()) {
            items.add(map("wallet_name", wallet.getValue(), "wallet_flag", wallet.getKey()));
        }
        return items;
    }

    static Map<String, Object> rechargeRule() {
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Map.Entry<String, String> channel : CHANNELS.entrySet()) {
            channels.add(map("key", channel.getKey(), "name", channel.getValue(), "logo", "", "memo", "", "pay_type", "app"));
        }
        return map("payList", channels, "wallet", Collections.singletonMap("money", WALLETS.get("money")));
    }

    /** A recharge order for the chosen channel: its number and what the channel's SDK is handed (unpaid). */
    private Reply recharge(User user, Request r) {
        BigDecimal number = amount(r.get("number"));
        if (number == null) {
            return fail("请输入正确的充值金额");
        }
        if (!"money".equals(r.get("wallet_type"))) {
            return fail("该钱包不支持充值");
        }
        if (!CHANNELS.containsKey(r.get("type"))) {
            return fail("请选择支付方式");
        }
        return ok(channelOrder(number.toPlainString(), "充值"));
    }

    /** A new order number and what a pay channel's SDK is handed for it (the channels never pay). */
    Map<String, Object> channelOrder(String amount, String subject) {
        String no = "R" + (mNextId++);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("out_trade_no", no);
        params.put("pay_str", "out_trade_no=" + no + "&total_amount=" + amount + "&subject=" + subject);
        params.put("tn", no);
        params.put("appid", "wx-app");
        params.put("prepayid", no);
        params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(now()));
        params.put("package", "Sign=WXPay");
        return params;
    }

    // ---- withdraw ----

    private static final BigDecimal WITHDRAW_TAX = new BigDecimal("1");
    private static final BigDecimal WITHDRAW_TAX_LOW = new BigDecimal("2");
    private static final BigDecimal WITHDRAW_TAX_TOP = new BigDecimal("50");
    private static final BigDecimal WITHDRAW_MIN = new BigDecimal("10");
    private static final BigDecimal WITHDRAW_MAX = new BigDecimal("50000");

    /**
     * The withdraw rule of a wallet type with the user's cards (fee taken from the amount:
     * wallet_type "1"); without wallet_type the older form, which pays out to the Alipay account.
     */
    private Reply withdrawRule(User user, Request r) {
        Profile profile = profile(user);
        if (r.get("wallet_type").isEmpty()) {
            return ok(map("wallet", balance(user, "money").toPlainString(),
                    "set", map("minnum", WITHDRAW_MIN.toPlainString(), "maxnum", WITHDRAW_MAX.toPlainString()),
                    "bank", map("id", profile.alipay == null ? "" : profile.alipay.get("id"))));
        }
        if (!WALLETS.containsKey(r.get("wallet_type"))) {
            return fail("该钱包不支持提现");
        }
        Map<String, Object> set = map("tax", WITHDRAW_TAX.toPlainString(), "taxlow", WITHDRAW_TAX_LOW.toPlainString(),
                "taxtop", WITHDRAW_TAX_TOP.toPlainString(), "minnum", WITHDRAW_MIN.toPlainString(),
                "maxnum", WITHDRAW_MAX.toPlainString(), "intnum", "0", "pass2", "1", "taxtype", "1");
        return ok(map("set", set, "wallet", balance(user, r.get("wallet_type")).toPlainString(),
                "bank", profile.cards, "wallet_type", "1"));
    }

    /** The fee: tax percent of the amount, raised to the floor (above the floor) and cut to the cap. */
    private static BigDecimal withdrawFee(BigDecimal number) {
        BigDecimal fee = number.multiply(WITHDRAW_TAX).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        if (number.compareTo(WITHDRAW_TAX_LOW) > 0 && fee.compareTo(WITHDRAW_TAX_LOW) < 0) {
            fee = WITHDRAW_TAX_LOW;
        }
        return fee.min(WITHDRAW_TAX_TOP);
    }

    private Reply withdraw(User user, Request r) {
        Profile profile = profile(user);
        boolean older = r.get("wallet_type").isEmpty();
        String wallet = older ? "money" : r.get("wallet_type");
        if (profile.approve != 1) {
            return fail("请先完成实名认证");
        }
        if (!older) {
            Reply check = checkPayPassword(user, r.get("pass2"));
            if (check != null) {
                return check;
            }
        }
        BigDecimal number = amount(r.get("number"));
        if (number == null) {
            return fail("请输入正确的提现金额");
        }
        if (number.compareTo(WITHDRAW_MIN) < 0) {
            return fail("最低提现金额为" + WITHDRAW_MIN.toPlainString() + "元");
        }
        if (number.compareTo(WITHDRAW_MAX) > 0) {
            return fail("最高提现金额为" + WITHDRAW_MAX.toPlainString() + "元");
        }
        Map<String, Object> card = older ? profile.alipay : find(profile.cards, r.get("bankcardid"));
        if (card == null || !String.valueOf(card.get("id")).equals(r.get("bankcardid"))) {
            return fail("请选择收款账户");
        }
        if (!WALLETS.containsKey(wallet) || !take(user, wallet, number, "withdraw", "提现")) {
            return fail("余额不足");
        }
        BigDecimal fee = withdrawFee(number);
        Map<String, Object> row = map("id", String.valueOf(mNextId++), "user", user, "wallet_type", wallet,
                "wallet_name", WALLETS.get(wallet), "number", number.toPlainString(),
                "poundage", fee.toPlainString(), "receive", number.subtract(fee).toPlainString(),
                "remark", r.get("remark"), "c_remark", "", "status", 0, "w_time", now(), "c_time", 0,
                "username", user.username, "taxtype", "1");
        if (older) {
            row.putAll(map("name", "支付宝", "bankname", "支付宝", "bankcard", profile.alipay.get("recognize_card"),
                    "bankuser", profile.alipay.get("truename")));
        } else {
            row.putAll(map("name", card.get("name"), "bankname", card.get("bankname"), "bankcard", card.get("bankcard"),
                    "bankuser", card.get("bankuser"), "bankaddress", card.get("bankaddress")));
        }
        mWithdrawals.add(row);
        return ok(true);
    }

    private Reply withdrawals(User user, Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = mWithdrawals.size() - 1; i >= 0; i--) {
            Map<String, Object> row = mWithdrawals.get(i);
            if (row.get("user") == user && (r.get("wallet_type").isEmpty() || row.get("wallet_type").equals(r.get("wallet_type")))) {
                rows.add(visible(row));
            }
        }
        return ok(Collections.singletonMap("list", page(rows, r.get("page"))));
    }

    /** A pending withdrawal (status 0) is revoked (status 3) and its amount goes back. */
    private Reply revoke(User user, Request r) {
        for (Map<String, Object> row : mWithdrawals) {
            if (row.get("user") == user && row.get("id").equals(r.get("id"))) {
                if (!Integer.valueOf(0).equals(row.get("status"))) {
                    return fail("该提现申请已处理，不能撤销");
                }
                row.put("status", 3);
                row.put("c_time", now());
                book(user, (String) row.get("wallet_type"), new BigDecimal((String) row.get("number")), "withdraw", "提现撤销");
                return ok(true);
            }
        }
        return fail("提现申请不存在");
    }

    // ---- transfer ----

    /** The transfer sets: id, from wallet, to wallet, to me, to others, fee percent, floor, cap, step, min, max. */
    private static final String[][] TRANSFER_SETS = {
            {"1", "money", "money", "0", "1", "0", "0", "0", "0", "1", "10000"},
            {"2", "profit", "money", "1", "1", "0.5", "1", "20", "0", "1", "10000"}};

    private static Map<String, Object> transferSet(String[] s) {
        return map("id", s[0], "bank", s[1], "tobank", s[2], "tome", s[3], "toyou", s[4], "tax", s[5],
                "taxlow", s[6], "taxtop", s[7], "intnum", s[8], "minnum", s[9], "maxnum", s[10], "disabled", "0");
    }

    private Reply transferRule(User user, Request r) {
        List<Map<String, Object>> sets = new ArrayList<>();
        for (String[] set : TRANSFER_SETS) {
            sets.add(transferSet(set));
        }
        Map<String, Object> balances = new LinkedHashMap<>();
        for (String type : WALLETS.keySet()) {
            balances.put(type, balance(user, type).toPlainString());
        }
        return ok(map("wallet", balances, "set", sets));
    }

    private Reply transfer(User user, Request r) {
        String[] set = null;
        for (String[] s : TRANSFER_SETS) {
            set = s[0].equals(r.get("transfer_set")) ? s : set;
        }
        if (set == null) {
            return fail("请选择转账方式");
        }
        User to;
        if ("1".equals(r.get("transfer_to")) && "1".equals(set[3])) {
            to = user;
        } else if ("2".equals(r.get("transfer_to")) && "1".equals(set[4])) {
            to = accounts().byName(r.get("new_userid"));
            if (to == null) {
                return fail("收款会员不存在");
            }
            if (to == user) {
                return fail("不能转账给自己");
            }
        } else {
            return fail("请选择转账对象");
        }
        if (profile(user).approve != 1) {
            return fail("请先完成实名认证");
        }
        Reply check = checkPayPassword(user, r.get("pass2"));
        if (check != null) {
            return check;
        }
        BigDecimal number = amount(r.get("number"));
        if (number == null) {
            return fail("请输入正确的转账金额");
        }
        BigDecimal step = new BigDecimal(set[8]);
        if (step.signum() > 0 && number.remainder(step).signum() != 0) {
            return fail("转账金额须为" + set[8] + "的整数倍");
        }
        if (number.compareTo(new BigDecimal(set[9])) < 0 || number.compareTo(new BigDecimal(set[10])) > 0) {
            return fail("转账金额须在" + set[9] + "至" + set[10] + "之间");
        }
        BigDecimal fee = number.multiply(new BigDecimal(set[5])).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        if (new BigDecimal(set[6]).signum() > 0 && fee.compareTo(new BigDecimal(set[6])) < 0) {
            fee = new BigDecimal(set[6]);
        }
        if (new BigDecimal(set[7]).signum() > 0) {
            fee = fee.min(new BigDecimal(set[7]));
        }
        String toName = to == user ? "" : to.nickname;
        if (!take(user, set[1], number, "transfer", "转账" + (toName.isEmpty() ? "" : "给" + toName))) {
            return fail("余额不足");
        }
        BigDecimal received = number.subtract(fee);
        book(to, set[2], received, "transfer", to == user ? "转入" + WALLETS.get(set[2]) : "收到" + user.nickname + "的转账");
        mTransfers.add(map("id", String.valueOf(mNextId++), "user", user, "to", to, "username", user.username,
                "to_username", to.username, "bank", WALLETS.get(set[1]), "to_bank", WALLETS.get(set[2]),
                "number", number.toPlainString(), "to_number", received.toPlainString(), "poundage", fee.toPlainString(),
                "exchange", "1", "remark", r.get("remark"), "status", 1, "c_remark", "", "taxtype", "1",
                "w_time", now(), "c_time", now()));
        return ok(true);
    }

    /** The transfers the user sent or received, newest first. */
    private Reply transfers(User user, Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = mTransfers.size() - 1; i >= 0; i--) {
            Map<String, Object> row = mTransfers.get(i);
            if (row.get("user") == user || row.get("to") == user) {
                rows.add(visible(row));
            }
        }
        return ok(Collections.singletonMap("list", page(rows, r.get("page"))));
    }

    /** null when the RSA-encrypted pay password matches the user's; else the refusal. */
    private Reply checkPayPassword(User user, String encrypted) {
        if (user.payPassword.isEmpty()) {
            return fail("请先设置支付密码");
        }
        return user.payPassword.equals(mServer.decrypt(encrypted)) ? null : fail("支付密码错误");
    }

    // ---- bank cards and the Alipay account ----

    /** Adds a card (empty id) or edits one; cards are in the user's real name, so the check comes first. */
    private Reply saveCard(User user, Request r) {
        Profile profile = profile(user);
        if (profile.approve != 1) {
            return fail("请先完成实名认证");
        }
        String bankId = r.get("bank_id");
        if (!BANKS.containsKey(bankId)) {
            return fail("请选择银行");
        }
        String number = r.get("bankcard");
        boolean bank = Integer.parseInt(bankId) > 2;
        if (number.isEmpty() || (bank && !number.matches("\\d{12,19}"))) {
            return fail(bank ? "银行卡号格式错误" : "请输入账号");
        }
        Map<String, Object> card = r.get("id").isEmpty() ? null : find(profile.cards, r.get("id"));
        if (!r.get("id").isEmpty() && card == null) {
            return fail("银行卡不存在");
        }
        for (Map<String, Object> other : profile.cards) {
            if (other != card && other.get("bankcard").equals(number)) {
                return fail("该账号已绑定");
            }
        }
        if (card == null) {
            card = map("id", String.valueOf(mNextId++), "is_default", profile.cards.isEmpty() ? "1" : "0", "image", "");
            profile.cards.add(card);
        }
        card.putAll(map("bank_id", bankId, "name", BANKS.get(bankId), "bankname", r.get("bankname"),
                "bankaddress", r.get("bankaddress"), "bankcard", number, "bankuser", profile.truename));
        return ok(true);
    }

    private Reply alipay(User user, Request r) {
        Map<String, Object> alipay = profile(user).alipay;
        if (alipay == null || !alipay.get("id").equals(r.get("id"))) {
            return fail("未绑定支付宝");
        }
        return ok(map("truename", alipay.get("truename"), "recognize_card", alipay.get("recognize_card")));
    }

    /** Binds (or changes) the Alipay account, after the SMS code sent to the given mobile. */
    private Reply bindAlipay(User user, Request r) {
        if (r.get("truename").isEmpty() || r.get("bankcard").isEmpty()) {
            return fail("请填写姓名和账号");
        }
        Reply check = accounts().checkSms(r.get("mobile"), r.get("verify"), true);
        if (check.status != 1) {
            return check;
        }
        Profile profile = profile(user);
        if (profile.alipay == null) {
            profile.alipay = map("id", String.valueOf(mNextId++));
        }
        profile.alipay.putAll(map("truename", r.get("truename"), "recognize_card", r.get("bankcard"), "mobile", r.get("mobile")));
        return ok(true);
    }

    // ---- the real-name check ----

    private static Map<String, Object> approveInfo(Profile profile) {
        Map<String, Object> info = map("status", String.valueOf(profile.approve), "truename", profile.truename,
                "card_no", profile.cardNo, "comment", profile.comment);
        if (profile.imgCard != null) {
            info.put("img_card", profile.imgCard);
        }
        return info;
    }

    /** A new check (or one after a refusal) waits for the review: status 0. */
    private Reply approve(User user, Request r) {
        Profile profile = profile(user);
        if (profile.approve == 0 || profile.approve == 1) {
            return fail(profile.approve == 0 ? "实名认证审核中" : "已通过实名认证");
        }
        if (r.get("truename").isEmpty()) {
            return fail("请输入真实姓名");
        }
        if (!validIdCard(r.get("card_no"))) {
            return fail("身份证号码错误");
        }
        List<String> images = Arrays.asList(r.get("img_card").split(",", -1));
        if (images.size() != 2 || images.get(0).isEmpty() || images.get(1).isEmpty()
                || images.contains("null")) {
            return fail("请上传身份证正反面照片");
        }
        profile.truename = r.get("truename");
        profile.cardNo = r.get("card_no").toUpperCase();
        profile.imgCard = images;
        profile.comment = "";
        profile.approve = 0;
        return ok(true);
    }

    /** An 18-digit ID number with its check digit (GB 11643), or a 15-digit one of the older form. */
    static boolean validIdCard(String no) {
        if (no.matches("\\d{15}")) {
            return true;
        }
        if (!no.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    // ---- addresses and regions ----

    /** The areas whose parent has this code ("" for the provinces). */
    private static List<Map<String, Object>> areas(String parent) {
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Map.Entry<String, String[]> area : AREAS.entrySet()) {
            if (area.getValue()[1].equals(parent)) {
                areas.add(map("id", area.getKey(), "name", area.getValue()[0]));
            }
        }
        return areas;
    }

    private static Map<String, Object> area(String code, String name) {
        return map("id", code, "name", name);
    }

    /** Adds (address null) or updates an address; its four regions must form a path of the tree. */
    private Reply saveAddress(User user, Request r, Map<String, Object> address) {
        if (r.get("contact").isEmpty() || r.get("address").isEmpty()) {
            return fail("请填写收货人和详细地址");
        }
        if (!r.get("tel").matches("1[0-9]{10}")) {
            return fail("手机号格式错误");
        }
        String[] levels = {"province", "city", "county", "town"};
        String parent = "";
        for (String level : levels) {
            String[] area = AREAS.get(r.get(level + "_code"));
            if (area == null || !area[1].equals(parent)) {
                return fail("请选择所在地区");
            }
            parent = r.get(level + "_code");
        }
        List<Map<String, Object>> addresses = profile(user).addresses;
        if (address == null) {
            if (!r.get("id").isEmpty()) {
                return fail("地址不存在");
            }
            address = map("id", String.valueOf(mNextId++), "is_default", addresses.isEmpty() ? 1 : 0);
            addresses.add(address);
        }
        StringBuilder area = new StringBuilder();
        for (String level : levels) {
            String code = r.get(level + "_code");
            address.put(level, area(code, AREAS.get(code)[0]));
            area.append(AREAS.get(code)[0]);
        }
        address.putAll(map("name", r.get("contact"), "mobile", r.get("tel"), "detail", r.get("address"),
                "zipcode", r.get("zipcode"), "area", area.toString()));
        if ("1".equals(r.get("is_default"))) {
            setDefault(addresses, (String) address.get("id"), 1);
        }
        return ok(true);
    }

    /** The shape the mall's order screens read: the regions as names. */
    @SuppressWarnings("unchecked")
    private static Reply addressBean(Map<String, Object> address) {
        if (address == null) {
            return fail("请先添加收货地址");
        }
        Map<String, Object> bean = map("id", address.get("id"), "name", address.get("name"),
                "mobile", address.get("mobile"), "detail", address.get("detail"));
        for (String level : new String[]{"province", "city", "county", "town"}) {
            bean.put(level, ((Map<String, Object>) address.get(level)).get("name"));
        }
        return ok(bean);
    }

    // ---- rows with an is_default flag: cards ("1"/"0") and addresses (1/0) ----

    private static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) {
            if (row.get("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> defaultOf(List<Map<String, Object>> rows, Object yes) {
        for (Map<String, Object> row : rows) {
            if (yes.equals(row.get("is_default"))) {
                return row;
            }
        }
        return null;
    }

    private static Reply setDefault(List<Map<String, Object>> rows, String id, Object yes) {
        Map<String, Object> chosen = find(rows, id);
        if (chosen == null) {
            return fail("记录不存在");
        }
        Object no = yes instanceof String ? "0" : (Object) 0;
        for (Map<String, Object> row : rows) {
            row.put("is_default", row == chosen ? yes : no);
        }
        return ok(true);
    }

    /** Deletes a row; when it was the default, the first one left becomes the default. */
    private static Reply delete(List<Map<String, Object>> rows, String id, Object yes) {
        Map<String, Object> row = find(rows, id);
        if (row == null) {
            return fail("记录不存在");
        }
        rows.remove(row);
        if (yes.equals(row.get("is_default")) && !rows.isEmpty()) {
            setDefault(rows, (String) rows.get(0).get("id"), yes);
        }
        return ok(true);
    }

    // ---- profile, passwords, mobile, WeChat/QQ ----

    /** Sets the fields the request carries non-empty; the avatar, nickname and sex are the account's. */
    private Reply setUserInfo(User user, Request r) {
        if (!r.get("nickname").isEmpty()) {
            user.nickname = r.get("nickname");
        }
        if (!r.get("avatar").isEmpty()) {
            user.logo = r.get("avatar");
        }
        if (!r.get("sex").isEmpty()) {
            user.sex = r.get("sex");
        }
        for (String key : new String[]{"birthday", "province", "city", "county", "town", "province_code",
                "city_code", "county_code", "town_code", "address"}) {
            if (!r.get(key).isEmpty()) {
                profile(user).info.put(key, r.get(key));
            }
        }
        return ok(true);
    }

    /** type pwd: the login password (old one needed); type pay: the pay password (old one needed once set). */
    private Reply editPassword(User user, Request r) {
        String old = r.get("oldPwd").isEmpty() ? "" : mServer.decrypt(r.get("oldPwd"));
        String password = mServer.decrypt(r.get("newPwd"));
        if (password == null || password.length() < 6) {
            return fail("密码长度不能少于6位");
        }
        if (!password.equals(mServer.decrypt(r.get("rePwd")))) {
            return fail("两次输入的密码不一致");
        }
        if ("pay".equals(r.get("type"))) {
            if (!user.payPassword.isEmpty() && !user.payPassword.equals(old)) {
                return fail("原支付密码错误");
            }
            user.payPassword = password;
        } else {
            if (!user.password.equals(old)) {
                return fail("原密码错误");
            }
            user.password = password;
        }
        return ok(Collections.singletonMap("guid", r.guid()));
    }

    /** Sends a code to a registered mobile through the account part's SMS path. */
    private static Reply sendSms(Map<String, Route> routes, String mobile) throws Exception {
        if (mobile.isEmpty()) {
            return fail("未绑定手机号");
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", mobile);
        return routes.get("user/verify/GetSmsVerify").handle(new Request(fields));
    }

    /** The code sent to the bound mobile proves the owner: answers a token for the next step. */
    private Reply validateMobile(User user, Request r) {
        Reply check = accounts().checkSms(user.mobile, r.get("verify"), true);
        if (check.status != 1) {
            return check;
        }
        profile(user).mobileToken = UUID.randomUUID().toString();
        return ok(profile(user).mobileToken);
    }

    private Reply bindMobile(User user, Request r) {
        Profile profile = profile(user);
        if (!user.mobile.isEmpty() && (profile.mobileToken == null || !profile.mobileToken.equals(r.get("token")))) {
            return fail("请先验证原手机号");
        }
        String mobile = r.get("mobile");
        if (!mobile.matches("1[0-9]{10}")) {
            return fail("手机号格式错误");
        }
        if (accounts().byName(mobile) != null) {
            return fail("该手机号已注册");
        }
        Reply check = accounts().checkSms(mobile, r.get("verify"), true);
        if (check.status != 1) {
            return check;
        }
        user.mobile = mobile;
        profile.mobileToken = null;
        return ok(true);
    }

    /** The openid bound to the user for a type ("weixin", "qq"), or null. */
    private static String boundOpenid(User user, String type) {
        for (Map.Entry<String, User> entry : accounts().mSocial.entrySet()) {
            if (entry.getValue() == user && entry.getKey().startsWith(type + ":")) {
                return entry.getKey().substring(type.length() + 1);
            }
        }
        return null;
    }

    private static List<Map<String, Object>> bindList(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map("type", "mobile", "name", "手机号", "status", user.mobile.isEmpty() ? 0 : 1, "target", user.mobile));
        String[][] types = {{"weixin", "微信"}, {"qq", "QQ"}};
        for (String[] type : types) {
            String openid = boundOpenid(user, type[0]);
            list.add(map("type", type[0], "name", type[1], "status", openid == null ? 0 : 1,
                    "target", openid == null ? "" : openid));
        }
        return list;
    }

    /** iscreate 2: binds the signed-in user to the WeChat/QQ account. */
    private Reply bindSocial(User user, Request r) {
        String type = r.get("type");
        if (type.isEmpty() || r.get("openid").isEmpty()) {
            return fail("授权失败");
        }
        if (accounts().mSocial.containsKey(type + ":" + r.get("openid"))) {
            return fail("该账号已绑定");
        }
        if (boundOpenid(user, type) != null) {
            return fail("已绑定其他账号，请先解绑");
        }
        accounts().mSocial.put(type + ":" + r.get("openid"), user);
        return ok(true);
    }

    private Reply unbind(User user, Request r) {
        String openid = boundOpenid(user, r.get("type"));
        if (openid == null) {
            return fail("未绑定");
        }
        accounts().mSocial.remove(r.get("type") + ":" + openid);
        return ok(true);
    }

    /** Adds this part's fields to the account part's info of the signed-in user (not to others'). */
    @SuppressWarnings("unchecked")
    private Reply withMine(Reply reply) {
        if (reply.status != 1 || !(reply.data instanceof Map)) {
            return reply;
        }
        Map<String, Object> info = (Map<String, Object>) reply.data;
        User user = accounts().byName(String.valueOf(info.get("username")));
        Profile profile = profile(user);
        info.putAll(profile.info);
        info.put("approve_user", profile.approve);
        info.put("zfb_bind", profile.alipay == null ? 0 : Integer.parseInt((String) profile.alipay.get("id")));
        info.put("money", balance(user, "money").toPlainString());
        info.put("acc_profit", profit(user, 0).toPlainString());
        info.put("today_profit", profit(user, LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()).toPlainString());
        return reply;
    }

    /** What the user's profit wallet was credited with since a time (seconds). */
    private synchronized BigDecimal profit(User user, long since) {
        BigDecimal sum = money(0);
        for (Entry entry : mHistory) {
            if (entry.user == user && entry.wallet.equals("profit") && entry.number.signum() > 0 && entry.time >= since) {
                sum = sum.add(entry.number);
            }
        }
        return sum;
    }

    /** Adds the profile to the account the login paths answer (the app keeps it as the Account). */
    @SuppressWarnings("unchecked")
    private Reply withProfile(Reply reply) {
        if (reply.status == 1 && reply.data instanceof Map && ((Map<String, Object>) reply.data).containsKey("userName")) {
            Map<String, Object> account = (Map<String, Object>) reply.data;
            Profile profile = profile(accounts().byName(String.valueOf(account.get("userName"))));
            account.putAll(profile.info);
            if (profile.approve == 1) {
                account.put("name", profile.truename);
            }
        }
        return reply;
    }

    // ---- helpers ----

    private Profile profile(User user) {
        return mProfiles.computeIfAbsent(user, u -> new Profile());
    }

    /** A row without the server's own keys (user, to). */
    private static Map<String, Object> visible(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.remove("user");
        copy.remove("to");
        return copy;
    }

    /** One page (1-based, 10 rows) of a list: data and current_page. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, String page) {
        int p = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
        int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE);
        return map("data", rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)), "current_page", p,
                "per_page", PAGE_SIZE, "total", rows.size());
    }

    private static List<Map<String, Object>> keyNames(Map<String, String> names) {
        List<Map<String, Object>> list = new ArrayList<>();
        names.forEach((key, name) -> list.add(map("key", key, "name", name)));
        return list;
    }

    private static List<Map<String, Object>> idNames(Map<String, String> names) {
        List<Map<String, Object>> list = new ArrayList<>();
        names.forEach((id, name) -> list.add(map("id", id, "name", name)));
        return list;
    }

    /** A positive amount of at most two decimals, or null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            return amount.signum() > 0 && amount.scale() <= 2 ? amount.setScale(2) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static BigDecimal money(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A map of alternating keys and values, in order. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
