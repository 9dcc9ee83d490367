/*
 * Defers a call to the repository's _lambda$sendCreateGroup$9 until something subscribes. An int
 * and two strings are captured at construction. Each subscribe passes them, in that order, with
 * the subscriber's emitter. Since the fields are final, every subscription repeats the call with
 * identical arguments.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$26 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    /**
     * Forwarded first; the strings arg$3 and arg$4 follow it in constructor order.
     */
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;

    private ImDataRepository$$Lambda$26(ImDataRepository imDataRepository, int i, String str, String str2) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2) {
        return new ImDataRepository$$Lambda$26(imDataRepository, i, str, str2);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2) {
        return new ImDataRepository$$Lambda$26(imDataRepository, i, str, str2);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        // A Throwable from the target, checked or not, propagates unchanged through rethrow$, so
        // subscribe needs no throws clause.
        try {
            this.arg$1._lambda$sendCreateGroup$9(this.arg$2, this.arg$3, this.arg$4, observableEmitter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original object is thrown; the return type only
        // satisfies the caller's throw statement.
        throw (T) thrown;
    }
}
