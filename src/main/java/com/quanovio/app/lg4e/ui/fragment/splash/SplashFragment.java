/*
 * Shows the splash layout and hands the work to a presenter. The presenter later calls
 * toLogInFragment or toMainTab. Either one opens the next screen and finishes the host activity.
 */
package com.quanovio.app.lg4e.ui.fragment.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;

/**
 * Splash screen: SplashPresenter uploads the request log and tries the saved account's
 * auto-login, then the main tabs open.
 */
public class SplashFragment extends BaseFragment<SplashContract.Presenter> implements SplashContract.View {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    protected void initViews() {
        // The presenter is created with this view; the object is not kept in this class.
        new SplashPresenter(this);
    }

    @Override
    protected void initEvents() {
        // Subscribes first, then starts the log upload.
        mPresenter.subscribe();
        mPresenter.pushLogFile();
    }

    /**
     * Finishing the activity keeps back from returning to the splash.
     */
    @Override
    public void toLogInFragment() {
        startActivity(LoginFragment.getIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void toMainTab() {
        startActivity(new Intent(mActivity, MainActivity.class));
        mActivity.finish();
    }
}
