/*
 * Adapts an RxJava Consumer onto the repository in arg$1. Every item it receives is handed to that
 * repository's success method as a plain Object.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$36 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$36(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$36(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // Each call creates a new instance bound to the given repository.
        return new ImDataRepository$$Lambda$36(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // Nothing is cast or checked here. The captured reference is final and set once in the
        // constructor.
        this.arg$1.success(obj);
    }
}
