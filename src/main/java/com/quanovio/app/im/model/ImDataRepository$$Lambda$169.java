/*
 * Wraps the success method of one ImDataRepository as an RxJava Consumer, handing each received
 * item on as a Boolean.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$169 implements Consumer {
    /**
     * Target repository, fixed at construction; every accepted item goes to its success method.
     */
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$169(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$169(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$169(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The cast fails with ClassCastException if the item is not a Boolean; a null reference
        // passes the cast unchanged.
        this.arg$1.success((Boolean) obj);
    }
}
