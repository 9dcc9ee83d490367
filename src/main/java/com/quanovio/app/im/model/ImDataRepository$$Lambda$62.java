/*
 * Puts off a file send on an ImDataRepository until subscription. The factory captures the
 * repository, an int and two Strings. Each subscribe call passes them with the new emitter to
 * _lambda$sendFile$21, so the work repeats for every subscriber.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$62 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    private final String arg$2;
    private final String arg$3;
    private final int arg$4;

    /**
     * The int is stored in arg$4 while the strings go to arg$2 and arg$3. subscribe sends them
     * back in parameter order: int, str, str2.
     */
    private ImDataRepository$$Lambda$62(ImDataRepository imDataRepository, int i, String str, String str2) {
        this.arg$1 = imDataRepository;
        this.arg$4 = i;
        this.arg$2 = str;
        this.arg$3 = str2;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2) {
        return new ImDataRepository$$Lambda$62(imDataRepository, i, str, str2);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2) {
        return new ImDataRepository$$Lambda$62(imDataRepository, i, str, str2);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // The emitter is the last argument, so the repository method delivers results or
            // errors through it.
            this.arg$1._lambda$sendFile$21(this.arg$4, this.arg$2, this.arg$3, observableEmitter);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
