/*
 * Holds the arguments for a deferred repository call. The factory captures the repository, an int
 * and two strings, and subscribe later forwards them with the emitter to _lambda$sendDelMember$13.
 * Nothing runs at construction time, so the call happens only once something subscribes.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$38 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;

    private ImDataRepository$$Lambda$38(ImDataRepository imDataRepository, int i, String str, String str2) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2) {
        return new ImDataRepository$$Lambda$38(imDataRepository, i, str, str2);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2) {
        // Builds a fresh instance per call, and the captured values cannot change afterwards.
        return new ImDataRepository$$Lambda$38(imDataRepository, i, str, str2);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // Each subscription repeats this call with the same four captured values plus that
            // subscriber's emitter.
            this.arg$1._lambda$sendDelMember$13(this.arg$2, this.arg$3, this.arg$4, observableEmitter);
        } catch (Throwable undeclared$) {
            // rethrow$ never returns normally, so this throw is only reached in form. It lets flow
            // analysis treat the block as ending abruptly.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked so checked exceptions pass through subscribe
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast lets a checked
        // throwable escape unwrapped.
        throw (T) thrown;
    }
}
