/*
 * Pairs a splash view that can open login or the main tab with a presenter that can upload a log
 * file.
 */
package com.quanovio.app.lg4e.ui.fragment.splash;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;

public interface SplashContract {
    interface View extends BaseFragmentView<Presenter> {

        void toLogInFragment();

        void toMainTab();

    }

    interface Presenter extends BasePresenter{
        void pushLogFile();
    }
}
