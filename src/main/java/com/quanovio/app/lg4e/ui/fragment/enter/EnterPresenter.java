/*
 * Presenter for the entry screen whose subscribe and unsubscribe hooks do nothing.
 */
package com.quanovio.app.lg4e.ui.fragment.enter;

import com.quanovio.app.base.base.BasePresenter;

public class EnterPresenter implements BasePresenter {
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
