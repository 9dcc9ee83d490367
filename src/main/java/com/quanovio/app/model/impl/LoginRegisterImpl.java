/*
 * Implements the login and registration model over a Retrofit service and the account table. Each
 * public method packs its arguments into a Request map and returns the service Observable. The
 * three login paths add a doOnNext hook: when a reply succeeds and carries an Account,
 * saveLoginAccountToDb runs on an io thread. That method demotes stored current rows, stamps the
 * account and, if it validates, marks it current, hands it to AppApplication and inserts or
 * updates it. A failed password login instead clears current rows and the application's login
 * account.
 */
package com.quanovio.app.model.impl;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.quanovio.app.AppApplication;
import com.quanovio.app.base.model.impl.BaseImpl;
import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.AccountDao;
import com.quanovio.app.im.pojo.RegisterRequest;
import com.quanovio.app.im.pojo.Request;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.model.ModelContact;
import com.quanovio.app.model.net.service.LoginRegisterService;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

public class LoginRegisterImpl extends BaseImpl
        implements ModelContact.LoginRegister {

    private LoginRegisterService mLoginRegisterService;
    private AccountDao mAccountDao;

    public LoginRegisterImpl() {
        // mRetrofit comes from BaseImpl; the service proxy and DAO are built once here and reused
        // by every call on this instance.
        mLoginRegisterService = mRetrofit.create(LoginRegisterService.class);
        mAccountDao = DBHelper.getInstance().getAccountDao();
    }

    /**
     * 自动登录，这里无data则内部：Result<Account>包装
     */
    @Override
    public Observable<Result<Account>> autoLogin() {
        // The cached login account picks the branch: null means there is no earlier login, so no
        // network request is made.
        Account loginAccount = AppApplication.getInstance().getAccount();

        Observable<Result<Account>> observable;
        if (loginAccount == null) {
            // Produces a local result with status 0, the info message and no data, so this branch
            // never reaches saveLoginAccountToDb.
            observable = Observable.fromCallable(new Callable<Result<Account>>() {
                @Override
                public Result<Account> call() throws Exception {
                    Result<Account> result = new Result<Account>();
                    result.setStatus(0);
                    result.setInfo("no login records");
                    return result;
                }
            });
        } else {
            // No keys or values of its own are passed; the map holds only what getRequest builds
            // for null arrays.
            Request request = getRequest(null, null);
            Observable<Result<Account>> observale = mLoginRegisterService.autoLogin(request.map)
                    .map(new Function<Result, Result<Account>>() {
                        @Override
                        public Result apply(Result result) throws Exception {
                            Result<Account> r = new Result<Account>();
                            r.setStatus(result.getStatus());
                            r.setInfo(result.getInfo());
                            r.setData(loginAccount);

                            return r;
                        }
                    });

            observable = observale.doOnNext(new Consumer<Result<Account>>() {
                @Override
                public void accept(Result<Account> data) throws Exception {
                    // Data was just set to the non-null cached account, so saving depends only on
                    // isSuccess; on success the cached account is re-stamped and stored again as
                    // current.
                    if (data != null && data.isSuccess() && data.getData() != null) {
                        saveLoginAccountToDb(data);
                    }
                }
            });
        }

        return observable;
    }

    @Override
    public Observable<Result<Account>> login(String name, String passwd) {
        // keys[i] pairs with values[i] when getRequest builds the map, so both arrays must keep
        // the same order and length.
        String[] keys = {"name","passwd","APPAUTH"};
        String[] values = {name,passwd,""};
        Request request = getRequest(keys,values);

        Observable<Result<Account>> observale = mLoginRegisterService.login(request.map);

        // A successful reply with an account is persisted; an unsuccessful one demotes every
        // current row and clears the app's login account, so a rejected password leaves no current
        // login locally.
        return observale.doOnNext(new Consumer<Result<Account>>() {
            @Override
            public void accept(Result<Account> data) throws Exception {
                if (data != null && data.isSuccess() && data.getData() != null) {
                    saveLoginAccountToDb(data);
                } else if (!data.isSuccess()) {
                    reSetAccount();
                }
            }
        });
    }

    /**
     * Requires the account and all five fields to be non-null; saveLoginAccountToDb sets
     * createTime just before calling this, so there createTime cannot be the failing field.
     */
    private boolean validate(Account account) {
        return account != null && account.getAccessToken() != null &&
                account.getInnerAccount() != null && account.getAccount() != null &&
                account.getNickName() != null && account.getCreateTime() != null;
    }

    /**
     * Logs into the EMClient chat SDK; on success it loads all groups and conversations, while
     * errors are only logged and progress is ignored.
     */
    private void hLogin(String userName, String usePwd) {
        EMClient.getInstance().login(userName, usePwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.d("devtag", "huanxin login success");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.d("devtag", "huanxin login fail");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Sets Current to 0 on every row whose Current is 1, writing them in one transaction, then
     * drops the in-memory login account.
     */
    private void reSetAccount() {
        List<Account> logins = mAccountDao.queryBuilder().where(AccountDao.Properties.Current.eq("1")).build()
                .forCurrentThread()
                .list();
        if (logins != null && logins.size() > 0) {
            for (int i = 0; i < logins.size(); i++) {
                logins.get(i).setCurrent(0);
            }
            mAccountDao.updateInTx(logins);
        }

        AppApplication.getInstance().clearLoginAccount();
    }

    private void saveLoginAccountToDb(Result<Account> data) {
        Account account = data.getData();

        // The work runs on an io thread, so the caller's doOnNext returns before the database and
        // AppApplication are updated.
        Observable.fromArray(account).subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {
                        // A row matching either the inner account or the account name counts as
                        // this user, so two rows can match when each matches a different field.
                        List<Account> accounts = mAccountDao.queryBuilder().
                                whereOr(
                                        AccountDao.Properties.InnerAccount.eq(account.getInnerAccount()),
                                        AccountDao.Properties.Account.eq(account.getAccount())
                                ).build()
                                .forCurrentThread()
                                .list();
                        List<Account> logins = mAccountDao.queryBuilder().where(AccountDao.Properties.Current.eq("1")).build()
                                .forCurrentThread()
                                .list();
                        // Earlier current rows are demoted even if the new account then fails
                        // validation, which leaves no current row in that case.
                        if (logins != null && logins.size() > 0) {
                            for (int i = 0; i < logins.size(); i++) {
                                logins.get(i).setCurrent(0);
                            }
                            mAccountDao.updateInTx(logins);
                        }
                        //时间已经是秒为单位
                        long time = System.currentTimeMillis() / 1000;
                        // Integer division truncates, so 12,345 ms becomes 12; this stamp
                        // overwrites any createTime the server sent.
                        account.setCreateTime(time);
                        if (validate(account)) {
                            account.setCurrent(1);
                            AppApplication.getInstance().setAccount(account);
                            LogUtil.d("devtag", "save Account="+ account.toString());
                            // No match inserts a new row; one match takes that row's id so update
                            // overwrites it; two or more matches are deleted and replaced by one
                            // insert, collapsing duplicates.
                            if (accounts == null || accounts.size() == 0) {
                                LogUtil.d("devtag", "insert account");
                                mAccountDao.insert(account);
                            } else {
                                LogUtil.d("devtag", "update account");
                                if (accounts.size() == 1) {
                                    account.setId(accounts.get(0).getId());
                                    mAccountDao.update(account);
                                } else {
                                    mAccountDao.deleteInTx(accounts);
                                    mAccountDao.insert(account);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public Observable<Result<Account>> loginBySms(String name, String verify) {
        String[] keys = {"name","verify","APPAUTH"};
        String[] values = {name,verify,""};
        Request request = getRequest(keys,values);

        Observable<Result<Account>> observale = mLoginRegisterService.loginBySms(request.map);

        // Unlike password login, an unsuccessful SMS login leaves the current account and its rows
        // untouched.
        return observale.doOnNext(new Consumer<Result<Account>>() {
            @Override
            public void accept(Result<Account> data) throws Exception {
                if (data != null && data.isSuccess() && data.getData() != null) {
                    saveLoginAccountToDb(data);
                }
            }
        });
    }

    @Override
    public Observable<Result> register(RegisterRequest registerRequest) {
        // Six registration fields map in order to these keys; the reply is returned as is, so
        // registering stores nothing locally.
        String[] keys = {"intro","nickname","mobile","verify","passwd_one","APPAUTH"};
        String[] values = {registerRequest.getIntro(),registerRequest.getNickname(),registerRequest.getMobile(),registerRequest.getVerify(),registerRequest.getPasswd_one(),""};
        Request request = getRequest(keys,values);

        Observable<Result> observale = mLoginRegisterService.register(request.map);
        return observale;
    }

    @Override
    public Observable<Result> getSmsVerify(String mobile) {
        String[] keys = {"mobile"};
        String[] values = {mobile};
        Request request = getRequest(keys,values);

        Observable<Result> boservale = mLoginRegisterService.getSmsVerify(request.map);
        return boservale;
    }

    @Override
    public Observable<Result> getRegistSmsVerify(String mobile) {
        // Uses the same service method as getSmsVerify, adding only type set to reg.
        String[] keys = {"mobile","type"};
        String[] values = {mobile,"reg"};
        Request request = getRequest(keys,values);

        Observable<Result> boservale = mLoginRegisterService.getSmsVerify(request.map);
        return boservale;
    }

    @Override
    public Observable<Result> findPwd(String mobile, String password,String verify) {
        String[] keys = {"type","mode","mobile","email","password","verify","verify_type"};
        // Only mobile, password and verify come from the caller; type, mode, email and verify_type
        // are sent with the fixed values shown.
        String[] values = {"1","1",mobile,"",password,verify,"4"};

        Request request = getRequest(keys,values);

        Observable<Result> observable = mLoginRegisterService.findPwd(request.map);
        return observable;
    }

    @Override
    public Observable<Result> checkSms(String mobile, String verify) {
        String[] keys = {"mobile","verify"};
        String[] values = {mobile,verify};
        Request request = getRequest(keys,values);

        Observable<Result> observable = mLoginRegisterService.checkSms(request.map);
        return observable;
    }

    @Override
    public Observable<Result<UserInfo>> getUserInfo(String id, String name) {
        // The name is sent under the key username.
        String[] keys = {"username"};
        String[] values = {name};
        Request request = getRequest(keys,values);

        Observable<Result<UserInfo>> observable = mLoginRegisterService.getUserInfo(request.map);
        return observable;
    }
}
