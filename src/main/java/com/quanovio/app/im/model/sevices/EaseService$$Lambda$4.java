/*
 * Passes each Set it receives to _lambda$updateMessages$3 on the captured EaseService. Throwables
 * from the target, checked or not, propagate out of accept unchanged through rethrow, so callers
 * see the original exception.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Set;

final class EaseService$$Lambda$4 implements Consumer {
    private final EaseService easeService;

    private EaseService$$Lambda$4(EaseService easeService) {
        this.easeService = easeService;
    }

    private static Consumer get$Lambda(EaseService easeService) {
        return new EaseService$$Lambda$4(easeService);
    }

    public static Consumer lambdaFactory$(EaseService easeService) {
        return new EaseService$$Lambda$4(easeService);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // The cast checks only the raw Set type; element types are not checked here, and an
            // item that is not a Set fails with ClassCastException.
            this.easeService._lambda$updateMessages$3((Set) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast checks nothing at run time and the call never returns
        // normally.
        throw (T) thrown;
    }
}
