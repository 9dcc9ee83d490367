package com.quanovio.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.provider.Settings;

import com.quanovio.app.im.InitData;
import com.quanovio.app.lg4e.entity.Account;

/**
 * The application: sets up the chat service and holds the signed-in account of this run (null when
 * nobody is signed in).
 */
public class AppApplication extends Application {
    private static AppApplication sInstance;
    private Account mAccount;

    public static AppApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        InitData.getInstance().init(this);
        ErrorPush.reportUncaughtExceptions();
    }

    public Account getAccount() {
        return mAccount;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public void clearLoginAccount() {
        mAccount = null;
    }

    @SuppressLint("HardwareIds")
    public String getPhoneID() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
