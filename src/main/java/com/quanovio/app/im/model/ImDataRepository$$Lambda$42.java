/*
 * Adapts an RxJava Consumer onto the repository in arg$1, handing each received item unchanged to
 * its success method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$42 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$42(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$42(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // Creates a new instance on every call, tied to the supplied repository.
        return new ImDataRepository$$Lambda$42(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The item is passed as a plain Object, with no cast or filtering applied here.
        this.arg$1.success(obj);
    }
}
