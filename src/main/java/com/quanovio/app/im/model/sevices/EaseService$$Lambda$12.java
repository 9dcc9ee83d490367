/*
 * Hands each List item straight to success on the captured EaseService. There is no try block, so
 * any runtime exception from success propagates unchanged.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EaseService$$Lambda$12 implements Consumer {
    private final EaseService easeService;

    private EaseService$$Lambda$12(EaseService easeService) {
        this.easeService = easeService;
    }

    private static Consumer get$Lambda(EaseService easeService) {
        return new EaseService$$Lambda$12(easeService);
    }

    public static Consumer lambdaFactory$(EaseService easeService) {
        return new EaseService$$Lambda$12(easeService);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The raw List cast checks only that the item is a List; element types are never checked
        // at this point.
        this.easeService.success((List) obj);
    }
}
