/*
 * Adapts an RxJava Consumer onto the repository in arg$1 and forwards each error it receives to
 * fail. The private constructor leaves the static factories as the only way in.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$43 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$43(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$43(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // Each call yields a fresh instance, and none is reused across callers.
        return new ImDataRepository$$Lambda$43(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // A non-Throwable argument causes a ClassCastException here, before fail is reached.
        this.arg$1.fail((Throwable) obj);
    }
}
