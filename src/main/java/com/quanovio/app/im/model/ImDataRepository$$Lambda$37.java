/*
 * Adapts an RxJava Consumer onto the repository in arg$1, so each error it receives goes to that
 * repository's fail method. The private constructor leaves the static factories as the way to get
 * an instance.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$37 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$37(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$37(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // A new instance is returned every time, and none is reused.
        return new ImDataRepository$$Lambda$37(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // A value that is not a Throwable makes this cast throw ClassCastException before fail
        // runs.
        this.arg$1.fail((Throwable) obj);
    }
}
