/*
 * Adapts an RxJava Consumer onto the repository in arg$1, sending every error it receives to fail.
 * The constructor is private, so the static factories create each instance.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$40 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$40(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$40(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // No instance is shared, because each call constructs a new one.
        return new ImDataRepository$$Lambda$40(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The cast assumes a Throwable; any other value throws ClassCastException here.
        this.arg$1.fail((Throwable) obj);
    }
}
