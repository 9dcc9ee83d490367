/*
 * Sends each List it receives to the static _lambda$initGroupMembers$9. It captures no state, so a
 * single shared instance is returned by every lambdaFactory$ call.
 */
package com.quanovio.app.im.model.sevices;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EaseService$$Lambda$16 implements Consumer {
    private static final EaseService$$Lambda$16 instance = new EaseService$$Lambda$16();

    private EaseService$$Lambda$16() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // An item that is not a List raises ClassCastException inside the try, which rethrow
            // passes on as the same object.
            EaseService._lambda$initGroupMembers$9((List) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
