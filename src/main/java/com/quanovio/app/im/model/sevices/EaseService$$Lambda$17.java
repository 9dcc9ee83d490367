/*
 * Passes each Throwable to the static _lambda$initGroupMembers$10, shaped as an error callback.
 * With nothing captured, every lambdaFactory$ call returns the one instance built at class load.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EaseService$$Lambda$17 implements Consumer {
    private static final EaseService$$Lambda$17 instance = new EaseService$$Lambda$17();

    private EaseService$$Lambda$17() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A non-Throwable item fails this cast, and rethrow passes that exception and any
            // thrown by the target out unchanged.
            EaseService._lambda$initGroupMembers$10((Throwable) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
