/*
 * Defers a call to the repository's _lambda$sendReadPacketReceive$10 until something subscribes.
 * An int and three strings are captured at construction. Each subscribe passes them, int first and
 * then the strings in constructor order, with the subscriber's emitter. Since the fields are
 * final, every subscription repeats the same call.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$29 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    /**
     * Forwarded first; the strings arg$3 through arg$5 follow it in constructor order.
     */
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;

    private ImDataRepository$$Lambda$29(ImDataRepository imDataRepository, int i, String str, String str2, String str3) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
        this.arg$5 = str3;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2, String str3) {
        return new ImDataRepository$$Lambda$29(imDataRepository, i, str, str2, str3);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2, String str3) {
        return new ImDataRepository$$Lambda$29(imDataRepository, i, str, str2, str3);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        // Any Throwable from the target, checked or not, is rethrown unchanged through rethrow$,
        // so subscribe declares no exceptions.
        try {
            this.arg$1._lambda$sendReadPacketReceive$10(this.arg$2, this.arg$3, this.arg$4, this.arg$5, observableEmitter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the caught object itself is thrown and nothing
        // is ever returned.
        throw (T) thrown;
    }
}
