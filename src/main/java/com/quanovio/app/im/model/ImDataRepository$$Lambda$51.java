/*
 * Adapts an RxJava Consumer onto the repository in arg$1, passing each received item to its
 * success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$51 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$51(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$51(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // Each call constructs a new instance bound to that repository.
        return new ImDataRepository$$Lambda$51(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // Nothing is cast or filtered, and the repository field is final and assigned once.
        this.arg$1.success(obj);
    }
}
