/*
 * Defers a call to the repository's _lambda$sendTransferCollect$6 until something subscribes. The
 * captured int and four strings are stored when the instance is built. On each subscribe they are
 * passed, in the same order, together with that subscriber's emitter. Because the values are
 * final, every subscription repeats the call with identical arguments. lambdaFactory$ is the
 * public way to build an instance.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$17 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    /**
     * Forwarded as the first argument; the four strings that follow keep their constructor order,
     * arg$3 through arg$6.
     */
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final String arg$6;

    private ImDataRepository$$Lambda$17(ImDataRepository imDataRepository, int i, String str, String str2, String str3, String str4) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
        this.arg$5 = str3;
        this.arg$6 = str4;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2, String str3, String str4) {
        return new ImDataRepository$$Lambda$17(imDataRepository, i, str, str2, str3, str4);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2, String str3, String str4) {
        return new ImDataRepository$$Lambda$17(imDataRepository, i, str, str2, str3, str4);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        // Whatever the target throws, checked or not, leaves subscribe unchanged through rethrow$,
        // so subscribe needs no throws clause.
        try {
            this.arg$1._lambda$sendTransferCollect$6(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, observableEmitter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original object is thrown as is; the
        // RuntimeException return type only lets the caller write throw rethrow$(...), and this
        // method never returns normally.
        throw (T) thrown;
    }
}
