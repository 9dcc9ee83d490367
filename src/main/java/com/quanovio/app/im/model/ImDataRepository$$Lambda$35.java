/*
 * Defers a repository call until subscription time. The factory captures the repository, an int
 * and two strings. Each subscribe hands them, in that order, together with the emitter, to
 * _lambda$sendInvateMember$12. Whatever the subscriber then sees depends wholly on that method.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$35 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;

    private ImDataRepository$$Lambda$35(ImDataRepository imDataRepository, int i, String str, String str2) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2) {
        return new ImDataRepository$$Lambda$35(imDataRepository, i, str, str2);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2) {
        // Returns a new instance on every call, so each Observable built from it keeps its own
        // captured arguments.
        return new ImDataRepository$$Lambda$35(imDataRepository, i, str, str2);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // Runs once per subscription, so subscribing twice repeats the repository call with
            // the same values.
            this.arg$1._lambda$sendInvateMember$12(this.arg$2, this.arg$3, this.arg$4, observableEmitter);
        } catch (Throwable undeclared$) {
            // rethrow$ always throws, so this throw never completes. It only tells flow analysis
            // that the block ends abruptly.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked so checked exceptions pass through subscribe
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged, not
        // wrapped.
        throw (T) thrown;
    }
}
