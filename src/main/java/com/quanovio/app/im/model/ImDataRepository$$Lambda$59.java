/*
 * Holds the arguments of a location send: an int, a String, two floats and a second String. When
 * an Observable built from it is subscribed, it calls ImDataRepository._lambda$sendLocation$20
 * with them and that subscriber's emitter. So each subscription repeats the call with the same
 * captured values.
 */
package com.quanovio.app.im.model;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$59 implements ObservableOnSubscribe {
    private final String arg$1;
    private final ImDataRepository arg$2;
    private final String arg$3;
    private final float arg$4;
    private final float arg$5;
    private final int arg$6;

    /**
     * Fields are numbered apart from the parameters: arg$2 is the repository and arg$6 the int.
     * arg$3 and arg$1 hold the first and second strings, and arg$4 and arg$5 hold f and f2 in
     * order.
     */
    private ImDataRepository$$Lambda$59(ImDataRepository imDataRepository, int i, String str, float f, float f2, String str2) {
        this.arg$2 = imDataRepository;
        this.arg$6 = i;
        this.arg$3 = str;
        this.arg$4 = f;
        this.arg$5 = f2;
        this.arg$1 = str2;
    }

    private static ObservableOnSubscribe get$Lambda(ImDataRepository imDataRepository, int i, String str, float f, float f2, String str2) {
        return new ImDataRepository$$Lambda$59(imDataRepository, i, str, f, f2, str2);
    }

    public static ObservableOnSubscribe lambdaFactory$(ImDataRepository imDataRepository, int i, String str, float f, float f2, String str2) {
        return new ImDataRepository$$Lambda$59(imDataRepository, i, str, f, f2, str2);
    }

    @Override
    @LambdaForm$Hidden
    public void subscribe(ObservableEmitter observableEmitter) {
        try {
            // The call order is int, first string, f, f2, second string. Swapping arg$4 and arg$5
            // would swap the two float values the repository receives.
            this.arg$2._lambda$sendLocation$20(this.arg$6, this.arg$3, this.arg$4, this.arg$5, this.arg$1, observableEmitter);
        } catch (Throwable undeclared$) {
            // Checked exceptions from the call escape without wrapping, so Observable.create can
            // deliver them as errors.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
