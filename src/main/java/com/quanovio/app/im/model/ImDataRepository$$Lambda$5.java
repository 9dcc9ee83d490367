/*
 * Holds a repository call until subscription. The factory captures the repository, an int and two
 * strings. Each subscribe forwards them, in that order, plus the emitter, to _lambda$sendFocus$2.
 * Construction itself does no work, so nothing is sent until an observer subscribes.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$5 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;

    private ImDataRepository$$Lambda$5(ImDataRepository imDataRepository, int i, String str, String str2) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2) {
        return new ImDataRepository$$Lambda$5(imDataRepository, i, str, str2);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2) {
        // Creates a new instance per call, so each resulting Observable keeps its own arguments.
        return new ImDataRepository$$Lambda$5(imDataRepository, i, str, str2);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // Invoked once per subscription, so resubscribing repeats the same call with the same
            // values.
            this.arg$1._lambda$sendFocus$2(this.arg$2, this.arg$3, this.arg$4, observableEmitter);
        } catch (Throwable undeclared$) {
            // rethrow$ never returns, so this throw is never reached at run time. It exists for
            // flow analysis.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked so checked exceptions pass through subscribe
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T resolves to RuntimeException at the call site, and the erased cast rethrows the
        // original object unwrapped.
        throw (T) thrown;
    }
}
