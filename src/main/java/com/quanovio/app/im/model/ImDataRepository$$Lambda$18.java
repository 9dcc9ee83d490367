/*
 * Wraps the success method of one ImDataRepository as an RxJava Consumer, forwarding each received
 * item unchanged.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$18 implements Consumer {
    /**
     * Target repository, fixed at construction; each accepted item goes to its success method.
     */
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$18(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$18(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$18(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // No cast is made, so no type check happens here and success gets the item exactly as
        // emitted.
        this.arg$1.success(obj);
    }
}
