/*
 * Postpones a repository call until subscription. The factory captures the repository, an int and
 * three strings. On each subscribe those values go, in capture order, with the emitter, to
 * _lambda$sendReadPacket$14. The captured values never change, so every subscription makes an
 * identical call differing only in its emitter.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$41 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;

    private ImDataRepository$$Lambda$41(ImDataRepository imDataRepository, int i, String str, String str2, String str3) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
        this.arg$5 = str3;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2, String str3) {
        return new ImDataRepository$$Lambda$41(imDataRepository, i, str, str2, str3);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2, String str3) {
        // Returns a new instance each time, holding the five captured values.
        return new ImDataRepository$$Lambda$41(imDataRepository, i, str, str2, str3);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // Runs once per subscriber, so two subscriptions trigger the repository call twice.
            this.arg$1._lambda$sendReadPacket$14(this.arg$2, this.arg$3, this.arg$4, this.arg$5, observableEmitter);
        } catch (Throwable undeclared$) {
            // Because rethrow$ always throws, this throw never actually executes. It satisfies
            // flow analysis that the method ends here.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked so checked exceptions pass through subscribe
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast to T throws the caught throwable itself, checked or not, without
        // wrapping it.
        throw (T) thrown;
    }
}
