/*
 * Hands each List to sus on the captured EaseService$4. A new wrapper is made for each
 * lambdaFactory$ call, and any exception from sus propagates unchanged.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EaseService$4$$Lambda$13 implements Consumer {
    private final EaseService$4 easeService$4;

    private EaseService$4$$Lambda$13(EaseService$4 easeService$4) {
        this.easeService$4 = easeService$4;
    }

    private static Consumer get$Lambda(EaseService$4 easeService$4) {
        return new EaseService$4$$Lambda$13(easeService$4);
    }

    public static Consumer lambdaFactory$(EaseService$4 easeService$4) {
        return new EaseService$4$$Lambda$13(easeService$4);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The cast checks only the raw List type; an item that is not a List fails with
        // ClassCastException.
        this.easeService$4.sus((List) obj);
    }
}
