/*
 * Puts off an ImDataRepository image send until subscription time. The factory captures the
 * repository plus an int, a String, a List and a boolean. Each subscribe call hands these, with
 * that subscriber's emitter, to _lambda$sendImages$19, so the work runs once per subscriber.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final /* synthetic */ class ImDataRepository$$Lambda$56 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    /**
     * The list is kept by reference, so changes made to it before subscription are seen by the
     * repository call.
     */
    private final List arg$2;
    private final boolean arg$3;
    private final String arg$4;
    private final int arg$5;

    /**
     * Parameter order differs from field numbering: arg$5 holds the int and arg$2 the list.
     * subscribe passes them back in the order int, String, List, boolean.
     */
    private ImDataRepository$$Lambda$56(ImDataRepository imDataRepository, int i, String str, List list, boolean z) {
        this.arg$1 = imDataRepository;
        this.arg$5 = i;
        this.arg$4 = str;
        this.arg$2 = list;
        this.arg$3 = z;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, List list, boolean z) {
        return new ImDataRepository$$Lambda$56(imDataRepository, i, str, list, z);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, List list, boolean z) {
        return new ImDataRepository$$Lambda$56(imDataRepository, i, str, list, z);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // Any Throwable, checked or not, leaves subscribe unchanged, so Observable.create can
            // catch it and route it to the emitter's error path.
            this.arg$1._lambda$sendImages$19(this.arg$5, this.arg$4, this.arg$2, this.arg$3, observableEmitter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
