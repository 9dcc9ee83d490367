/*
 * Delivers each ImSetting item to success on the captured EaseService. A new wrapper is made per
 * lambdaFactory$ call, and exceptions from success propagate unchanged because no try block
 * surrounds the call.
 */
package com.quanovio.app.im.model.sevices;

import com.quanovio.app.im.model.entity.ImSetting;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EaseService$$Lambda$7 implements Consumer {
    private final EaseService easeService;

    private EaseService$$Lambda$7(EaseService easeService) {
        this.easeService = easeService;
    }

    private static Consumer get$Lambda(EaseService easeService) {
        return new EaseService$$Lambda$7(easeService);
    }

    public static Consumer lambdaFactory$(EaseService easeService) {
        return new EaseService$$Lambda$7(easeService);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The cast makes a non-ImSetting item fail with ClassCastException before success runs.
        this.easeService.success((ImSetting) obj);
    }
}
