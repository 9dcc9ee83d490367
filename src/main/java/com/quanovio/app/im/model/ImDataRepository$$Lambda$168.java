/*
 * Wraps the fail method of one ImDataRepository as an RxJava Consumer, so each error item the
 * Consumer receives goes straight to that repository as a Throwable.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class ImDataRepository$$Lambda$168 implements Consumer {
    /**
     * Target repository, fixed at construction; every accepted item goes to its fail method.
     */
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$168(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$168(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$168(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The cast fails with ClassCastException if the item is not a Throwable.
        this.arg$1.fail((Throwable) obj);
    }
}
