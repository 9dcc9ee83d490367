/*
 * Adapts an RxJava Consumer onto the repository in arg$1, handing every received error to its fail
 * method. The constructor is private, so instances come through the static factories.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$46 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$46(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$46(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // Returns a fresh instance per call, with no caching.
        return new ImDataRepository$$Lambda$46(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The cast throws ClassCastException if the value is not a Throwable.
        this.arg$1.fail((Throwable) obj);
    }
}
