/*
 * Passes each Throwable to the static _lambda$updateMessage$2, serving as an error callback
 * alongside the message consumers. It holds no state, so one shared instance is returned every
 * time.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EaseService$$Lambda$3 implements Consumer {
    private static final EaseService$$Lambda$3 instance = new EaseService$$Lambda$3();

    private EaseService$$Lambda$3() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A non-Throwable item raises ClassCastException here; rethrow then passes it out as
            // the same object.
            EaseService._lambda$updateMessage$2((Throwable) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
