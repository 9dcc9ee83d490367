/*
 * Casts each item to EMMessage and passes it to _lambda$updateMessage$1 on the captured
 * EaseService. Unlike the static target behind EaseService$$Lambda$1, this one needs the service
 * instance, so each lambdaFactory$ call allocates a new wrapper instead of sharing one.
 */
package com.quanovio.app.im.model.sevices;

import com.hyphenate.chat.EMMessage;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EaseService$$Lambda$2 implements Consumer {
    private final EaseService easeService;

    private EaseService$$Lambda$2(EaseService easeService) {
        this.easeService = easeService;
    }

    private static Consumer get$Lambda(EaseService easeService) {
        return new EaseService$$Lambda$2(easeService);
    }

    public static Consumer lambdaFactory$(EaseService easeService) {
        return new EaseService$$Lambda$2(easeService);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // A non-EMMessage item fails the cast inside the try, and rethrow passes the
            // ClassCastException on unchanged.
            this.easeService._lambda$updateMessage$1((EMMessage) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
