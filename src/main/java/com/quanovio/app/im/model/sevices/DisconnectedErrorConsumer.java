/*
 * RxJava error consumer that holds one EaseService and forwards each Throwable it receives, with
 * that service, to a static handler on EaseService.EMConListener.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

/**
 * Hands errors raised after a disconnect to the listener's handler.
 */
final class DisconnectedErrorConsumer implements Consumer<Throwable> {

    private final EaseService service;

    private DisconnectedErrorConsumer(EaseService s) {
        service = s;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Anything the handler throws propagates out of accept to the caller.
        EaseService.EMConListener._lambda$onDisconnected$1(service, throwable);
    }

    public static Consumer<Throwable> lambdaFactory$(EaseService s) {
        return new DisconnectedErrorConsumer(s);
    }
}
