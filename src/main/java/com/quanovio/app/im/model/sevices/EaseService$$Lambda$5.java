/*
 * Passes each Throwable to the static _lambda$updateMessages$4, pairing as the error side with the
 * Set consumer. Nothing is captured, so every lambdaFactory$ call returns the single instance made
 * at class load.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EaseService$$Lambda$5 implements Consumer {
    private static final EaseService$$Lambda$5 instance = new EaseService$$Lambda$5();

    private EaseService$$Lambda$5() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A non-Throwable item fails the cast, and rethrow passes that exception out
            // unchanged.
            EaseService._lambda$updateMessages$4((Throwable) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
