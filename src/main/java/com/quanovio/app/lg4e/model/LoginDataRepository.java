/*
 * A singleton repository that serves login, registration and stored-account requests by sending
 * them to a network source (LoginRegister) or a local account store (AccountImpl). Almost every
 * public method builds an Observable from one of the two, composes io_main so the work runs on the
 * IO scheduler and results arrive on the Android main thread, then subscribes the caller's
 * NextSubscriber. After a successful login or auto-login it also sets the account on the
 * application, saves it locally, and in most paths starts the chat service through easeLogin.
 * These saves run as separate fire-and-forget subscriptions whose errors are only logged.
 */
package com.quanovio.app.lg4e.model;

import android.util.Log;

import com.quanovio.app.AppApplication;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.sevices.EaseService;
import com.quanovio.app.im.pojo.RegisterRequest;
import com.quanovio.app.im.pojo.UserInfo;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.impl.local.AccountImpl;
import com.quanovio.app.lg4e.model.impl.local.LgLocalContract;
import com.quanovio.app.lg4e.model.impl.net.LgNetContract;
import com.quanovio.app.lg4e.model.impl.net.LoginRegister;
import com.quanovio.app.lg4e.pojo.RegisterInfo;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * 登录相关的数据仓库，整合本地账号存储与网络请求。
 */

public class LoginDataRepository implements LoginDataContract{
    /**
     * Used only by failure; the other log calls pass the same text as a literal.
     */
    private static final String TAG = "LoginDataRepository";
    /**
     * Created lazily by getInstance; every caller then shares the same network and local sources.
     */
    private static LoginDataRepository mModelRepository = null;
    private AppApplication application=AppApplication.getInstance();
    private LgNetContract mNetContract=new LoginRegister();
    private LgLocalContract mLocalContract=new AccountImpl();
    private LoginDataRepository(){}
    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each building an
     * instance.
     */
    public static LoginDataRepository getInstance(){
        if(mModelRepository==null){
            synchronized (LoginDataRepository.class){
                if(mModelRepository==null){
                    mModelRepository=new LoginDataRepository();
                }
            }
        }
        return mModelRepository;
    }
    /**
     * Error callback for the background saves: it logs the stack trace at info level and goes no
     * further, so a failed save never reaches the caller's subscriber.
     */
    final void failure(Throwable throwable){
        LogUtil.i(TAG, Log.getStackTraceString(throwable));
    }
    /**
     * Success callback for the background saves; the saved result is ignored.
     */
    final void success(Object aBoolean){}

