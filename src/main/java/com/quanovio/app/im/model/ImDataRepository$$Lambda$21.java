/*
 * Wraps the success method of one ImDataRepository as an RxJava Consumer, forwarding each received
 * item unchanged.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$21 implements Consumer {
    /**
     * Target repository, fixed at construction; each accepted item goes to its success method.
     */
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$21(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$21(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$21(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // No cast is made, so success receives the item as emitted, with no type check here.
        this.arg$1.success(obj);
    }
}
