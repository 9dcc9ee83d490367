/*
 * Adapts an RxJava Consumer onto the repository in arg$1, forwarding each received item to success
 * without conversion.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$39 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$39(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$39(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        // Returns a new instance per call, bound to the given repository.
        return new ImDataRepository$$Lambda$39(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // There is no type check, and the repository reference is final and fixed by the
        // constructor.
        this.arg$1.success(obj);
    }
}
