/*
 * Adapts an RxJava Consumer onto the repository in arg$1, passing each emitted item straight to
 * its success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$45 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$45(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$45(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // Each call builds a new instance bound to the given repository.
        return new ImDataRepository$$Lambda$45(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // Nothing is cast or checked, and the final repository field is set once in the
        // constructor.
        this.arg$1.success(obj);
    }
}
