/*
 * Puts off a message revoke on an ImDataRepository until subscription. The factory captures the
 * repository, an int and two Strings. Each subscribe call forwards these with the subscriber's
 * emitter to _lambda$sendRevokeMessage$22, once per subscription.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$65 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    private final String arg$2;
    private final String arg$3;
    private final int arg$4;

    /**
     * Fields do not follow parameter order: arg$4 is the int, and arg$2 and arg$3 are the strings.
     * subscribe passes int, str, str2 in that order.
     */
    private ImDataRepository$$Lambda$65(ImDataRepository imDataRepository, int i, String str, String str2) {
        this.arg$1 = imDataRepository;
        this.arg$4 = i;
        this.arg$2 = str;
        this.arg$3 = str2;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2) {
        return new ImDataRepository$$Lambda$65(imDataRepository, i, str, str2);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2) {
        return new ImDataRepository$$Lambda$65(imDataRepository, i, str, str2);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // Results and errors reach the subscriber through the emitter given as the final
            // argument.
            this.arg$1._lambda$sendRevokeMessage$22(this.arg$4, this.arg$2, this.arg$3, observableEmitter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
