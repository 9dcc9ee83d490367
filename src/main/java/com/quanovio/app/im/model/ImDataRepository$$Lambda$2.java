/*
 * Defers a call to the repository's _lambda$sendInvitateGroupConfim$1 until something subscribes.
 * Four strings are captured when the instance is built. On each subscribe they are passed, in
 * constructor order, with that subscriber's emitter. Since the fields are final, repeated
 * subscriptions rerun the call with the same strings.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$2 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    /**
     * First of the four strings; arg$2 through arg$5 are forwarded in this order.
     */
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;

    private ImDataRepository$$Lambda$2(ImDataRepository imDataRepository, String str, String str2, String str3, String str4) {
        this.arg$1 = imDataRepository;
        this.arg$2 = str;
        this.arg$3 = str2;
        this.arg$4 = str3;
        this.arg$5 = str4;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, String str, String str2, String str3, String str4) {
        return new ImDataRepository$$Lambda$2(imDataRepository, str, str2, str3, str4);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, String str, String str2, String str3, String str4) {
        return new ImDataRepository$$Lambda$2(imDataRepository, str, str2, str3, str4);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        // Any Throwable from the target, checked or unchecked, is rethrown unchanged through
        // rethrow$, so subscribe declares no exceptions.
        try {
            this.arg$1._lambda$sendInvitateGroupConfim$1(this.arg$2, this.arg$3, this.arg$4, this.arg$5, observableEmitter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so the caught object itself is thrown; the
        // declared return value is never produced.
        throw (T) thrown;
    }
}