    /**
     * Generic so compose keeps the element type. subscribeOn moves the upstream work to the IO
     * pool, and observeOn delivers onNext and onError on the main thread, so subscribers may
     * update views.
     */
    public static <T> ObservableTransformer<T,T> io_main(){
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void mobileRequire(NextSubscriber<RegisterInfo> subscriber) {
        mNetContract.mobileRequire()
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * Synchronous, unlike the other methods: it runs on the caller's thread with no scheduler
     * applied.
     */
    @Override
    public Account getCurrentAccount() {
        return mLocalContract.getCurrentAccount();
    }

    @Override
    public void deleteByAccount(Account account, NextSubscriber<Boolean> subscriber) {
        mLocalContract.deleteByAccount(account)
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void getAccounts(NextSubscriber<List<Account>> subscriber) {
        mLocalContract.getAccounts()
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void getThirdPartyInfo(Map params, NextSubscriber<Account> subscriber) {
        mNetContract.getThirdPartyInfo(params)
                .doOnNext(account -> {
                    // Only status 1 stores the account; any other value passes through to the
                    // subscriber without being saved.
                    if(account.status==1) {
                        application.setAccount(account);
                        // flatMap makes the insert wait until reset has emitted. The chain runs on
                        // its own IO subscription, so the subscriber may get the account before
                        // the save finishes.
                        mLocalContract.reSetAccount().flatMap(reset -> mLocalContract.insertOrUpdateAccount(account))
                                .subscribeOn(Schedulers.io())
                                .subscribe(this::success, this::failure);
                    }
                })
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void bindUser(Map params, NextSubscriber<Boolean> subscriber) {
        mNetContract.bindUser(params)
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * Reads the stored auto-login account. If its account field is null, it emits false with no
     * network call. Otherwise it checks the session over the network: true starts the chat
     * service, and false blanks the access token. In both cases the account is saved again, so a
     * rejected session leaves an empty token in storage.
     */
    @Override
    public void autoLogin(NextSubscriber<Boolean> subscriber) {
        mLocalContract.getAutoLoginAccount()
                .flatMap(account -> {
                    if(account.account==null){
                        LogUtil.i("LoginDataRepository","==========11111==");
                        return Observable.just(false);
                    }else {
                        LogUtil.i("LoginDataRepository","==========1222==");
                        application.setAccount(account);
                        return mNetContract.autoLogin()
                                .doOnNext(aBoolean -> {
                                    if(aBoolean){
                                        easeLogin(account);
                                    }else {
                                        account.accessToken="";
                                    }
                                    // Subscribed apart from the outer chain, so the boolean sent
                                    // to the subscriber does not wait for this write.
                                    mLocalContract.insertOrUpdateAccount(account)
                                            .compose(io_main())
                                            .subscribe(this::success, this::failure);

                                });
                    }
                })
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * Same check as the stored-account variant, but for an account the caller supplies. The
     * account must be non-null because toString is called before the null check on its field.
     */
    @Override
    public void autoLogin(Account account, NextSubscriber<Boolean> subscriber) {
        LogUtil.i("LoginDataRepository",account.toString());
        if(account.account==null){
            // No scheduler is composed here, so false is delivered at once on the calling thread
            // rather than on the main thread.
            Observable.just(false).subscribe(subscriber);
        }else {
            application.setAccount(account);
            mNetContract.autoLogin()
                    .doOnNext(aBoolean -> {
                        if(aBoolean){
                            easeLogin(account);
                        }else {
                            account.accessToken="";
                        }
                        mLocalContract.insertOrUpdateAccount(account)
                                .compose(io_main())
                                .subscribe(this::success, this::failure);

                    })
                    .compose(io_main())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void insertOrUpdateAccount(Account account, NextSubscriber<Boolean> subscriber) {
        mLocalContract.insertOrUpdateAccount(account)
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void findPwd(String mobile, String password, String verify,String type, NextSubscriber<Boolean> subscriber) {
        mNetContract.findPwd(mobile, password, verify,type)
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void getRegisterRule(NextSubscriber<String> subscriber) {
        mNetContract.getRegisterRule()
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void checkMobile(String mobile, NextSubscriber<Boolean> subscriber) {
        mNetContract.checkMobile(mobile)
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * A non-null innerAccount counts as a successful login. The typed name is recorded with
     * setLoginUser before the account is published and saved.
     */
    @Override
    public void login(String name, String pwd, NextSubscriber<Account> subscriber) {
        mNetContract.login(name, pwd)
                .doOnNext(account -> {
                    LogUtil.i("LoginDataRepository","==============================");
                    if (account.innerAccount != null) {
                        LogUtil.i("LoginDataRepository","==============================222222222222222");
                        account.setLoginUser(name);
                        application.setAccount(account);
                        LogUtil.i("LoginDataRepository",account.toString());
                        mLocalContract.reSetAccount().flatMap(reset -> mLocalContract.insertOrUpdateAccount(account))
                                .subscribeOn(Schedulers.io())
                                .subscribe(this::success, this::failure);
                        // Starts the chat service right after the save is launched, without
                        // waiting for the save to finish.
                        easeLogin(account);
                    }
                })
                .compose(io_main())
                .subscribe(subscriber);
    }
    /**
     * Signs the account in to the chat service: its innerAccount is the chat user.
     */
    private void easeLogin(Account account){
        // Takes the innerAccount as the chat user and the accessToken as its credential. After a
        // rejected auto-login this token is the empty string.
        EaseService.startEaseService(application, account.innerAccount, account.accessToken);
    }
    @Override
    public void register(RegisterRequest requst, NextSubscriber<Boolean> subscriber) {
        mNetContract.register(requst)
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void loginBySms(String name, String verify, NextSubscriber<Account> subscriber) {
        // Same success test as password login, but it does not record a login name, and it starts
        // the chat service before the save begins.
        mNetContract.loginBySms(name, verify)
                .doOnNext(account -> {
                    if (account.innerAccount != null) {
                        application.setAccount(account);
                        easeLogin(account);
                        mLocalContract.reSetAccount().flatMap(reset -> mLocalContract.insertOrUpdateAccount(account))
                                .subscribeOn(Schedulers.io())
                                .subscribe(this::success, this::failure);
                    }
                })
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void getVerify(String mobile, NextSubscriber<Boolean> subscriber) {
        mNetContract.getVerify(mobile)
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void getRegistVerify(String mobile, NextSubscriber<Boolean> subscriber) {
        mNetContract.getRegistVerify(mobile)
                .compose(io_main())
                .subscribe(subscriber);
    }

    @Override
    public void verifySmsCode(String mobile, String verify, NextSubscriber<Boolean> subscriber) {
        mNetContract.verifySmsCode(mobile, verify)
                .compose(io_main())
                .subscribe(subscriber);
    }

    /**
     * A straight pass-through: the network result reaches the subscriber on the main thread with
     * no local side effects.
     */
    @Override
    public void getUserInfo(String id, String name, NextSubscriber<UserInfo> subscriber) {
        mNetContract.getUserInfo(id, name)
                .compose(io_main())
                .subscribe(subscriber);
    }
}
