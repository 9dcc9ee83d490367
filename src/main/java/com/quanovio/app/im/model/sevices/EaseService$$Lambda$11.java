/*
 * Passes each List it receives to _lambda$success$6 on the captured EaseService. Any throwable
 * from that method, checked or not, leaves accept as the same object through rethrow, so callers
 * see the original exception rather than a wrapper.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EaseService$$Lambda$11 implements Consumer {
    private final EaseService easeService;

    private EaseService$$Lambda$11(EaseService easeService) {
        this.easeService = easeService;
    }

    private static Consumer get$Lambda(EaseService easeService) {
        return new EaseService$$Lambda$11(easeService);
    }

    public static Consumer lambdaFactory$(EaseService easeService) {
        return new EaseService$$Lambda$11(easeService);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The cast checks only the raw List type, not the element type, so only an item that
            // is not a List fails here.
            this.easeService._lambda$success$6((List) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast does nothing at run time and the method never returns
        // normally.
        throw (T) thrown;
    }
}
