package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;
import stubserver.StubServer.Route;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * The account paths of the stand-in backend: login (password, SMS code, saved token), register,
 * SMS codes, password reset, WeChat/QQ binding, the agreement and the user info.
 * <p>
 * SMS codes are kept per mobile and printed on the console: the SMS gateway's plain stand-in. A
 * code is checked without being used up by CheckSmsVerifyValid, and used up by the request that
 * acts on it. The WeChat code-for-openid exchange has no reachable service here, so a WeChat code
 * is taken as the user's openid, and the profile it gives (nickname, avatar, sex) is made from it.
 * <p>
 * Invite codes are the users' names (IDs), each changed once at most; the system property {@value #PROP_INVITE} (or the
 * server's --invite=CODE flag) makes a code required on registration and adds CODE as a valid one.
 */
public class Accounts {

    public static final String PROP_INVITE = "stubserver.invite";

    /** A user account as the server keeps it. */
    static class User {
        String username;
        String mobile;
        String password;
        String payPassword = "";
        String nickname;
        String logo = "";
        String sex = "";
        String intro = "";
        /** the user's own invite code: its name (ID) until it is changed, once (SetIntroCode) */
        String code;
        /** the member level: 1 until the operator raises it (setRank) */
        int rank = 1;
    }

    private final StubServer mServer;
    private final SecureRandom mRandom = new SecureRandom();
    final List<User> mUsers = new ArrayList<>();
    /** token (guid) → user */
    private final Map<String, User> mTokens = new HashMap<>();
    /** "type:openid" → user */
    final Map<String, User> mSocial = new HashMap<>();
    /** mobile → last SMS code sent */
    private final Map<String, String> mSms = new HashMap<>();

    Accounts(StubServer server) {
        mServer = server;
    }

    void addRoutes(Map<String, Route> routes) {
        routes.put("user/login/Login", this::login);
        routes.put("user/login/LoginBySms", this::loginBySms);
        routes.put("user/login/AutoLogin", this::autoLogin);
        routes.put("user/login/GetBindOrSocialInfo", this::socialInfo);
        routes.put("user/login/BindUserBySocial", this::bindSocial);
        routes.put("user/register/RegisterApp", this::register);
        routes.put("user/register/GetRegisterInfo", this::registerInfo);
        routes.put("user/verify/GetSmsVerify", this::sendSms);
        routes.put("user/verify/CheckSmsVerifyValid", r -> checkSms(r.get("mobile"), r.get("verify"), false));
        routes.put("user/password/FindPwd", this::findPwd);
        routes.put("user/user/CheckMobileExist", r -> ok(byMobile(r.get("mobile")) != null));
        routes.put("user/user/GetAgreement", r -> ok("<h3>用户注册协议</h3><p>注册即表示您同意本协议。</p>"));
        routes.put("user/user/getUserInfo", this::userInfo);
        routes.put("user/user/GetUserInfo", this::userInfo);
        routes.put("user/user/SetIntroCode", this::setIntroCode);
    }

    /** The last SMS code sent to a mobile (what the phone would show), or null. */
    public synchronized String smsCode(String mobile) {
        return mSms.get(mobile);
    }

    /** The operator's side: sets the member level of the user with this mobile. */
    public synchronized void setRank(String mobile, int rank) {
        byName(mobile).rank = rank;
    }

    /** The user a request's guid belongs to, or null when the token is unknown. */
    User byToken(String guid) {
        return mTokens.get(guid);
    }

