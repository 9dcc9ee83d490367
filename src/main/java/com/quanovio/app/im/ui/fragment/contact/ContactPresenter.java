/*
 * Implements the contact presenter contract with empty subscribe and unsubscribe hooks.
 */
package com.quanovio.app.im.ui.fragment.contact;

public class ContactPresenter implements ContactContract.Presenter {
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
