/*
 * Implements the red envelopes presenter with empty subscribe and unsubscribe methods, so it holds
 * no state.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes;

public class RedEnvelopesPresenter implements RedEnvelopesContract.Presenter{

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
