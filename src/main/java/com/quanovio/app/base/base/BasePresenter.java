/*
 * Presenter contract with only two calls, subscribe and unsubscribe.
 */
package com.quanovio.app.base.base;

public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
