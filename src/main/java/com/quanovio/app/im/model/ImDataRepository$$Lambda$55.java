/*
 * Lets an ImDataRepository act as an RxJava error Consumer: each object given to accept is passed
 * to the repository's fail method.
 */
package com.quanovio.app.im.model;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ImDataRepository$$Lambda$55 implements Consumer {
    private final ImDataRepository arg$1;

    private ImDataRepository$$Lambda$55(ImDataRepository imDataRepository) {
        this.arg$1 = imDataRepository;
    }

    private static Consumer get$Lambda(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$55(imDataRepository);
    }

    public static Consumer lambdaFactory$(ImDataRepository imDataRepository) {
        return new ImDataRepository$$Lambda$55(imDataRepository);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        // The cast assumes only Throwables arrive, as in an onError callback; any other object
        // would raise ClassCastException here.
        this.arg$1.fail((Throwable) obj);
    }
}
