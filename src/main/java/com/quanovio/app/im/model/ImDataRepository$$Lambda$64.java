/*
 * Lets an ImDataRepository serve as an RxJava error Consumer: accept passes each received object
 * to the repository's fail method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$64 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$64(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$64(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$64(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // Only Throwables may arrive here; any other value fails the cast with ClassCastException.
        this.arg$1.fail((Throwable) obj);
    }
}
