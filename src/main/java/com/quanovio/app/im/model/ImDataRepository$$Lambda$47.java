/*
 * Defers a repository call until subscription. The factory captures the repository, an int, two
 * strings and a second int. On subscribe, these five values go with the emitter to
 * _lambda$sendVoice$16. The two int values keep distinct slots, arg$2 first and arg$5 fourth, and
 * swapping them at the factory would silently change the call.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$47 implements ObservableOnSubscribe {
    private final ImDataRepository arg$1;
    private final int arg$2;
    private final String arg$3;
    private final String arg$4;
    private final int arg$5;

    private ImDataRepository$$Lambda$47(ImDataRepository imDataRepository, int i, String str, String str2, int i2) {
        this.arg$1 = imDataRepository;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = str2;
        this.arg$5 = i2;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, String str2, int i2) {
        return new ImDataRepository$$Lambda$47(imDataRepository, i, str, str2, i2);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, String str2, int i2) {
        // A new instance is built on each call, and its captured values are final.
        return new ImDataRepository$$Lambda$47(imDataRepository, i, str, str2, i2);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // Runs per subscription, so multiple subscribers each trigger their own repository
            // call.
            this.arg$1._lambda$sendVoice$16(this.arg$2, this.arg$3, this.arg$4, this.arg$5, observableEmitter);
        } catch (Throwable undeclared$) {
            // This throw never completes because rethrow$ always throws. It just lets flow
            // analysis see the block end.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked so checked exceptions pass through subscribe
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op at run time, so the throwable leaves exactly as
        // caught.
        throw (T) thrown;
    }
}
