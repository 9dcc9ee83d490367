/*
 * Wraps a repository call so that it runs only when subscribed. The factory captures the
 * repository, an int and two strings. Subscribe passes these with the emitter to
 * _lambda$sendText$15, which alone decides what the subscriber receives and when the stream ends.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$44 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;

    private ImDataRepository$$Lambda$44(ImDataRepository imDataRepository, int i, String str, String str2) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2) {
        return new ImDataRepository$$Lambda$44(imDataRepository, i, str, str2);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2) {
        // Returns a separate instance per call, so concurrent callers never share captured
        // arguments.
        return new ImDataRepository$$Lambda$44(imDataRepository, i, str, str2);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // Every subscription re-invokes this with identical captured values, so the repository
            // call repeats per subscriber.
            this.arg$1._lambda$sendText$15(this.arg$2, this.arg$3, this.arg$4, observableEmitter);
        } catch (Throwable undeclared$) {
            // rethrow$ throws before returning, so this statement never completes. It only marks
            // the block as ending abruptly.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked so checked exceptions pass through subscribe
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the caught throwable propagates as the same
        // object.
        throw (T) thrown;
    }
}
