/*
 * Passes each item to success on the captured EaseService as a plain Object. A new wrapper is
 * built per lambdaFactory$ call.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EaseService$$Lambda$9 implements Consumer {
    private final EaseService easeService;

    private EaseService$$Lambda$9(EaseService easeService) {
        this.easeService = easeService;
    }

    private static Consumer get$Lambda(EaseService easeService) {
        return new EaseService$$Lambda$9(easeService);
    }

    public static Consumer lambdaFactory$(EaseService easeService) {
        return new EaseService$$Lambda$9(easeService);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // No cast is applied, so any item reaches success as it arrives, with no type check made
        // here.
        this.easeService.success(obj);
    }
}
