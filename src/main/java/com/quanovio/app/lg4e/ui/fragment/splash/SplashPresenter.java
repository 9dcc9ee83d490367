/*
 * Decides what happens when the splash screen starts. subscribe checks connectivity, then asks
 * LoginDataRepository to auto-login; a false result or an error blanks the stored account's access
 * token. Every path ends in toLogIn, which waits two seconds, drops the app-wide account when the
 * flag is false and then tells the view to show the main tab. That pending pipeline is held in a
 * CompositeDisposable, which unsubscribe disposes after dropping the view reference.
 */
package com.quanovio.app.lg4e.ui.fragment.splash;

import com.quanovio.app.AppApplication;
import com.quanovio.app.ErrorPush;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.model.LoginDataRepository;
import com.quanovio.app.utils.FileUtils;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.NetUtils;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class SplashPresenter implements SplashContract.Presenter {

    private static final String TAG = "SplashPresenter";
    private SplashContract.View mView;

    private CompositeDisposable mCompositeDisposable;
    private LoginDataRepository mLoginDataRepository;

    public SplashPresenter(SplashContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();

        mLoginDataRepository = LoginDataRepository.getInstance();
    }


    @Override
    public void subscribe() {
        // check net status
        if (!NetUtils.isNetworkConnected(mView.getContext())){
            toLogIn(false);
            return;
        }

        mLoginDataRepository.autoLogin(new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean value) {
                LogUtil.i(TAG, value + "");
                // Only a false result blanks the token; true keeps the account and is passed on
                // unchanged.
                if (!value) clearAccessToken();
                toLogIn(value);
            }

            @Override
            protected void dealError(Throwable e) {
                clearAccessToken();
                toLogIn(false);
            }
        });
    }

    private void clearAccessToken() {
        // Works on the application's cached Account object: the token is blanked in memory and
        // then persisted, and the write result is ignored.
        Account mAccount = AppApplication.getInstance().getAccount();
        if (mAccount != null){
            mAccount.accessToken = "";
            mLoginDataRepository.insertOrUpdateAccount(mAccount,
                    new NextSubscriber<Boolean>() {
                        @Override
                        public void dealData(Boolean value) {

                        }
                    });
        }
    }

    @Override
    public void pushLogFile() {
        try {
            File mFile = new File(FileUtils.SDPATH + "/xsy/log.xml");
            ErrorPush.pushXml(mView.getContext(), mFile);
        }catch (Exception e){
        }
    }

    private void toLogIn(boolean savaLogin) {
        // The two-second sleep runs before the RxSchedulers.io_main transform, and the account
        // reset and navigation run after it; disposing the composite in unsubscribe stops a
        // pending pipeline from reaching the view.
        mCompositeDisposable.add(Observable.just(savaLogin)
                .doOnNext(aBoolean -> {
                    // delay 2s show splash
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                })
                .compose(RxSchedulers.io_main())
                .doOnNext(aBoolean -> {
                    if (!savaLogin) AppApplication.getInstance().setAccount(null);
                    mView.toMainTab();
                }).subscribe());
    }

    @Override
    public void unsubscribe() {
        mView = null;
        mCompositeDisposable.dispose();
    }
}
