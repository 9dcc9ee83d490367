/*
 * Presenter contract with two hooks for implementers: subscribe and unsubscribe.
 */
package com.quanovio.app.base.base.mvp;

public interface BaseMvpPresenter {

    void subscribe();

    void unsubscribe();

}
