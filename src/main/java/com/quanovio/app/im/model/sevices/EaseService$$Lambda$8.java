/*
 * Forwards each Throwable to fail on the EaseService given at construction, acting as an error
 * callback. Each lambdaFactory$ call returns a fresh wrapper bound to the given service.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EaseService$$Lambda$8 implements Consumer {
    private final EaseService easeService;

    private EaseService$$Lambda$8(EaseService easeService) {
        this.easeService = easeService;
    }

    private static Consumer get$Lambda(EaseService easeService) {
        return new EaseService$$Lambda$8(easeService);
    }

    public static Consumer lambdaFactory$(EaseService easeService) {
        return new EaseService$$Lambda$8(easeService);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // An item that is not a Throwable fails this cast with ClassCastException before fail is
        // called.
        this.easeService.fail((Throwable) obj);
    }
}