    private User byMobile(String mobile) {
        for (User user : mUsers) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** Looks a login name up as mobile or as user name (ID). */
    User byName(String name) {
        for (User user : mUsers) {
            if (user.mobile.equals(name) || user.username.equals(name)) {
                return user;
            }
        }
        return null;
    }

    private Reply login(Request r) {
        User user = byName(r.get("name"));
        if (user == null) {
            return fail("账号不存在");
        }
        if (!user.password.equals(mServer.decrypt(r.get("passwd")))) {
            return fail("密码错误");
        }
        return ok(account(user));
    }

    private Reply loginBySms(Request r) {
        User user = byMobile(r.get("name"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        Reply check = checkSms(user.mobile, r.get("verify"), true);
        return check.status == 1 ? ok(account(user)) : check;
    }

    private Reply autoLogin(Request r) {
        return byToken(r.guid()) != null ? ok(true) : fail("登录已失效，请重新登录");
    }

    private Reply sendSms(Request r) {
        String mobile = r.get("mobile");
        if (!mobile.matches("1[0-9]{10}")) {
            return fail("手机号格式错误");
        }
        boolean registered = byMobile(mobile) != null;
        if ("reg".equals(r.get("type")) && registered) {
            return fail("该手机号已注册");
        }
        if (!"reg".equals(r.get("type")) && !registered) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mSms.put(mobile, code);
        System.out.println("[sms] " + mobile + " 验证码 " + code);
        return ok(true);
    }

    /** Checks a code; {@code use} drops it once it has been accepted. */
    Reply checkSms(String mobile, String code, boolean use) {
        if (code.isEmpty()) {
            return fail("请输入验证码");
        }
        if (!code.equals(mSms.get(mobile))) {
            return fail("验证码错误");
        }
        if (use) {
            mSms.remove(mobile);
        }
        return ok(true);
    }

    private Reply registerInfo(Request r) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("show", Arrays.asList("intro"));
        info.put("require", inviteRequired()
                ? Arrays.asList("mobile", "password", "intro") : Arrays.asList("mobile", "password"));
        info.put("introducer", Arrays.asList("free", "intro"));
        return ok(info);
    }

    private static boolean inviteRequired() {
        String code = System.getProperty(PROP_INVITE);
        return code != null && !code.isEmpty();
    }

    /** Refuses a missing invite code when one is required, and any code that names no one. */
    private Reply checkInvite(String intro) {
        if (intro.isEmpty()) {
            return inviteRequired() ? fail("请输入邀请码") : ok(true);
        }
        boolean known = intro.equals(System.getProperty(PROP_INVITE));
        for (User user : mUsers) {
            known |= user.code.equals(intro);
        }
        return known ? ok(true) : fail("邀请码不存在");
    }

    private Reply register(Request r) {
        return create(r.get("mobile"), r.get("verify"), r.get("intro"), r.get("passwd_one"), r.get("nickname"));
    }

    /** A new user, after the mobile, SMS code, invite code and password are checked. */
    private Reply create(String mobile, String verify, String intro, String encryptedPassword, String nickname) {
        if (!mobile.matches("1[0-9]{10}")) {
            return fail("手机号格式错误");
        }
        if (byMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        String password = mServer.decrypt(encryptedPassword);
        if (password == null || password.isEmpty()) {
            return fail("密码格式错误");
        }
        Reply check = checkInvite(intro);
        if (check.status == 1) {
            check = checkSms(mobile, verify, true);
        }
        if (check.status != 1) {
            return check;
        }
        User user = new User();
        user.username = String.valueOf(100001 + mUsers.size());
        user.mobile = mobile;
        user.password = password;
        user.nickname = nickname.isEmpty() ? mobile : nickname;
        user.intro = intro;
        user.code = user.username;
        mUsers.add(user);
        return ok(true);
    }

    private Reply findPwd(Request r) {
        User user = byMobile(r.get("mobile"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        String password = mServer.decrypt(r.get("password"));
        if (password == null || password.isEmpty()) {
            return fail("密码格式错误");
        }
        Reply check = checkSms(user.mobile, r.get("verify"), true);
        if (check.status != 1) {
            return check;
        }
        if ("2".equals(r.get("type"))) {
            user.payPassword = password;
        } else {
            user.password = password;
        }
        return ok(true);
    }

    /** WeChat (type weixin, code) or QQ (type qq, openid): a bound user logs in, others must bind. */
    private Reply socialInfo(Request r) {
        String openid = "weixin".equals(r.get("type")) ? r.get("code") : r.get("openid");
        if (openid.isEmpty()) {
            return fail("授权失败");
        }
        User user = mSocial.get(r.get("type") + ":" + openid);
        if (user != null) {
            return ok(account(user));
        }
        Map<String, Object> unbound = new LinkedHashMap<>();
        unbound.put("status", 0);
        unbound.put("openid", openid);
        if ("weixin".equals(r.get("type"))) {
            unbound.put("nickName", "微信用户" + openid);
            unbound.put("ico", "");
            unbound.put("gender", String.valueOf(Math.abs(openid.hashCode() % 2)));
        }
        return ok(unbound);
    }

    /** iscreate 1: a new user (SMS code needed); iscreate 0: an existing one (its password needed). */
    private Reply bindSocial(Request r) {
        String key = r.get("type") + ":" + r.get("openid");
        if (r.get("type").isEmpty() || r.get("openid").isEmpty()) {
            return fail("授权失败");
        }
        if (mSocial.containsKey(key)) {
            return fail("该账号已绑定");
        }
        User user;
        if ("1".equals(r.get("iscreate"))) {
            Reply created = create(r.get("name"), r.get("verify"), r.get("intro"), r.get("pass"), r.get("nickname"));
            if (created.status != 1) {
                return created;
            }
            user = mUsers.get(mUsers.size() - 1);
            user.logo = r.get("logo");
            user.sex = r.get("sex");
        } else {
            user = byName(r.get("name"));
            if (user == null) {
                return fail("账号不存在");
            }
            if (!user.password.equals(mServer.decrypt(r.get("pass")))) {
                return fail("密码错误");
            }
        }
        mSocial.put(key, user);
        return ok(true);
    }

    private Reply userInfo(Request r) {
        User user = r.get("username").isEmpty() ? byToken(r.guid()) : byName(r.get("username"));
        if (user == null) {
            return fail(r.get("username").isEmpty() ? "请先登录" : "账号不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("username", user.username);
        info.put("nickname", user.nickname);
        info.put("mobile", user.mobile);
        info.put("avatar", user.logo);
        info.put("logo", user.logo);
        info.put("sex", user.sex);
        info.put("pay_password", user.payPassword.isEmpty() ? "" : "1");
        info.put("intro_code", user.code);
        info.put("change_code", user.code.equals(user.username) ? 1 : 0);
        info.put("intro_num", String.valueOf(mUsers.stream().filter(u -> u.intro.equals(user.code)).count()));
        info.put("rank", String.valueOf(user.rank));
        info.put("rank_name", "VIP" + user.rank);
        info.put("wx_bind", bound(user, "weixin") ? 1 : 0);
        return ok(info);
    }

    private Reply setIntroCode(Request r) {
        User user = byToken(r.guid());
        String code = r.get("intro_code");
        if (user == null || !user.code.equals(user.username)) {
            return fail(user == null ? "请先登录" : "邀请码只能修改一次");
        }
        if (code.isEmpty() || mUsers.stream().anyMatch(u -> u.code.equals(code) || u.username.equals(code))) {
            return fail("邀请码已存在");
        }
        mUsers.stream().filter(u -> u.intro.equals(user.code)).forEach(u -> u.intro = code);   // who invited whom stays
        user.code = code;
        return ok(true);
    }

    private boolean bound(User user, String type) {
        for (Map.Entry<String, User> entry : mSocial.entrySet()) {
            if (entry.getValue() == user && entry.getKey().startsWith(type + ":")) {
                return true;
            }
        }
        return false;
    }

    /** The Account the app stores (keys are its field names): the user with a new token, status 1 (logged in). */
    private Map<String, Object> account(User user) {
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        mTokens.put(token.toString(), user);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("accessToken", token.toString());
        account.put("account", user.mobile);
        account.put("innerAccount", user.username);
        account.put("userName", user.username);
        account.put("nickName", user.nickname);
        account.put("ico", user.logo);
        account.put("gender", user.sex);
        account.put("status", 1);
        return account;
    }
}
