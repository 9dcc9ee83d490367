/*
 * Defers a repository call until subscription. The factory captures the repository, an int, two
 * strings and a boolean. Each subscribe forwards them with the emitter to _lambda$sendImage$18.
 * The boolean is stored in arg$5 and passed fourth, and its meaning is defined only by that
 * repository method.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$53 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;
    private final boolean arg$5;

    private ImDataRepository$$Lambda$53(ImDataRepository imDataRepository, int i, String str, String str2, boolean z) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
        this.arg$5 = z;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2, boolean z) {
        return new ImDataRepository$$Lambda$53(imDataRepository, i, str, str2, z);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2, boolean z) {
        // Builds a new instance per call, so the captured flag cannot leak between Observables.
        return new ImDataRepository$$Lambda$53(imDataRepository, i, str, str2, z);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // Runs once per subscriber, repeating the repository call with the same four captured
            // values.
            this.arg$1._lambda$sendImage$18(this.arg$2, this.arg$3, this.arg$4, this.arg$5, observableEmitter);
        } catch (Throwable undeclared$) {
            // rethrow$ always throws, so this statement never finishes. It only tells flow
            // analysis the block ends here.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked so checked exceptions pass through subscribe
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast to T rethrows the caught throwable as the same object, even when it is
        // checked.
        throw (T) thrown;
    }
}
